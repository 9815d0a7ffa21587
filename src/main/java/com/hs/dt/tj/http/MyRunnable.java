/*
 * Runs one HTTP request off the calling thread and passes its text result to a callback. It first
 * makes sure the shared AnsynHttpRequest client exists, then posts or gets through HttpUtils
 * depending on sendType. It reports the result together with intUrl, so one callback can tell
 * requests apart. Any exception, or a body containing "err" or equal to "-1", is reported as null.
 */
package com.hs.dt.tj.http;

import android.content.Context;

import com.hs.dt.tj.util.HttpUtils;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class MyRunnable implements Runnable {
	@Override
	public void run() {

		String json = null;
		try {

			final HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);// 连接超时和请求超时设定

			// Locking on AnsynHttpRequest.class makes the null check and the creation one step, so
			// concurrent runnables build at most one shared client; that client reuses the params
			// and scheme registry of a throwaway client but has a thread-safe connection manager.
			synchronized (AnsynHttpRequest.class) {
				if (null == AnsynHttpRequest.mHttpClient) {
					DefaultHttpClient httpClient = new DefaultHttpClient(params);
					ClientConnectionManager ccm = httpClient.getConnectionManager();
					HttpParams httpParams = httpClient
							.getParams();
					AnsynHttpRequest.mHttpClient = new DefaultHttpClient(
							new ThreadSafeClientConnManager(httpParams, ccm
									.getSchemeRegistry()), httpParams);
				}
			}
			// 1 posts the map as form data and 2 sends it as a GET query, both in UTF-8; any other
			// value leaves json null and ends in a null result.
			switch (this.sendType) {
			case 1:
				json = HttpUtils.submitPostData(url, map, "UTF-8");
				break;
			case 2:
				json = HttpUtils.sendGETRequest(url, map, "UTF-8");
				break;
			}
			if (json.contains("err") || json.equals("-1"))
				json = null;

		} catch (Exception ex) {
			System.out.print(ex.getMessage());
			json = null;
		}

		// The callback sits outside the request's try, so it still gets called after a failed
		// request; its own exceptions are only printed.
		try {
			if (this.callBack != null) {
				this.callBack.DataCallBack(json, this.intUrl);
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}

	}

	public MyRunnable(int sendType, Context context, CallBack callBack,
			String url, Map<String, String> map, Header[] headers,
			int intUrl) {
		this.sendType = sendType;
		this.context = context;
		this.callBack = callBack;
		this.url = url; 
		this.map = map;
		this.headers = headers;
		this.intUrl = intUrl;
	}

	final Context context;
	final CallBack callBack;
	final String url;
	final Map<String, String> map;
	Header[] headers;
	final int intUrl;
	final int sendType;
}
