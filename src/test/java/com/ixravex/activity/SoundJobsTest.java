/*
 * Tests SoundManager's static state both directly and through the running game. The loaded method
 * resets the queue, counter, last id and the shadow pool's play history before each test, so every
 * test counts from the same start. Each call to ticks runs playSound() once, the step the game
 * loop takes, and the tests count ticks to fix when a queued sound plays. The music test relies on
 * ShadowMediaPlayer's ASSERT behaviour: any call on a player in the wrong state fails the test.
 */
package com.ixravex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.ixravex.data.SoundsConstants;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/** Sound: the game loop plays queued effects, and SoundManager's queue rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBitmapSurfaceView.class)
public class SoundJobsTest {

	/** The SoundPool that SoundManager plays through. */
	static ShadowSoundPool pool() {
		// soundpool is a static field, read through Helper with the class itself as the owner.
		return Shadow.extract(Helper.get(SoundManager.class, "soundpool"));
	}

	@Before
	public void loaded() {
		SoundManager.prepareSounds(RuntimeEnvironment.getApplication(), SoundsConstants.SOUND_IDS,
				SoundsConstants.SOUND_PATH);
		SoundManager.setSoundOn(true);
		SoundManager.onResume();
		SoundManager.playSoundQueue.clear();
		// With the counter at 0, a sound queued at the start of a test plays after the same number
		// of ticks in every test.
		SoundManager.counter = 0;
		SoundManager.lastSoundId = 0;
		pool().clearPlayed();
	}

	private static void ticks(int n) {
		for (int i = 0; i < n; i++) {
			SoundManager.playSound();
		}
	}

	@Test
	public void gameLoopPlaysButtonSoundOnlyWhileSoundIsOn() {
		ActivityController<GameActivity> game = Play.launch();
		SniperView view = game.get().getSniperView();
		pool().clearPlayed();
		Play.tap(view, 300, 400);
		assertTrue(pool().wasResourcePlayed(R.raw.mainbutton));
		Play.tap(view, 400, 240);
		Play.tap(view, 400, 240);
		assertTrue(Helper.menuReady(view));
		SoundManager.setSoundOn(false);
		pool().clearPlayed();
		Play.tap(view, 300, 400);
		assertEquals(SniperView.GAMEBOARD_HELP, view.getSniperViewBoardStatus());
		assertFalse(pool().wasResourcePlayed(R.raw.mainbutton));
		game.pause().stop().destroy();
	}

	@Test
	public void everySoundIdPlaysItsOwnFile() throws Exception {
		Map<String, Integer> raw = new HashMap<String, Integer>();
		for (Field f : R.raw.class.getFields()) {
			// Underscores are removed, so a raw resource named a_b is keyed "ab", which matches
			// the constant SOUND_AB.
			raw.put(f.getName().replace("_", ""), f.getInt(null));
		}
		for (Field f : SoundsConstants.class.getFields()) {
			// Only int constants are ids; the SOUND_IDS array and the other fields are skipped.
			if (f.getType() != int.class) {
				continue;
			}
			int id = f.getInt(null);
			boolean listed = false;
			// Only ids in SOUND_IDS were prepared by loaded, so any other constant is skipped.
			for (int listedId : SoundsConstants.SOUND_IDS) {
				listed |= listedId == id;
			}
			if (!listed) {
				continue;
			}
			pool().clearPlayed();
			SoundManager.lastSoundId = 0;
			SoundManager.playSound(id);
			// Six ticks, because the first test below shows a queued sound has not played after
			// five ticks but has after six.
			ticks(6);
			Integer file = raw.get(f.getName().substring("SOUND_".length()).toLowerCase());
			assertTrue(f.getName(), pool().wasResourcePlayed(file));
		}
	}

	@Test
	public void queuePlaysOnceEveryFifthTickShotFirst() {
		SoundManager.playSound(15);
		ticks(5);
		assertFalse(pool().wasResourcePlayed(R.raw.mainbutton));
		ticks(1);
		assertTrue(pool().wasResourcePlayed(R.raw.mainbutton));

		pool().clearPlayed();
		// The counter carries on from the six ticks above, so five more ticks reach the next play
		// here. Of the two queued ids, only the fire sound plays, once, at rate 1.3.
		SoundManager.playSound(18);
		SoundManager.playSound(10);
		ticks(5);
		assertEquals(1, pool().getResourcePlaybacks(R.raw.fire).size());
		assertEquals(1.3f, pool().getResourcePlaybacks(R.raw.fire).get(0).rate, 0.001f);
		assertFalse("the shot plays alone", pool().wasResourcePlayed(R.raw.onoffchange));

		pool().clearPlayed();
		SoundManager.setSoundOn(false);
		SoundManager.playSound(15);
		// With sound off, even ten ticks play nothing.
		ticks(10);
		assertFalse(pool().wasResourcePlayed(R.raw.mainbutton));
	}

	@Test
	public void musicSwitchesAndResumesOnlyPreparedPlayers() throws Exception {
		// Music on, so setBgMusic starts the player it is given.
		SoundManager.setMusicOn(true);
		MediaPlayer first = prepared();
		SoundManager.setBgMusic(first);
		assertTrue(first.isPlaying());
		SoundManager.setBgMusic(prepared());
		// END is the shadow's state after release.
		assertEquals("the old player is released", ShadowMediaPlayer.State.END, shadowOf(first).getState());
		SoundManager.setBgMusic((MediaPlayer) null);

		// These calls have no asserts of their own. Under ASSERT, stop, pause, resume and clear
		// must each touch only a player in a legal state, or the test fails.
		SoundManager.setBgMusic(prepared());
		SoundManager.stopBgMusic();
		SoundManager.onPause();
		SoundManager.onResume();
		SoundManager.setBgMusic(prepared());
		SoundManager.clearBgMusic();
		SoundManager.onResume();
	}

	private static MediaPlayer prepared() throws Exception {
		MediaPlayer player = new MediaPlayer();
		ShadowMediaPlayer shadow = shadowOf(player);
		shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// Registers 60 s of media for the "music" source, so setDataSource and prepare succeed on
		// a shadow player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("music"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		player.setDataSource("music");
		player.prepare();
		return player;
	}

	@Test
	public void soundsLoadOneByOneAgainAfterRelease() {
		SoundManager.release();
		// After release, sounds are loaded one id and one file at a time, and a queued id still
		// plays within six ticks.
		SoundManager.prepareSound(15, RuntimeEnvironment.getApplication(), R.raw.mainbutton);
		SoundManager.prepareSound(18, RuntimeEnvironment.getApplication(), R.raw.alarm);
		SoundManager.playSound(18);
		ticks(6);
		assertTrue(pool().wasResourcePlayed(R.raw.alarm));
		SoundManager.release();
	}
}
