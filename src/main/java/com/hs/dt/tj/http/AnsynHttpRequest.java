package com.hs.dt.tj.http;

import android.content.Context;

import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

public class AnsynHttpRequest {
	static DefaultHttpClient mHttpClient;

	/**
	 * Sends the request (sendType 1: POST, 2: GET) off the calling thread; the answer reaches callBack with intUrl.
	 */
	public static void doAsynRequest(int sendType, Context context, CallBack callBack,
			String url, Map<String, String> map, int intUrl) {
		// Each call starts a new thread, with no pool or limit.
		new Thread(new MyRunnable(sendType, context, callBack, url, map, null, intUrl)).start();
	}
}
