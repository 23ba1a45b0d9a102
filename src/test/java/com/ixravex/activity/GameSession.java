package com.ixravex.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

	/** Back in a running level: the pause dialog, showing. */
	protected Dialog pauseWithBack() {
		back();
		Play.run(100);
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause instanceof PauseGameDialog && pause.isShowing());
		return pause;
	}

	@After
	public void end() {
		if (game != null) {
			game.pause().stop().destroy();
		}
	}
}
