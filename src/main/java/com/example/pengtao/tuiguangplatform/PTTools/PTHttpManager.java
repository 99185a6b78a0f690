/*
 * Wraps the OkHttpClientManager request builder in a lazily created singleton for GET, form POST,
 * raw-content POST, multipart upload and download calls. Each request carries the shared headers
 * map and one fixed tag, so cancel() stops all pending requests together. A null callback is
 * swapped for a no-op one.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import android.util.Log;
import android.util.Pair;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpClientManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求类
 */
public class PTHttpManager {
	public Map<String, String> headers;
	/**
	 * Every request gets this same tag, which is the value cancel passes to cancelTag.
	 */
	public  Object tag = "1293";
	
	/**
	 * Creates the header map on first use. Entries added to the public headers field go out with
	 * every later request built through this method.
	 */
	private Map<String, String> getHeaders() {
		if (headers==null) {
			headers = new HashMap<String, String>();
		}
		return headers;
	}
	
	private static PTHttpManager self = null;
	
	public static PTHttpManager getInstance() {
		synchronized (PTHttpManager.class) {
			if (self==null) {
				self = new PTHttpManager();
			}
		}
		return self;
		
	}
	/*
	 * 取消网络请求
	 */
	public void cancel() {
		OkHttpClientManager.getInstance().cancelTag(tag);
	}

	/**
	 * Fallback for a null callback: both methods are empty, so the response or error is dropped.
	 */
	private ResultCallback resultCallback = new ResultCallback() {
		public void onError(Request request, Exception e) {

		}

		public void onResponse(String response) {

		}
	};
	/**
	 * get方式的网络请求
	 * @param url 请求的地址
	 * @param callback 回调，如果为空则用默认的回调
	 */
	public void getHttpData(String url,  ResultCallback callback) {
		getHttpData(url, null, (callback==null)?resultCallback:callback);
	}
	
	public void getHttpData(String url, Map<String, String> params, ResultCallback callback) {
		new OkHttpRequest.Builder().url(url).params(params).headers(getHeaders()).tag(tag)
				.get(callback==null?resultCallback:callback);
	}
	
	public void postHttpData(String url, Map<String, String> params, ResultCallback callback) {
		// Logs the URL as the log tag and the params at error level on each call.
		Log.e(url, ""+params);
		new OkHttpRequest.Builder().url(url).headers(getHeaders()).params(params).tag(tag)
				.post(callback==null?resultCallback:callback);
	}
	
	public void postHttpData(String url, String content, ResultCallback callback) {
		new OkHttpRequest.Builder().url(url).headers(getHeaders()).tag(tag).content(content)
				.post(callback==null?resultCallback:callback);
	}
	
	public void postHttpData(String url, Map<String, String> params, Pair<String, File>[] files, ResultCallback callback) {
		Log.e(url, ""+params);
		new OkHttpRequest.Builder().url(url).params(params).headers(getHeaders()).tag(tag)
				.files(files).upload(callback==null?resultCallback:callback);
	}

	public void downLoadFile(String url, Map<String, String> params, String destFileDir, String destFileName,
                             ResultCallback callback) {
		Log.e(url, ""+params);
		new OkHttpRequest.Builder().url(url).params(params).headers(headers).tag(tag).destFileDir(destFileDir)
				.destFileName(destFileName).download(callback==null?resultCallback:callback);
	}

}
