// Stand-in for the game-center SDK's stored state (the SDK is not served): whether the game-center
// screen has been opened in this run.
package com.doodlemobile.gamecenter.model;

public class GameCenterPrefences {
	private static boolean firstOpen = true;

	public static boolean getIsFirstOpen() {
		return firstOpen;
	}

	public static void setOpened() {
		firstOpen = false;
	}
}
