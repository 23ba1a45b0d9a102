// Stand-in for the game-center SDK's featured game record (the SDK is not served).
package com.doodlemobile.gamecenter.featurescreen;

public class FeatureScreenGame {
	final String marketUri;
	final String featureUri;
	final long time;

	public FeatureScreenGame(String marketUri, String featureUri, long time) {
		this.marketUri = marketUri;
		this.featureUri = featureUri;
		this.time = time;
	}
}
