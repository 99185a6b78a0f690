/*
 * Stand-in for okhttp-utils' ResultCallback (the project's modified copy, which no registry serves):
 * the answer of a request made through OkHttpRequest.Builder, delivered on the main thread.
 * Callers use it raw and as ResultCallback<String>; either way onResponse gets the body text
 * (for a download, the path of the written file).
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class ResultCallback<T> {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
