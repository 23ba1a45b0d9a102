// Stand-in for the game-center SDK's featured game store (the SDK is not served): SharedPreferences.
package com.doodlemobile.gamecenter.featurescreen;

import android.content.Context;

public class FeatureScreenPrefercence {
	public static final String NAME = "featurescreen";
	public static final String FEATURE_URI = "featureuri";

	public static void setFeatureScreenGame(Context context, FeatureScreenGame game) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putString("marketuri", game.marketUri)
				.putString(FEATURE_URI, game.featureUri)
				.putLong("time", game.time)
				.commit();
	}
}
