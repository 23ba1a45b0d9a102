/*
 * Tests of Preferences' static rules against the "SniperSettings" SharedPreferences it writes: the
 * story and endless high-score tables, level progress with its unlock and wrap flags, and
 * difficulty changes. Each test first calls Preferences.init and reads the stored values back
 * straight from that file, and the static run flags are cleared after every test.
 */
package com.ixravex.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules Preferences keeps: the high-score tables, level progress and difficulty. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesRulesTest {
	private SharedPreferences stored;

	@Before
	public void init() {
		Context context = RuntimeEnvironment.getApplication();
		Preferences.init(context);
		stored = context.getSharedPreferences("SniperSettings", Context.MODE_PRIVATE);
	}

	@After
	public void clearRunFlags() {
		// Both flags are static, so a flag left set would carry into the next test.
		Preferences.FLAG_FINISH_MISSION = false;
		Preferences.FLAG_HALF_MISSION = false;
	}

	private int[] story() {
		int[] slots = new int[5];
		for (int i = 0; i < 5; i++) {
			// Slots run storyH1Score to storyH5Score; -1 marks a slot never written.
			slots[i] = stored.getInt("storyH" + (i + 1) + "Score", -1);
		}
		return slots;
	}

	@Test
	public void highScoreTablesKeepTheTopFiveDescending() {
		for (int score : new int[] { 30, 10, 50, 40, 20 }) {
			Preferences.storeStoryHighScore(score);
		}
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, story());
		// 35 goes in between 40 and 30, and the old fifth score, 10, drops out.
		Preferences.storeStoryHighScore(35);
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, story());
		Preferences.storeStoryHighScore(20);
		assertArrayEquals("a tie with the fifth is left out", new int[] { 50, 40, 35, 30, 20 }, story());
		Preferences.storeEndlessHighScore(7);
		// Endless scores have their own table: its first entry is 7 and the story table keeps 50
		// on top.
		assertEquals(7, stored.getInt("endlessH1Score", -1));
		assertEquals(50, stored.getInt("storyH1Score", -1));
	}

	@Test
	public void levelEightUnlocksAndLevelFifteenWrapsToFirst() {
		// Level 8 sets isPathThough, raises maxLevelNum to 8 and sets FLAG_HALF_MISSION.
		Preferences.saveLevelNum(8);
		assertTrue(stored.getBoolean("isPathThough", false));
		assertEquals(8, stored.getInt("maxLevelNum", -1));
		assertTrue(Preferences.FLAG_HALF_MISSION);
		// Level 15 wraps levelNum and the stored level back to 0 and sets isPathThroughV2 and
		// FLAG_FINISH_MISSION.
		Preferences.saveLevelNum(15);
		assertEquals(0, Preferences.levelNum);
		assertEquals(0, stored.getInt("level", -1));
		assertTrue(stored.getBoolean("isPathThroughV2", false));
		assertTrue(Preferences.FLAG_FINISH_MISSION);
		assertEquals("the wrap does not lower the furthest level", 8, Preferences.maxLevelNum);
	}

	@Test
	public void onlyAChangedDifficultyRestartsTheStory() {
		Preferences.saveLevelNum(4);
		// Setting the current difficulty again keeps level 4; only a different one resets the
		// level to 0 and stores the new value.
		Preferences.setDifficulty(Preferences.difficulty);
		assertEquals(4, stored.getInt("level", -1));
		Preferences.setDifficulty(Preferences.hard);
		assertEquals(0, stored.getInt("level", -1));
		assertEquals(Preferences.hard, stored.getInt("difficulty", -1));
	}
}
