package com.ixravex.util;

import android.util.Log;

/**
 * Debug output of the game, written to the log at debug level.
 */
public class Debug {
	public static final String TAG = "Sniper";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * The caller's class name is the tag.
	 */
	public static void debug(Object caller, String msg) {
		Log.d(caller.getClass().getSimpleName(), msg);
	}
}
