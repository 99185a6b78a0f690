/*
 * Stand-in for okhttp-utils' OkHttpClientManager (not served by any registry): one OkHttpClient
 * (OkHttp 2.7.5) for the whole app, callbacks posted to the main thread, cancel by tag.
 * A cancelled call ends in onError, like any failed one.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OkHttpClientManager {

    private static OkHttpClientManager self = null;

    private OkHttpClient client;
    private Handler delivery;

    private OkHttpClientManager() {
        client = new OkHttpClient();
        delivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpClientManager getInstance() {
        synchronized (OkHttpClientManager.class) {
            if (self == null) {
                self = new OkHttpClientManager();
            }
        }
        return self;
    }

    public void cancelTag(Object tag) {
        client.cancel(tag);
    }

    /**
     * Sends the request; the body text goes to onResponse, a failure or an HTTP error to onError.
     */
    public void execute(Request request, ResultCallback callback) {
        enqueue(request, null, callback);
    }

    /**
     * Writes the body to destFileDir/destFileName; onResponse gets the file's path.
     */
    public void download(Request request, String destFileDir, String destFileName, ResultCallback callback) {
        enqueue(request, new File(destFileDir, destFileName), callback);
    }

    /** Sends the request; with a file, the body is written there and onResponse gets its path. */
    private void enqueue(final Request request, final File file, final ResultCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    sendResponse(file == null ? response.body().string() : save(response, file), callback);
                } catch (IOException e) {
                    sendError(request, e, callback);
                }
            }
        });
    }

    private static String save(Response response, File file) throws IOException {
        file.getParentFile().mkdirs();
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
        return file.getAbsolutePath();
    }

    private void sendError(final Request request, final Exception e, final ResultCallback callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void sendResponse(final String response, final ResultCallback callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}
