/*
 * Robolectric tests that play story mode end to end through the SniperView that GameSession
 * supplies. They tap screen points with Play and read the board state through
 * getSniperViewBoardStatus and the static GameBoard.gameStatus and Preferences fields. Private
 * fields are reached through Helper.get. Most tests either open a level from the menu (launch,
 * then openLevel) or write a save straight into the app's files and press Continue
 * (continueSaved), which reaches the result screens in a few seconds of play. Waits go through
 * until with a millisecond limit, and the tests take the lock of view.getHolder() when they walk
 * the board's enemy list or change a story field.
 */
package com.ixravex.activity;

import static com.ixravex.activity.Helper.clock;
import static com.ixravex.activity.Helper.saved;
import static com.ixravex.activity.Helper.screen;
import static com.ixravex.activity.Helper.settings;
import static com.ixravex.activity.Helper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravex.board.GameBoard;
import com.ixravex.data.Preferences;
import com.ixravex.model.Person;
import com.ixravex.util.SaveFileWriter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Story mode's jobs: mission select, story pages, the level, its result, pause, save and continue. */
public class StoryJobsTest extends GameSession {

	/** Menu Story, Start, then the story pages. */
	private void openLevel() {
		// Expects the menu to be showing already, so every caller runs launch() first.
		Play.tap(view, 300, 197);
		Play.tap(view, 220, 295);
		openLevelFromStory();
	}

	/** Writes a story save as GameBoard.saveGame does, with no persons in it, then Continue. */
	private void continueSaved(int health, int score, int created, long elapsed) throws IOException {
		Context c = RuntimeEnvironment.getApplication();
		SaveFileWriter save = new SaveFileWriter(c.openFileOutput(SniperView.SAVE_FILE_NAME, 0));
		// The seven ints go in save order: health, a zero, the score, three zeros and the count of
		// created enemies; the zero slots stay 0 in every test here.
		for (int field : new int[] { health, 0, score, 0, 0, 0, created }) {
			save.putInt(field);
		}
		// Elapsed play time follows the ints as a long; callers give it as 200000 minus the time
		// they want left, so 200000 - 1500 leaves 1.5 s before the clock runs out.
		save.putLong(elapsed);
		save.close();
		// An empty PersonMemo array, so Continue brings back no saved enemies.
		ObjectOutputStream persons = new ObjectOutputStream(c.openFileOutput(SniperView.SAVE_OBJECT, 0));
		persons.writeObject(new Person.PersonMemo[0]);
		persons.close();
		launch();
		// The tap at (300, 266) is Continue; the assert below needs the saved level to run at
		// once, with no story pages in between.
		Play.tap(view, 300, 266);
		assertEquals(SniperView.GAMEBOARD_GAMERUNNING, view.getSniperViewBoardStatus());
	}

	private void touch(int action, float x, float y) {
		Play.touch(view, action, x, y);
	}

	/**
	 * Opens the scope on a standing enemy's head. Robolectric's Camera gives no zoom, so the scope
	 * centres on the touched point only where the view's bounds allow it, from 240 on each axis.
	 */
	private Person aimAtEnemy() {
		Object board = Helper.get(view, "mGameBoard");
		// One-slot array so the polling lambda can hand the chosen enemy back out.
		Person[] target = new Person[1];
		// Polls for up to 20000 ms until such an enemy stands in reach.
		assertTrue(until(() -> {
			synchronized (view.getHolder()) {
				// Accepts a living enemy (status under Person.DEAD) of PersonModel1, 2 or 3 whose
				// centre x lies in 240..720 and whose top lies in 240..400; other models, such as
				// PersonModel4, are passed over.
				for (Person p : Helper.<List<Person>>get(board, "currentAliveEnemies")) {
					RectF r = Helper.get(p, "rectPerson");
					if (p.getPersonStatus() < Person.DEAD && r.centerX() >= 240 && r.centerX() <= 720
							&& r.top >= 240 && r.top <= 400
							&& p.getClass().getSimpleName().matches("PersonModel[123]")) {
						target[0] = p;
						return true;
					}
				}
				return false;
			}
		}, 20000));
		RectF r = Helper.get(target[0], "rectPerson");
		// Touching 4 px below the top of the person's rectangle aims at the head rather than the
		// body, which the head-shot score check relies on.
		touch(MotionEvent.ACTION_DOWN, r.centerX(), r.top + 4);
		touch(MotionEvent.ACTION_UP, r.centerX(), r.top + 4);
		// The trailing space tells the plain camera drawable (scope open) apart from camera1,
		// which the Hold check looks for.
		assertTrue(until(() -> screen(view).contains("drawable/camera "), 2000));
		return target[0];
	}

