/*
 * Checks the main menu's jobs by tapping fixed points on the 800x480 surface. Results are read
 * from the board status, the images and strings of the last frame, the SniperSettings preferences,
 * toasts and started activities. Each test but one starts through GameSession.launch; the start-up
 * test builds the activity by hand so it can see the loading status. The leaderboard tests point
 * the game at a GameCenterServer and switch the shadow network on or off.
 */
package com.ixravex.activity;

import static com.ixravex.activity.Helper.screen;
import static com.ixravex.activity.Helper.settings;
import static com.ixravex.activity.Helper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.doodlemobile.gamecenter.GameCenterActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main menu's jobs: start-up, options, score panel, help, Back and the leaderboard. */
public class MenuJobsTest extends GameSession {

	@Test
	public void launchLoadsThenShowsMenu() {
		// Built by hand rather than through Play.launch, which waits past loading; this way
		// GAMEBOARD_LOADING can still be seen.
		game = Robolectric.buildActivity(GameActivity.class).setup().windowFocusChanged(true);
		view = game.get().getSniperView();
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 800, 480);
		assertEquals(SniperView.GAMEBOARD_LOADING, view.getSniperViewBoardStatus());
		assertTrue(until(() -> view.getSniperViewBoardStatus() == SniperView.GAMEBOARD_MENU, 8000));
		assertTrue(until(() -> SoundJobsTest.pool().wasResourcePlayed(R.raw.entrymain), 3000));
		assertTrue(until(() -> screen(view).contains("drawable/menu_story "), 4000));
	}

	@Test
	public void optionsAreStoredAndApplied() {
		// Storing level 3 first lets the test see the difficulty change reset it to 0.
		settings().edit().putInt("level", 3).commit();
		launch();
		Play.tap(view, 570, 180);
		// Gives the options screen time to come in before it is tapped.
		Play.run(2500);
		Play.tap(view, 160, 378);
		Play.tap(view, 560, 266);
		// After these three taps the stored difficulty is 2, and music and sound are off both in
		// the settings and in SoundManager.
		Play.tap(view, 560, 330);
		assertTrue(screen(view).contains("drawable/hard1 "));
		assertEquals(2, settings().getInt("difficulty", -1));
		assertEquals("a new difficulty restarts the story", 0, settings().getInt("level", -1));
		assertFalse(settings().getBoolean("music", true));
		assertFalse(settings().getBoolean("sound", true));
		assertFalse(SoundManager.isMusicOn());
		assertFalse(SoundManager.isSoundOn());
		Play.tap(view, 600, 420);
		assertTrue(Helper.menuReady(view));
	}

	@Test
	public void scorePanelShowsBothTopFives() {
		// Ten distinct values, so each score drawn as its own text line can be told apart from the
		// others.
		settings().edit().putInt("storyH1Score", 50).putInt("storyH2Score", 40)
				.putInt("storyH3Score", 30).putInt("storyH4Score", 20).putInt("storyH5Score", 10)
				.putInt("endlessH1Score", 9).putInt("endlessH2Score", 8).putInt("endlessH3Score", 7)
				.putInt("endlessH4Score", 6).putInt("endlessH5Score", 5).commit();
		launch();
		Play.tap(view, 80, 140);
		Play.run(1500);
		// Splitting on newlines compares whole strings, so "5" cannot match inside "50".
		assertTrue(Arrays.asList(screen(view).split("\n")).containsAll(
				Arrays.asList("50", "40", "30", "20", "10", "9", "8", "7", "6", "5")));
		Play.tap(view, 540, 410);
		assertTrue(Helper.menuReady(view));
	}

	@Test
	public void helpShowsTwoPagesThenMenu() {
		launch();
		Play.tap(view, 300, 400);
		assertEquals(SniperView.GAMEBOARD_HELP, view.getSniperViewBoardStatus());
		assertTrue(screen(view).contains("drawable/help1 "));
		Play.tap(view, 400, 240);
		assertTrue(screen(view).contains("drawable/help2 "));
		Play.tap(view, 400, 240);
		assertEquals(SniperView.GAMEBOARD_MENU, view.getSniperViewBoardStatus());
	}

	@Test
	public void backReturnsToMenuThenLeaves() {
		launch();
		Play.tap(view, 300, 400);
		// Back from help, from level selection and from options each returns to the menu. Only
		// Back on the menu itself finishes the activity.
		back();
		Play.run(1000);
		assertEquals(SniperView.GAMEBOARD_MENU, view.getSniperViewBoardStatus());
		assertTrue(Helper.menuReady(view));
		Play.tap(view, 300, 197);
		assertEquals(SniperView.GAMEBOARD_SELECTING, view.getSniperViewBoardStatus());
		back();
		Play.run(1000);
		assertEquals(SniperView.GAMEBOARD_MENU, view.getSniperViewBoardStatus());
		assertTrue(Helper.menuReady(view));
		Play.tap(view, 570, 180);
		Play.run(2500);
		back();
		Play.run(1000);
		assertTrue(Helper.menuReady(view));
		assertFalse(game.get().isFinishing());
		back();
		Play.run(1000);
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void leaderboardPostsTopScore() throws Exception {
		settings().edit().putInt("storyH1Score", 77).commit();
		// Background data switched on, so the submit goes out to the server.
		shadowOf(connectivity()).setBackgroundDataSetting(true);
		try (GameCenterServer server = new GameCenterServer()) {
			launch();
			Play.tap(view, 700, 350);
			// The first tap posts the best story score, 77, and then opens the profile screen. The
			// second tap opens the leaderboard.
			assertTrue(until(() -> "Submit Score Success.".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertEquals("77", server.last.get("score"));
			Intent first = shadowOf(game.get()).getNextStartedActivity();
			assertEquals("com.doodlemobile.gamecenter.ProfileActivity", first.getStringExtra("classname"));
			ViewGroup content = Robolectric.buildActivity(GameCenterActivity.class, first).setup()
					.get().findViewById(android.R.id.content);
			assertEquals("Profile", ((TextView) content.getChildAt(0)).getText().toString());
			// Cleared so the wait below sees only the toast from the next tap; the same holds
			// before the tap after the block.
			ShadowToast.reset();
			Play.tap(view, 700, 350);
			assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
			assertEquals("com.doodlemobile.gamecenter.LeaderBoardActivity",
					shadowOf(game.get()).getNextStartedActivity().getStringExtra("classname"));
		}
		ShadowToast.reset();
		// By now close has stopped the server and restored gamecenter.server, so this submit fails
		// with the not-available toast.
		Play.tap(view, 700, 350);
		assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertEquals("Submit Score Failed(Not Available Network)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaderboardWithoutNetworkSaysSo() {
		// With no active network, the game refuses before any request is sent.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		launch();
		Play.tap(view, 700, 350);
		assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null, 3000));
		assertEquals("Submit Score Failed..Please Check the Network Connection",
				ShadowToast.getTextOfLatestToast());
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
