/*
 * Holds all game audio in static state: short effects through one SoundPool and one looping
 * background MediaPlayer. Effects are first loaded with prepareSounds or prepareSound, which map
 * game sound ids to pool sample ids. A playSound call with an id only queues a reusable
 * PlaySoundAction, and the no-argument playSound, called repeatedly, plays at most one queued
 * request per slot. Background music plays only while musicOn is set and paused is not; checkMusic
 * applies that rule after each change. setBgMusic swaps players and releases the old one, while
 * release rebuilds the pool so sounds must be prepared again.
 */
package com.ixravex.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.ixravex.data.SoundsConstants;
import com.ixravex.util.Debug;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class SoundManager {
	/**
	 * The sounds array is indexed directly by game sound id, so every id must be below this bound.
	 */
	public static final int MAX_SOUND_COUNT = 64;
	
	
	private static boolean soundOn = true;
	private static boolean musicOn = true;
	private static boolean paused = false;
	private static boolean isLoaded = false;
	/**
	 * The pool plays up to 10 streams at once; release replaces it with a fresh one.
	 */
	private static SoundPool soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Slots hold the sample ids returned by SoundPool.load; a slot that was never loaded stays 0.
	 */
	private static int[] sounds = new int[MAX_SOUND_COUNT];
	private static MediaPlayer bgm;
	
	/**
	 * -1 means no stream is held; stopSound resets these after acting on them.
	 */
	private static int bossFireStreamId = -1;
	private static int holdingOnStreamId = -1;
	
	
	public static boolean isSoundOn() {
		return soundOn;
	}
	
	public static void setSoundOn(boolean isOn) {
		soundOn = isOn;
	}
	
	public static boolean isMusicOn() {
		return musicOn;
	}
	
	public static void setMusicVolume(float volume){
		bgm.setVolume(volume,volume);
	}
	
	/**
	 * Takes effect at once: checkMusic starts or pauses the current player.
	 */
	public static void setMusicOn(boolean isOn) {
		musicOn = isOn;
		checkMusic();
	}
	
	public static void onPause() {
		paused = true;
		checkMusic();
		Debug.debug("sound pause");
	}
	
	public static void onResume() {
		paused = false;
		checkMusic();
	}
	
	/**
	 * Example: musicOn true and paused true gives musicShouldOn false, so a playing player is
	 * paused. When the player already matches, or there is no player, nothing happens.
	 */
	private static void checkMusic() {
		if (bgm != null) {
			boolean musicShouldOn = musicOn && !paused;
			if (musicShouldOn && !bgm.isPlaying()) {
				bgm.start();
			} else if (!musicShouldOn && bgm.isPlaying()) {
				bgm.pause();
			}
		}
	}
	
	/**
	 * A later setBgMusic call is needed before music can play again.
	 */
	public static void stopBgMusic(){
		if (bgm != null) {
			Log.w("SoundManager.bgm", "!= null");
			Log.w("bgm.isPlaying()",""+bgm.isPlaying());
			if (bgm.isPlaying()) {
				bgm.stop();
			}
			// A stopped player cannot start again unprepared, so it is released; the next board
			// sets its own.
			bgm.release();
			bgm = null;
		}
	}
	public static void clearBgMusic(){
		boolean musicShouldOn = musicOn;
		Log.w("Media play stop", "Media play stop");
		if (bgm != null) {
			Log.w("SoundManager.bgm", "!= null");
			Log.w("musicShouldOn",""+musicShouldOn);
			if (bgm.isPlaying()) {
				bgm.stop();
			}
			Log.w("bgm.isPlaying()",""+bgm.isPlaying());
			// Released, so a later resume does not start a player that is no longer prepared.
			bgm.release();
			bgm = null;
		}
	}
	
	/**
	 * musicShouldOn is read before the swap. The old player is paused if playing and then
	 * released. Passing null only clears the current player. A new player loops and starts only
	 * when music is allowed.
	 */
	public static void setBgMusic(MediaPlayer bgm) {
		boolean musicShouldOn = musicOn && !paused;
		if (SoundManager.bgm != null) {
			if (musicShouldOn && SoundManager.bgm.isPlaying()) {
				SoundManager.bgm.pause();
			}
			SoundManager.bgm.release();
		}
		SoundManager.bgm = bgm;
		if (bgm != null) {
			bgm.setLooping(true);
			if (musicShouldOn && !bgm.isPlaying()) {
				bgm.start();
			}
		}
	}
	
	/**
	 * MediaPlayer.create returns null on failure, hence the check. The volume is set after
	 * setBgMusic, so the player may already be running at full volume when it drops to 0.5.
	 */
	public static void setBgMusic(Context context, int resid) {
		MediaPlayer bgm = MediaPlayer.create(context, resid);
		setBgMusic(bgm);
		if(bgm != null && resid == R.raw.gamebackground){
			bgm.setVolume(0.5f,0.5f);
		}
	}
	
	public static void setBgMusic(Context context, int resid, float volume) {
		MediaPlayer bgm = MediaPlayer.create(context, resid);
		setBgMusic(bgm);
		if(bgm != null){
			bgm.setVolume(volume,volume);
		}
	}
	
	/**
	 * 0.2 ducks the music; turnUpBackgroundVolume restores the 0.5 level that setBgMusic uses for
	 * the game background.
	 */
	public static void turnDownBackgroundVolume() {
		if(bgm != null){
			bgm.setVolume(0.2f, 0.2f);
		}
	}
	public static void turnUpBackgroundVolume() {
		if(bgm != null){
			bgm.setVolume(0.5f, 0.5f);
		}
	}
	/**
	 * sids and resids are parallel arrays, so resids must be at least as long as sids. Only the
	 * first call loads; later calls do nothing until release clears isLoaded.
	 */
	public static void prepareSounds(Context context, int[] sids, int[] resids) {
		if (!isLoaded) {
			for(int i=0; i<sids.length; i++) {
				sounds[sids[i]] = soundpool.load(context, resids[i], 1);
			}
			isLoaded = true;
		}
	}
	/**
	 * Unlike prepareSounds, this does not set isLoaded, so it can be called repeatedly until
	 * prepareSounds has run.
	 */
	public static void prepareSound(int soundid, Context context, int resid){
		if(!isLoaded){
			sounds[soundid] = soundpool.load(context, resid, 1);
		}
	}
	/**
	 * counter counts calls to the no-argument playSound; lastSoundId holds the id last played from
	 * the head of the queue.
	 */
	static int counter = 0;
	static int lastSoundId = 0;
	/**
	 * One pending play request; instances are reused through soundActionPool rather than allocated
	 * per sound.
	 */
	static class PlaySoundAction {
		int soundid;
		float leftVolume;
		float rightVolume;
		float rate = 1.0f;
		int countSeq;
		public PlaySoundAction(){}
		/**
		 * A request dropped because sound is off or paused is still returned to the pool.
		 */
		public void playSound(){
			if(!soundOn || paused){
				recycle();
				return;
			}
			Debug.debug("play sound --"+soundid);
			// Only the boss fire keeps its stream id, for stopSound to pause.
			if(soundid == SoundsConstants.SOUND_BOSSFIRE){
				bossFireStreamId = soundpool.play(sounds[soundid], leftVolume, rightVolume, 1, 0, rate);
			}else{
				soundpool.play(sounds[soundid], leftVolume, rightVolume, 1, 0, rate);
			}
			Debug.debug("play sound ..");
			recycle();
		}
		private void recycle(){
			soundActionPool.add(this);
		}
	}
	/**
	 * Acts only while sound is on and not paused. The boss fire stream is paused rather than
	 * stopped.
	 */
	public static void stopSound(){
		Debug.debug("stop sound --");
		if(soundOn && !paused){
			if(holdingOnStreamId != -1){
				soundpool.stop(holdingOnStreamId);
				holdingOnStreamId = -1;
			}
			if(bossFireStreamId != -1){
				soundpool.pause(bossFireStreamId);
				bossFireStreamId = -1;
			}
		}
		Debug.debug("stop sound ..");
	}
	/**
	 * Skips the queue; a SoundPool loop count of 5 means the sample plays six times in all.
	 */
	public static void playSound_repeate(int soundid) {
		if(!soundOn || paused){
			return;
		}
		soundpool.play(sounds[soundid], 1.0f, 1.0f, 1, 5, 1.0f);
	}
	/**
	 * Reuses the last pooled action when there is one, so removal from the ArrayList is cheap. The
	 * fire sound is queued at rate 1.3, a faster, higher-pitched playback.
	 */
	public static void playSound(int soundid) {
		PlaySoundAction psAction;
		if(soundActionPool.isEmpty()){
			psAction = new PlaySoundAction();
		}else{
			psAction = soundActionPool.remove(soundActionPool.size()-1);
		}
		if(psAction != null){
			float leftVolume,rightVolume,rate;
			if(soundid == SoundsConstants.SOUND_FIRE){
				leftVolume = 1.0f;
				rightVolume= 1.0f;
				rate = 1.3f;
			}else{
				leftVolume = 1.0f;
				rightVolume= 1.0f;
				rate = 1.0f;
			}
			psAction.soundid = soundid;
			psAction.leftVolume = leftVolume;
			psAction.rightVolume = rightVolume;
			psAction.rate = rate;
			psAction.countSeq = counter;
			playSoundQueue.offer(psAction);
		}
	}
	/**
	 * Same queuing as playSound(int), but with the caller's volumes and the normal rate.
	 */
	public static void playSound(int soundid,float leftVolume,float rightVolume) {
		PlaySoundAction psAction;
		if(soundActionPool.isEmpty()){
			psAction = new PlaySoundAction();
		}else{
			psAction = soundActionPool.remove(soundActionPool.size()-1);
		}
		if(psAction != null){
			psAction.soundid = soundid;
			psAction.leftVolume = leftVolume;
			psAction.rightVolume = rightVolume;
			psAction.countSeq = counter;
			psAction.rate = 1.0f;
			playSoundQueue.offer(psAction);
		}
	}
	// Plays queued sounds only on every fifth call.
	public static void playSound() {
		// Trace: counter enters at 0,1,2,3,4 and only increments; the sixth call sees 5, resets it
		// to 0 and plays, then the trailing increment makes it 1. After that, playback happens
		// every fifth call. The early return below skips that increment, so the next playback
		// comes six calls later.
		if(counter >=5 ){
			counter = 0;
			// After the boss fire, the fire or the boss laugh, this tick plays nothing and keeps the
			// queue. Clearing lastSoundId lets the next tick proceed.
			if(lastSoundId == SoundsConstants.SOUND_BOSSFIRE || lastSoundId == SoundsConstants.SOUND_FIRE
					|| lastSoundId == SoundsConstants.SOUND_BOSSLAUGH){
				lastSoundId = 0;
				return ;
			}
			if(!playSoundQueue.isEmpty()){
				boolean played = false;
				// The element is removed during iteration, but the loop breaks right away, so no
				// further next call happens on the iterator.
				for (PlaySoundAction psaAction : playSoundQueue) {
					// A queued fire request is played ahead of the others.
					if(psaAction.soundid == SoundsConstants.SOUND_FIRE){
						psaAction.playSound();
						playSoundQueue.remove(psaAction);
						played = true;
						break;
					}	
				}
				// Without a fire request, the head plays and every other request is discarded.
				// Example: a queue of hit then coin plays hit and drops coin.
				if(!played){
					PlaySoundAction psa = playSoundQueue.poll();
					if(psa != null){
						lastSoundId = psa.soundid;
						psa.playSound();
					}
					playSoundQueue.clear();
				}
			}
		}
		counter++;
	}
	
	/**
	 * Requests queue here between playSound(int) calls and the next playing slot. soundActionPool
	 * holds actions ready for reuse.
	 */
	public static Queue<PlaySoundAction> playSoundQueue = new LinkedList<PlaySoundAction>();
	public static ArrayList<PlaySoundAction> soundActionPool = new ArrayList<PlaySoundAction>();
	/**
	 * The old sample ids in sounds refer to the released pool and stay stale until the sounds are
	 * prepared again.
	 */
	public static void release() {
		soundpool.release();
		soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// Clearing isLoaded lets the next prepare call load again, into the new pool.
		isLoaded = false;
	}
}
