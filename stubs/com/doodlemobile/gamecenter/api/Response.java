// Stand-in for the game-center SDK's server answer (the SDK is not served): the parsed JSON object.
package com.doodlemobile.gamecenter.api;

import org.json.simple.JSONObject;

public class Response {
	private final JSONObject json;

	public Response(JSONObject json) {
		this.json = json;
	}

	public int getCode() {
		return ((Number) json.get("code")).intValue();
	}

	public Object get(String key) {
		return json.get(key);
	}
}
