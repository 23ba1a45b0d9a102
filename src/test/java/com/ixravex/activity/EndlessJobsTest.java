/*
 * Drives endless mode through the real activity on the 800x480 test surface. Each test launches
 * the game, opens Endless from the menu, and then reads or rewrites the board's private fields
 * through Helper, doing its writes under the surface holder's monitor. Results are checked in four
 * places: the SniperSettings preferences, the text of the last drawn frame, the static
 * GameBoardEndless.gameStatus, and the listeners registered with the shadow sensor manager.
 * GameSession tears the activity down after each test.
 */
package com.ixravex.activity;

import static com.ixravex.activity.Helper.clock;
import static com.ixravex.activity.Helper.screen;
import static com.ixravex.activity.Helper.settings;
import static com.ixravex.activity.Helper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;

import com.ixravex.board.GameBoardEndless;

import java.util.Arrays;

import org.junit.Test;

/** Endless mode: its levels, what it carries and stores, its clock and its hold. */
public class EndlessJobsTest extends GameSession {
	/**
	 * Set only by openEndless, from the view's mGameBoardEndless field; it is null in a test that
	 * never calls it.
	 */
	private GameBoardEndless board;

	/** Mission 8 cleared, then menu Endless. */
	private void openEndless() {
		// Written before launch so the menu can read it at start-up. Without it, the tap at (300,
		// 336) leaves the menu in place, as endlessStaysLockedBeforeMissionEight checks.
		settings().edit().putBoolean("isPathThough", true).commit();
		// Added before launch so the board finds an accelerometer when it registers its tilt
		// listener; the tilting check further down depends on it.
		Helper.accelerometer();
		game = Play.launch();
		view = game.get().getSniperView();
		Play.tap(view, 300, 336);
		assertEquals(SniperView.GAMEBOARD_ENDLESSGAME, view.getSniperViewBoardStatus());
		board = Helper.get(view, "mGameBoardEndless");
	}

	/** The level as it stands once every enemy has come and been shot. */
	private void clearLevel() {
		// All three writes happen under the holder's monitor, as every board write in these tests
		// does, so a drawing pass that takes the same lock sees all of them or none.
		synchronized (view.getHolder()) {
			board.currentAliveEnemies.clear();
			Helper.set(board, "currentEnemies", 0);
			// With createdEnemies raised to maxEnemies no more enemies are due, and with none
			// alive the board can judge the level won.
			Helper.set(board, "createdEnemies", Helper.get(board, "maxEnemies"));
		}
	}

	@Test
	public void clearedLevelCarriesScoreAndLossStoresIt() {
		openEndless();
		synchronized (view.getHolder()) {
			// After a restart, currentEnemies must match the size of the alive list.
			board.playAgain();
			assertEquals("a restart counts only its own persons", board.currentAliveEnemies.size(),
					(int) Helper.get(board, "currentEnemies"));
			// A known score makes the stored total checkable: 40 plus the 500 health bonus plus a
			// positive time bonus gives more than 540.
			Helper.set(board, "Score", 40);
		}
		clearLevel();
		assertTrue(until(() -> GameBoardEndless.gameStatus == GameBoardEndless.GAME_WIN, 8000));
		// The -1 default makes a missing key fail the check below.
		int first = settings().getInt("endlessScore", -1);
		assertTrue("40 + 500 health bonus + time bonus: " + first, first > 540);
		// endlessEndCounter counts cleared levels: 1 here and 2 after the second level.
		assertEquals(1, settings().getInt("endlessEndCounter", -1));
		// When the next level starts, the "lsnn" listener must be registered again.
		view.startNextLevelEndlessGame();
		assertTrue("tilt aiming again", Helper.tilting(board, "lsnn"));
		clearLevel();
		assertTrue(until(() -> GameBoardEndless.gameStatus == GameBoardEndless.GAME_WIN, 8000));
		assertEquals(2, settings().getInt("endlessEndCounter", -1));
		int carried = settings().getInt("endlessScore", -1);
		assertTrue("the result board again, with the new score",
				until(() -> screen(view).contains("SCORE: " + carried), 8000));
		assertTrue(settings().getBoolean("endlessStatus", false));
		// The tap at (600, 410) leaves the result board. The level runs again and draws the
		// carried score as a line of its own, so split and contains match the whole number only.
		Play.tap(view, 600, 410);
		assertEquals(GameBoardEndless.GAME_RUNNING, GameBoardEndless.gameStatus);
		assertTrue(Arrays.asList(screen(view).split("\n")).contains(String.valueOf(carried)));
		synchronized (view.getHolder()) {
			long start = Helper.get(board, "gameStartTime");
			long levelTime = Helper.get(board, "levelTime");
			// Moving the start back by one full levelTime makes the level's time look spent, so
			// the board reaches GAME_OVER within the 3 s wait.
			Helper.set(board, "gameStartTime", start - levelTime);
		}
		assertTrue(until(() -> GameBoardEndless.gameStatus == GameBoardEndless.GAME_OVER, 3000));
		// With no earlier endless scores stored, the carried score becomes endlessH1Score. The run
		// is then marked ended and its score reset to 0.
		assertEquals(carried, settings().getInt("endlessH1Score", -1));
		assertFalse(settings().getBoolean("endlessStatus", true));
		assertEquals(0, settings().getInt("endlessScore", -1));
		Play.tap(view, 400, 240);
		assertEquals(SniperView.GAMEBOARD_MENU, view.getSniperViewBoardStatus());
	}

	@Test
	public void endlessStaysLockedBeforeMissionEight() {
		game = Play.launch();
		view = game.get().getSniperView();
		Play.tap(view, 300, 336);
		assertEquals(SniperView.GAMEBOARD_MENU, view.getSniperViewBoardStatus());
		// The trailing space ties the match to that exact image name rather than to any longer
		// name that starts with it.
		assertTrue(screen(view).contains("drawable/menu_endless1 "));
	}

	@Test
	public void clockStandsWhilePausedOrInBackground() {
		openEndless();
		// Clocks are compared within 1 second, because a second can tick between the read and the
		// pause.
		int before = clock(view);
		Dialog pause = pauseWithBack();
		assertEquals(GameBoardEndless.GAME_PAUSE, GameBoardEndless.gameStatus);
		// If the clock ran during these 2.5 s, the two readings would differ by 2 or more.
		Play.run(2500);
		pause.findViewById(R.id.ok).performClick();
		Play.run(300);
		assertTrue(Math.abs(before - clock(view)) <= 1);

		Play.run(2000);
		before = clock(view);
		// Losing and regaining the surface stands for going to the background; the clock must
		// again hold still for 2.5 s.
		view.surfaceDestroyed(view.getHolder());
		Play.run(2500);
		view.surfaceCreated(view.getHolder());
		Play.run(300);
		assertTrue(Math.abs(before - clock(view)) <= 1);
	}

	@Test
	public void fullHoldLastsSixSeconds() {
		openEndless();
		Play.tap(view, 400, 240);
		// A finger down with no up. The hold is still on after 4.2 s and must end within 3 s more,
		// so it lasts between about 4.2 and 7.2 s.
		Play.touch(view, MotionEvent.ACTION_DOWN, 70, 400);
		Play.run(200);
		assertTrue(board.isHoldingOn());
		Play.run(4000);
		assertTrue(board.isHoldingOn());
		assertTrue(until(() -> !board.isHoldingOn(), 3000));
	}
}
