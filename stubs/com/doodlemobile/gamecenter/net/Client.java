// Stand-in for the game-center SDK's HTTP client (the SDK is not served). The system property
// gamecenter.server ("host:port") points every request at that address instead of the URL's own.
package com.doodlemobile.gamecenter.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.ConnectAPI;
import com.doodlemobile.gamecenter.api.Response;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Client {
	public static int connect(Context context, ConnectAPI api) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null) {
			return APICode.NETWORK_UNREACHABLE;
		}
		HttpPost post = api.prepareRequest();
		Object answer;
		try {
			HttpURLConnection conn = (HttpURLConnection) target(post.getURI()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			HttpEntity entity = post.getEntity();
			if (entity != null) {
				conn.setDoOutput(true);
				if (entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return APICode.ERROR;
			}
			Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			answer = JSONValue.parse(in);
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			return APICode.NETWORK_UNREACHABLE;
		}
		if (!(answer instanceof JSONObject)) {
			return APICode.ERROR;
		}
		return api.processResponse(new Response((JSONObject) answer)) ? APICode.SUCCESS
				: APICode.ERROR;
	}

	private static URL target(URI uri) throws IOException {
		String server = System.getProperty("gamecenter.server");
		if (server == null || server.isEmpty()) {
			return uri.toURL();
		}
		String file = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		return new URL("http://" + server + file);
	}
}
