/*
 * Stand-in for okhttp-utils' OkHttpRequest and its Builder (not served by any registry): turns
 * what PTHttpManager sets into an OkHttp 2.7.5 request and hands it to OkHttpClientManager.
 * get/download put the params in the query; post sends them form-urlencoded (or sends content as
 * text when it is set); upload sends a multipart form: the params as fields, one file part per
 * Pair, named by the Pair's first.
 */
package com.zhy.http.okhttp.request;

import android.util.Pair;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.OkHttpClientManager;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class OkHttpRequest {

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private Builder builder;

    private OkHttpRequest(Builder builder) {
        this.builder = builder;
    }

    private Request.Builder requestBuilder(String url) {
        Request.Builder rb = new Request.Builder().url(url).tag(builder.tag);
        if (builder.headers != null) {
            for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
                rb.header(entry.getKey(), entry.getValue());
            }
        }
        return rb;
    }

    private Request getRequest() {
        String url = builder.url;
        if (builder.params != null && !builder.params.isEmpty()) {
            StringBuilder sb = new StringBuilder(url);
            if (url.indexOf('?') < 0) {
                sb.append('?');
            } else if (!url.endsWith("?") && !url.endsWith("&")) {
                sb.append('&');
            }
            boolean first = true;
            for (Map.Entry<String, String> entry : builder.params.entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
            url = sb.toString();
        }
        return requestBuilder(url).get().build();
    }

    private Request postRequest() {
        RequestBody body;
        if (builder.content != null) {
            body = RequestBody.create(TEXT, builder.content);
        } else {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (builder.params != null) {
                for (Map.Entry<String, String> entry : builder.params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        }
        return requestBuilder(builder.url).post(body).build();
    }

    private Request uploadRequest() {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (builder.params != null) {
            for (Map.Entry<String, String> entry : builder.params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (builder.files != null) {
            for (Pair<String, File> pair : builder.files) {
                File file = pair.second;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (type == null) {
                    type = "application/octet-stream";
                }
                multipart.addFormDataPart(pair.first, file.getName(),
                        RequestBody.create(MediaType.parse(type), file));
            }
        }
        return requestBuilder(builder.url).post(multipart.build()).build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static class Builder {
        private String url;
        private Map<String, String> params;
        private Map<String, String> headers;
        private Object tag;
        private String content;
        private Pair<String, File>[] files;
        private String destFileDir;
        private String destFileName;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder files(Pair<String, File>[] files) {
            this.files = files;
            return this;
        }

        public Builder destFileDir(String destFileDir) {
            this.destFileDir = destFileDir;
            return this;
        }

        public Builder destFileName(String destFileName) {
            this.destFileName = destFileName;
            return this;
        }

        public void get(ResultCallback callback) {
            OkHttpClientManager.getInstance().execute(new OkHttpRequest(this).getRequest(), callback);
        }

        public void post(ResultCallback callback) {
            OkHttpClientManager.getInstance().execute(new OkHttpRequest(this).postRequest(), callback);
        }

        public void upload(ResultCallback callback) {
            OkHttpClientManager.getInstance().execute(new OkHttpRequest(this).uploadRequest(), callback);
        }

        public void download(ResultCallback callback) {
            OkHttpClientManager.getInstance().download(new OkHttpRequest(this).getRequest(),
                    destFileDir, destFileName, callback);
        }
    }
}
