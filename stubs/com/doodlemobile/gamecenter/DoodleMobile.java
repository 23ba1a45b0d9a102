// Stand-in for the game-center SDK's session analytics (the SDK is not served): records nothing.
package com.doodlemobile.gamecenter;

import android.content.Context;

public class DoodleMobile {
	public static void onStartSession(Context context, String appId) {
	}

	public static void onEndSession(Context context) {
	}
}
