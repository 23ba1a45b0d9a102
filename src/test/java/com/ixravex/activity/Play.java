package com.ixravex.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the Android host's part and no more. Launches GameActivity, gives its SniperView
 * an 800x480 surface and sends the taps of -Dtaps ("x,y;x,y"), printing the board status after
 * each. Run it with: mvn -q test -Dtest=Play -Dtaps=300,400
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBitmapSurfaceView.class)
public class Play {

	@Test
	public void play() {
		ActivityController<GameActivity> game = launch();
		SniperView view = game.get().getSniperView();
		System.out.println("status " + view.getSniperViewBoardStatus());
		String taps = System.getProperty("taps", "");
		for (String tap : taps.split(";")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			String[] xy = tap.split(",");
			tap(view, Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
			System.out.println("tap " + tap.trim() + " -> status " + view.getSniperViewBoardStatus());
		}
		game.pause().stop().destroy();
	}

	/** Creates the activity and its surface, and runs the game until the menu takes touches. */
	public static ActivityController<GameActivity> launch() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup()
				.windowFocusChanged(true);
		SniperView view = game.get().getSniperView();
		SurfaceHolder holder = view.getHolder();
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, 800, 480);
		for (int i = 0; i < 500 && view.getSniperViewBoardStatus() != SniperView.GAMEBOARD_MENU; i++) {
			run(20);
		}
		// The menu shows after two more seconds of loading and takes touches after its enter
		// animation.
		run(5500);
		return game;
	}

	/** Lets the game thread run for ms while the main looper handles what it posts. */
	public static void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			SystemClock.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

	/** A finger down and up at (x, y), then time for the game to answer. */
	public static void tap(SniperView view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
		run(1500);
	}

	public static void touch(SniperView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}
}
