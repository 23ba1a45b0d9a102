// Stand-in for the game-center SDK's full-screen ad (an ad service, not served): it fetches the
// featured game through DownloadFeatureScreenInfoAPI and draws nothing.
package com.doodlemobile.gamecenter.featurescreen;

import android.app.Activity;
import android.view.KeyEvent;

import com.doodlemobile.gamecenter.net.Client;

public class FeatureScreen {
	public static void SetOnFeatureScreen(final Activity activity, float delaySeconds) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Client.connect(activity, new DownloadFeatureScreenInfoAPI(activity, true));
			}
		}).start();
	}

	public static void setInactiveThisTime() {
	}

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
