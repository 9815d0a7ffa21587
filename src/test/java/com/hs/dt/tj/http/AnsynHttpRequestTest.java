package com.hs.dt.tj.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telroRix.threeKingdoms.TestHost;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Server;

public class AnsynHttpRequestTest {
	private static final String URL = "http://127.0.0.1:" + Server.PORT;
	private Server server;
	/**
	 * Capacity 1 is enough because send takes each answer before the next request is made; a
	 * timed-out poll makes send return null.
	 */
	private final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(1);

	@Before
	public void start() throws Exception {
		server = TestHost.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Sends the request and answers what the callback got, with its intUrl. */
	private String send(int sendType, String path, Map<String, String> params) throws Exception {
		// The 7 passed as the last argument must come back as the callback's intUrl, so every
		// expected answer starts with "7 ".
		AnsynHttpRequest.doAsynRequest(sendType, null, (json, intUrl) -> answers.add(intUrl + " " + json),
				URL + path, params, 7);
		return answers.poll(20, TimeUnit.SECONDS);
	}

	/**
	 * Takes keys and values in alternating order; an odd count throws on the missing last value.
	 */
	private static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	@Test
	public void postAndGetReachTheServerWithTheirParameters() throws Exception {
		String post = send(1, "/ck", params("code", "10001", "data", "{\"userId\":\"player-a\"}"));
		assertTrue(post, post.startsWith("7 {\"resultCode\":0,\"result\":{\"uid\":"));

		// The client's ver 0 differs from the offline table's ver 1, so the server sends the whole
		// table.
		assertTrue(send(2, "/notice", params("type", "0", "ver", "0")).startsWith("7 {\"type\":0,\"ver\":1,"));
		// With ver 1 the server's body is empty, so json is the empty string and the answer is "7
		// ".
		assertEquals("7 ", send(2, "/notice", params("type", "0", "ver", "1")));
	}

	@Test
	public void failedRequestsGiveNull() throws Exception {
		// The server answers code 10002 with a negative resultCode, and the client is expected to
		// report that as null.
		assertEquals("7 null", send(1, "/ck", params("code", "10002")));
		// No context serves /missing, so the server answers 404.
		assertEquals("7 null", send(2, "/missing", params()));
		assertEquals("7 null", send(3, "/ck", params()));
		// Once the server is stopped, the connection fails outright.
		server.stop();
		assertEquals("7 null", send(1, "/ck", params("code", "10001")));
	}
}
