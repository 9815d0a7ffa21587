// Stand-in for the game's servers (they cannot be had here): one small HTTP server on 127.0.0.1
// that serves the notice service (/notice, from the data files in stubs/standin/data) and the CK
// server's user request (/ck, code 10001), answering from what it is sent.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Server {
	/** The port that NoticeFetchURL and CK_SERVER_URL name. */
	public static final int PORT = 18765;

	private final HttpServer http;
	private final File dataDir;
	private final Map<String, String> uids = new HashMap<String, String>();

	public Server(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/notice", exchange -> answer(exchange, notice(form(exchange))));
		http.createContext("/ck", exchange -> answer(exchange, ck(form(exchange))));
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * type 0: the offline table where the client's ver differs from the table's; type 1: the online
	 * message where the client's id differs from the message's; else an empty body.
	 */
	private String notice(Map<String, String> params) throws IOException {
		boolean offline = "0".equals(params.get("type"));
		String text = new String(Files.readAllBytes(new File(dataDir,
				offline ? "notice-offline.json" : "notice-online.json").toPath()), StandardCharsets.UTF_8);
		try {
			String current = new JSONObject(text).get(offline ? "ver" : "id").toString();
			return current.equals(params.get(offline ? "ver" : "id")) ? "" : text;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Code 10001 keeps one uid for each userId it is sent; any other request, or a blank userId, gets
	 * a negative resultCode and an errMsg.
	 */
	private String ck(Map<String, String> params) {
		JSONObject answer = new JSONObject();
		try {
			String userId = "10001".equals(params.get("code"))
					? new JSONObject(params.getOrDefault("data", "{}")).optString("userId") : "";
			if (userId.trim().isEmpty()) {
				return answer.put("resultCode", -1).put("errMsg", "no user to serve").toString();
			}
			String uid;
			synchronized (uids) {
				uid = uids.computeIfAbsent(userId, key -> String.valueOf(100001 + uids.size()));
			}
			return answer.put("resultCode", 0).put("result", new JSONObject().put("uid", uid)).toString();
		} catch (JSONException e) {
			return "{\"resultCode\":-2,\"errMsg\":\"bad data\"}";
		}
	}

	/** The query's and the form body's parameters. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
