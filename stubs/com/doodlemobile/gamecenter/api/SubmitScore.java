// Stand-in for the game-center SDK's score submission (the SDK is not served).
package com.doodlemobile.gamecenter.api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class SubmitScore extends ConnectAPI {
	private final Context context;
	private final int score;

	public SubmitScore(Context context, int score) {
		this.context = context;
		this.score = score;
		setAPIName("SubmitScore");
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("api", Des.getEncString("SubmitScore")));
		params.add(new BasicNameValuePair("score", String.valueOf(score)));
		params.add(new BasicNameValuePair("pn", context.getPackageName()));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public boolean processResponse(Response response) {
		return response.getCode() == APICode.SUCCESS;
	}

	@Override
	public String getUrl() {
		return "http://feature.example:8080/feature_server_v3/submitscore";
	}
}