	private void fire() {
		// (700, 400) lies away from the aimed enemy and from the Hold point at (70, 400); the
		// tests treat a tap there as a shot.
		touch(MotionEvent.ACTION_DOWN, 700, 400);
		touch(MotionEvent.ACTION_UP, 700, 400);
	}

	@Test
	public void missionSelectListsUnlockedMissions() {
		// With maxLevelNum 2, missions 1 to 3 are open: row 2 reads "Mission 3" and row 3 shows
		// "?".
		settings().edit().putInt("maxLevelNum", 2).commit();
		launch();
		Play.tap(view, 300, 197);
		assertEquals(SniperView.GAMEBOARD_SELECTING, view.getSniperViewBoardStatus());
		// (700, 420) backs out of mission select to the menu, and menuReady has to hold before
		// Story is tapped again.
		Play.tap(view, 700, 420);
		assertEquals(SniperView.GAMEBOARD_MENU, view.getSniperViewBoardStatus());
		assertTrue(Helper.menuReady(view));
		Play.tap(view, 300, 197);
		ListView list = game.get().findViewById(R.id.mission_select);
		assertEquals(View.VISIBLE, list.getVisibility());
		ListAdapter rows = list.getAdapter();
		// All 15 missions are listed, locked ones included.
		assertEquals(15, rows.getCount());
		assertEquals("Mission 3", title(rows.getView(2, null, list)));
		assertEquals("?", title(rows.getView(3, null, list)));
		// The locked row 5 is clicked first, then row 2; only row 2 takes the selected background,
		// and row 5 keeps the locked one.
		list.performItemClick(null, 5, 5);
		list.performItemClick(null, 2, 2);
		assertEquals(R.drawable.mission_item_c, background(rows.getView(2, null, list)));
		assertEquals("a locked mission is not selected", R.drawable.a_,
				background(rows.getView(5, null, list)));
		Play.run(100);
		Play.tap(view, 220, 295);
		assertEquals(SniperView.GAMEBOARD_STORY, view.getSniperViewBoardStatus());
		// levelNum is zero-based: selected row 2 gives levelNum 2 and opens on story3.
		assertEquals(2, Preferences.levelNum);
		assertTrue(screen(view).contains("drawable/story3 "));
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	private static int background(View row) {
		// Reads which drawable resource the row's background was built from, through Robolectric's
		// shadow.
		return shadowOf(((ImageView) row.findViewById(R.id.background)).getBackground())
				.getCreatedFromResId();
	}

	@Test
	public void storyPagesLeadIntoTheLevel() {
		launch();
		Play.tap(view, 300, 197);
		Play.tap(view, 220, 295);
		assertEquals(SniperView.GAMEBOARD_STORY, view.getSniperViewBoardStatus());
		assertTrue(screen(view).contains("drawable/story1 "));
		Object story = Helper.get(view, "mStoryBoard");
		// page2 is the offset just past the first '#' in the first story text, the start of the
		// second page; with '#' at 40 it is 41.
		int page2 = Helper.<String[]>get(story, "storyText")[0].indexOf('#') + 1;
		// Moves typing one letter short of page two under the holder's lock, so the wait below
		// covers only a few letters.
		synchronized (view.getHolder()) {
			Helper.set(story, "letterStart", page2 - 1);
		}
		assertTrue(until(() -> (int) Helper.get(story, "letterStart") > page2, 2000));
		Play.tap(view, 400, 240);
		assertTrue("a tap shows the page being typed", (int) Helper.get(story, "letterStart1") > page2);
		openLevelFromStory();
		assertTrue(screen(view).contains("drawable/scene1 "));
	}

	/** Taps through the story pages until the level runs. */
	private void openLevelFromStory() {
		// At most eight taps, stopping as soon as the level runs; the assert after the loop fails
		// if eight were not enough.
		for (int i = 0; i < 8 && view.getSniperViewBoardStatus() != SniperView.GAMEBOARD_GAMERUNNING; i++) {
			Play.tap(view, 400, 240);
		}
		assertEquals(SniperView.GAMEBOARD_GAMERUNNING, view.getSniperViewBoardStatus());
	}

	@Test
	public void levelClockScopeHoldAndHeadShot() {
		launch();
		openLevel();
		// The countdown has to drop over 1.5 s of play.
		int start = clock(view);
		Play.run(1500);
		assertTrue(clock(view) < start);
		// Clears the sound record so the fire check below sees only this shot.
		SoundJobsTest.pool().clearPlayed();
		Person target = aimAtEnemy();
		fire();
		Play.run(100);
		Object board = Helper.get(view, "mGameBoard");
		// The shot must put a line reading exactly 10 on screen; the message carries the target,
		// its status and rectangle and the camera centre to show where a miss went.
		assertTrue("a head shot scores 10 " + target + target.getPersonStatus() + Helper.get(target, "rectPerson") + Helper.get(board, "cameraCenterX") + "," + Helper.get(board, "cameraCenterY"), Arrays.asList(screen(view).split("\n")).contains("10"));
		assertTrue(until(() -> SoundJobsTest.pool().wasResourcePlayed(R.raw.fire), 1000));
		// Pressing and holding at (70, 400) for 300 ms has to switch the scope drawable to
		// camera1.
		touch(MotionEvent.ACTION_DOWN, 70, 400);
		Play.run(300);
		assertTrue("Hold steadies the scope", screen(view).contains("drawable/camera1 "));
		touch(MotionEvent.ACTION_UP, 70, 400);
	}

	@Test
	public void winnerRatesWithoutMarketThenGoesOn() throws IOException {
		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// answers an intent, so the rating button's market link fails and the game shows its
		// toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Health 3, score 35, 28 created enemies and 50 s played: a save that reaches the win
		// screen within 12 s.
		continueSaved(3, 35, 28, 50000);
		assertTrue(until(() -> screen(view).contains("drawable/score_next "), 12000));
		// (400, 410) is the rate button on the win screen and (600, 410) the one that goes on to
		// the next story.
		Play.tap(view, 400, 410);
		assertTrue(until(() -> "Market Not Work".equals(ShadowToast.getTextOfLatestToast()), 2000));
		Play.tap(view, 600, 410);
		assertEquals(SniperView.GAMEBOARD_STORY, view.getSniperViewBoardStatus());
		assertEquals(1, Preferences.levelNum);
	}

	@Test
	public void winAndGameOverBookkeeping() throws IOException {
		continueSaved(3, 35, 28, 50000);
		assertTrue(until(() -> GameBoard.gameStatus == GameBoard.GAME_WIN, 8000));
		assertEquals("next level saved", 1, settings().getInt("level", -1));
		int score = settings().getInt("current_score", -1);
		// 1835 = 35 + 300 + 1500, the last part being 150 s left after 50 s played at 10 points a
		// second; 1825 allows one more second to tick before the win.
		assertTrue("35 + 300 health + 10 a second left: " + score, score == 1825 || score == 1835);
		// A won level leaves no save file for Continue.
		assertFalse(saved(SniperView.SAVE_FILE_NAME));
		// The first activity is shut down before the second scenario launches its own.
		game.pause().stop().destroy();

		// Resets progress so the loss below starts from level 0 and a zero score.
		settings().edit().putInt("level", 0).putInt("current_score", 0).commit();
		// Health 5, no enemies created and 1.5 s left, so time runs out and the game is over.
		continueSaved(5, 35, 0, 200000 - 1500);
		assertTrue(until(() -> screen(view).contains("drawable/gameover "), 5000));
		// The lost run's 35 points still enter the top story high-score slot, while the running
		// score goes back to 0.
		assertEquals(35, settings().getInt("storyH1Score", -1));
		assertEquals(0, settings().getInt("current_score", -1));
		assertFalse(saved(SniperView.SAVE_FILE_NAME) || saved(SniperView.SAVE_OBJECT));
		Play.tap(view, 400, 240);
		assertEquals("a loss goes back to the menu", SniperView.GAMEBOARD_MENU,
				view.getSniperViewBoardStatus());
	}

	@Test
	public void playAgainAfterGameOverRunsTheLevelAfresh() throws IOException {
		// Sets up the accelerometer so the last assert can ask, through Helper.tilting, about the
		// board's lsn listener after the restart.
		Helper.accelerometer();
		continueSaved(5, 35, 0, 200000 - 1500);
		assertTrue(until(() -> screen(view).contains("drawable/gameover "), 5000));
		GameBoard board = Helper.get(view, "mGameBoard");
		synchronized (view.getHolder()) {
			// Right after playAgain, under the holder's lock, the alive list holds exactly as many
			// enemies as the board counts as created.
			board.playAgain();
			assertEquals(Helper.<List<Person>>get(board, "currentAliveEnemies").size(),
					(int) Helper.get(board, "createdEnemies"));
		}
		assertTrue(until(() -> screen(view).contains("drawable/scene1 "), 2000));
		assertTrue(Helper.tilting(board, "lsn"));
	}

	@Test
	public void lowTimeAlarmSoundsAtFifteenPercentLeft() throws IOException {
		// 34.5 s left: the alarm must stay silent for the first second and sound once the 30 s
		// mark, fifteen percent of 200 s, is reached 4.5 s in.
		continueSaved(5, 0, 0, 200000 - 30000 - 4500);
		SoundJobsTest.pool().clearPlayed();
		Play.run(1000);
		assertFalse(SoundJobsTest.pool().wasResourcePlayed(R.raw.alarm));
		assertTrue(until(() -> SoundJobsTest.pool().wasResourcePlayed(R.raw.alarm), 5000));
		Play.run(1000);
		// One more second on, the alarm has sounded at most twice in all.
		assertTrue(SoundJobsTest.pool().getResourcePlaybacks(R.raw.alarm).size() <= 2);
	}

	@Test
	public void leavingSavesLevelAndContinueRestoresIt() throws Exception {
		launch();
		openLevel();
		Person hit = aimAtEnemy();
		fire();
		// Only 40 ms pass before pausing, so the hit enemy is still in its DEAD state when the
		// level is left.
		Play.run(40);
		int left = clock(view);
		Dialog pause = pauseWithBack();
		assertEquals("an enemy is dying as the level is left", Person.DEAD, hit.getPersonStatus());
		// Cancel in the pause dialog leaves to the menu, which writes both save files.
		pause.findViewById(R.id.cancel).performClick();
		assertTrue(until(() -> view.getSniperViewBoardStatus() == SniperView.GAMEBOARD_MENU, 2000));
		assertTrue(saved(SniperView.SAVE_FILE_NAME) && saved(SniperView.SAVE_OBJECT));
		// Collects the position IDs of every enemy in the saved memos.
		Set<Integer> living = new HashSet<Integer>();
		ObjectInputStream in = new ObjectInputStream(
				RuntimeEnvironment.getApplication().openFileInput(SniperView.SAVE_OBJECT));
		for (Person.PersonMemo memo : (Person.PersonMemo[]) in.readObject()) {
			living.add(memo.positionID);
		}
		in.close();
		assertFalse(living.isEmpty());
		assertTrue(Helper.menuReady(view));
		Play.tap(view, 300, 266);
		assertEquals(SniperView.GAMEBOARD_GAMERUNNING, view.getSniperViewBoardStatus());
		Set<Integer> restored = new HashSet<Integer>();
		synchronized (view.getHolder()) {
			for (Person p : Helper.<List<Person>>get(Helper.get(view, "mGameBoard"), "currentAliveEnemies")) {
				restored.add(p.getPositionID());
			}
		}
		// Every saved position has to be among the enemies alive after Continue, and the clock
		// within 2 of its reading when the level was left.
		assertTrue(living + " in " + restored, restored.containsAll(living));
		assertTrue(Math.abs(clock(view) - left) <= 2);
	}

	@Test
	public void pauseStopsTheClockUntilResume() {
		launch();
		openLevel();
		int before = clock(view);
		Dialog pause = pauseWithBack();
		assertEquals(GameBoard.GAME_PAUSE, GameBoard.gameStatus);
		Play.run(3000);
		pause.findViewById(R.id.ok).performClick();
		assertFalse(pause.isShowing());
		assertEquals(GameBoard.GAME_RUNNING, GameBoard.gameStatus);
		Play.run(300);
		// 300 ms after OK the clock is within 1 of its reading before the pause, so the 3 s spent
		// paused were not counted.
		assertTrue(Math.abs(before - clock(view)) <= 1);
		Play.run(1500);
		assertTrue("the clock runs again", before - clock(view) >= 1);
	}

	@Test
	public void continueWithoutSaveOpensTheStory() {
		// Level 15 with no save files: Continue falls back to that level's story, drawn as story16
		// at the corner of rectStory1[20].
		settings().edit().putInt("level", 15).commit();
		launch();
		Play.tap(view, 300, 266);
		assertEquals(SniperView.GAMEBOARD_STORY, view.getSniperViewBoardStatus());
		RectF own = Helper.<RectF[]>get(Helper.get(view, "mStoryBoard"), "rectStory1")[20];
		assertTrue(screen(view), screen(view).contains("drawable/story16 at (" + own.left + "," + own.top + ")"));
	}

	@Test
	public void unreadableSaveStartsTheLevelAfresh() throws IOException {
		Context c = RuntimeEnvironment.getApplication();
		SaveFileWriter save = new SaveFileWriter(c.openFileOutput(SniperView.SAVE_FILE_NAME, 0));
		// A save of a single int and an empty object file, both too short to hold a level.
		save.putInt(1);
		save.close();
		c.openFileOutput(SniperView.SAVE_OBJECT, 0).close();
		launch();
		Play.tap(view, 300, 266);
		assertEquals(SniperView.GAMEBOARD_GAMERUNNING, view.getSniperViewBoardStatus());
		// The level starts afresh: health is back at 5 and the broken save file is deleted.
		assertEquals(5, (int) Helper.get(Helper.get(view, "mGameBoard"), "health"));
		assertFalse(saved(SniperView.SAVE_FILE_NAME));
	}
}
