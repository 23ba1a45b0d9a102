// Stand-in for the game-center SDK's log helper (the SDK is not served).
package com.doodlemobile.gamecenter.utils;

import android.util.Log;

public class Debug {
	public static void warn(String msg) {
		Log.w("GameCenter", msg);
	}
}
