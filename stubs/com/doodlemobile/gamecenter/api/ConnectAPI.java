// Stand-in for the game-center SDK's request base (the SDK is not served): one POST to getUrl().
package com.doodlemobile.gamecenter.api;

import org.apache.http.client.methods.HttpPost;

public abstract class ConnectAPI {
	protected HttpPost httppost;
	protected int errorCode;

	protected ConnectAPI() {
		httppost = new HttpPost(getUrl());
	}

	/** The name is only the SDK's label for the request; the URL says where it goes. */
	public void setAPIName(String name) {
	}

	public abstract HttpPost prepareRequest();

	public abstract boolean processResponse(Response response);

	public abstract String getUrl();
}
