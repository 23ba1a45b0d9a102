// Stand-in for the game-center SDK's settings (the SDK is not served): holds nothing.
package com.doodlemobile.gamecenter;

import android.content.Context;

public class DoodleMobileSettings {
	private static final DoodleMobileSettings INSTANCE = new DoodleMobileSettings();

	public static DoodleMobileSettings getInstance(Context context) {
		return INSTANCE;
	}
}
