package com.ixravex.activity;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A job test's game: launched through the start, ended after the test so its thread stops. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBitmapSurfaceView.class)
public abstract class GameSession {
	protected ActivityController<GameActivity> game;
	protected SniperView view;

	protected void launch() {
		game = Play.launch();
		view = game.get().getSniperView();
	}

	/** The Back key, pressed and released. */
	protected void back() {
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@After
	public void end() {
		if (game != null) {
			game.pause().stop().destroy();
		}
	}
}
