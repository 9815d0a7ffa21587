/*
 * Sends form parameters over HttpURLConnection, either in a POST body or in a GET query string,
 * and reads the whole answer as text in the given charset. Both paths use three shared helpers:
 * open sets 10-second connect and read timeouts, getRequestData URL-encodes the pairs, and
 * response turns any status other than 200 into "-1". Network and encoding failures reach the
 * caller as IOException.
 */
package com.hs.dt.tj.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	/**
	 * Posts the parameters form-encoded; answers the body, or "-1" where the status is not 200.
	 */
	public static String submitPostData(String strUrlPath, Map<String, String> params, String encode)
			throws IOException {
		// The body is encoded before the connection opens, so an unsupported charset fails before
		// any network work is done.
		byte[] data = getRequestData(params, encode).getBytes(encode);
		HttpURLConnection conn = open(strUrlPath);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(data);
		// Closing the stream ends the body; response then sends the request and reads the status.
		out.close();
		return response(conn, encode);
	}

	/**
	 * Sends the parameters in the query; answers the body, or "-1" where the status is not 200.
	 */
	public static String sendGETRequest(String path, Map<String, String> params, String encode)
			throws IOException {
		String query = getRequestData(params, encode);
		// With no parameters the path is used as it is, without a trailing "?".
		return response(open(query.length() == 0 ? path : path + "?" + query), encode);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	private static String getRequestData(Map<String, String> params, String encode) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0)
					sb.append("&");
				// A null value becomes the text "null" through String.valueOf, and a null map
				// gives "". For example, {a=1, b=x y} encodes as a=1&b=x+y.
				sb.append(URLEncoder.encode(entry.getKey(), encode)).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), encode));
			}
		}
		return sb.toString();
	}

	private static String response(HttpURLConnection conn, String encode) throws IOException {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "-1";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString(encode);
		} finally {
			// The finally block releases the connection on the "-1" path, on a normal read and
			// when the read fails.
			conn.disconnect();
		}
	}
}
