/*
 * Runs a JDK HttpServer on a loopback port picked by the system and publishes its address in the
 * gamecenter.server system property. For every request on any path it parses the form body, keeps
 * it in last, and answers with a JSON object. close stops the server and puts the property back as
 * it was before construction, so a test must use it in try-with-resources to leave nothing behind.
 */
package com.ixravex.activity;

import com.doodlemobile.gamecenter.api.Des;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A game-center server on 127.0.0.1 for the tests, found through the gamecenter.server setting. It
 * answers as the real one would, from what was posted: a score is taken, and the featured game is
 * the first partner package the request lists.
 */
public class GameCenterServer implements AutoCloseable {
	private final HttpServer server;
	/**
	 * Read once at construction so that close can restore it.
	 */
	private final String before = System.getProperty("gamecenter.server");
	/**
	 * Volatile because the server's handler thread writes it and the test thread reads it.
	 */
	public volatile Map<String, String> last;

	@SuppressWarnings("unchecked")
	public GameCenterServer() throws IOException {
		// Port 0 lets the system choose a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			Map<String, String> form = new HashMap<String, String>();
			// Pairs are split on the first "=" only. A pair with no "=" gets an empty value, and a
			// later duplicate key overwrites an earlier one.
			for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"),
						kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			last = form;
			JSONObject answer = new JSONObject();
			// Code 1 is the answer to any request that neither branch below matches.
			answer.put("code", 1);
			if (Des.getEncString("SubmitScore").equals(form.get("api"))
					&& form.get("score").matches("\\d+")) {
				answer.put("code", 0);
			} else if (Des.getEncString("DownloadScreenImageAPI").equals(form.get("api"))
					&& form.get("pi") != null) {
				// The featured game is the text before the first "=": for pi "com.tapglider=x" it
				// is com.tapglider.
				String game = form.get("pi").split("=")[0];
				JSONObject featured = new JSONObject();
				featured.put("featureuri", "http://feature/" + game + ".jpg");
				featured.put("marketuri", "market://details?id=" + game);
				JSONArray list = new JSONArray();
				list.add(featured);
				answer.put("code", 0);
				// msg carries the list as a JSON string nested inside the answer, not as an array.
				answer.put("msg", list.toJSONString());
			}
			byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		// Set only after start, so the game can see the address only once the server is taking
		// requests.
		System.setProperty("gamecenter.server", "127.0.0.1:" + server.getAddress().getPort());
	}

	@Override
	public void close() {
		server.stop(0);
		if (before == null) {
			System.clearProperty("gamecenter.server");
		} else {
			System.setProperty("gamecenter.server", before);
		}
	}
}
