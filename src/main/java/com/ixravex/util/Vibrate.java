/*
 * Wraps the system vibrator. playVibrate runs a 100 ms pause followed by a 50 ms vibration, once
 * by default, since a repeat index of -1 disables repeating.
 */
package com.ixravex.util;

import android.content.Context;
import android.os.Vibrator;

public class Vibrate {
	Vibrator vibrator;
	final static String TAG = "GameEngine";
	long[] pattern = {100, 50};

	public Vibrate(Context context) {
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void playVibrate() {
		this.playVibrate(-1);
	}

	public void playVibrate(int type) {
		vibrator.vibrate(pattern, type);
	}

	public void Stop() {
		vibrator.cancel();
	}

}
