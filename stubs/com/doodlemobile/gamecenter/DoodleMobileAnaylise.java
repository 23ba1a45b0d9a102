// Stand-in for the game-center SDK's usage analytics (the SDK is not served): records nothing.
package com.doodlemobile.gamecenter;

import android.content.Context;

public class DoodleMobileAnaylise {
	public static void onCreate(Context context) {
	}

	public static void onStop(Context context) {
	}
}
