/*
 * Runs one round of an endless-mode sniper game on an Android canvas. Each frame, onDraw first
 * advances the state through updateGameStatus: enemies animate, cleared ones are removed, the win
 * is checked, new enemies spawn and the player may be hit. It then draws the scene, either
 * full-screen or through a zoomed scope whose matrix follows accelerometer tilt. Touches open the
 * scope, fire, or hold (slower aiming that drains energy) depending on the area touched. Levels
 * come from a shuffled stack of fifteen scenes, and score and progress persist through Preferences
 * between rounds; after a win or game over a ResultBoard takes over drawing and touch.
 */
package com.ixravex.board;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;

import com.ixravex.activity.R;
import com.ixravex.activity.SniperView;
import com.ixravex.activity.SoundManager;
import com.ixravex.data.Level;
import com.ixravex.data.LevelData;
import com.ixravex.data.Position;
import com.ixravex.data.Preferences;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;
import com.ixravex.model.Person;
import com.ixravex.model.PersonModel1;
import com.ixravex.model.PersonModel2;
import com.ixravex.model.PersonModel3;
import com.ixravex.model.PersonModel4;
import com.ixravex.model.PersonModel5;
import com.ixravex.model.PersonModel6;
import com.ixravex.model.PersonModel7;
import com.ixravex.model.PersonModel8;
import com.ixravex.model.PersonModel9;
import com.ixravex.util.Vibrate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Relies on openBoard or startNextLevel running before the first frame, because those load the
 * level, the background bitmap and the first enemies that onDraw and onTouchEvent use.
 */
public class GameBoardEndless implements Board {

	/**
	 * The status values are plain static ints, and gameStatus is static, so every class that reads
	 * GameBoardEndless.gameStatus sees the same state.
	 */
	public static int GAME_PAUSE = 1;
	public static int GAME_RUNNING = 2;
	public static int GAME_OVER = 3;
	public static int GAME_WIN = 4;
	public static int GAME_BEENKILLED = 5;
	/**
	 * Starts at -1, which matches no listed state, so onDraw draws nothing and onTouchEvent
	 * ignores input until prepareBoard sets GAME_RUNNING.
	 */
	public static int gameStatus = -1;
	private Level level;
	private Position[] positions;
	/**
	 * createdEnemies counts spawns in this level against the maxEnemies quota, and currentEnemies
	 * counts persons still in currentAliveEnemies; the level is won once currentEnemies is 0 and
	 * the quota is used up.
	 */
	private int createdEnemies;
	private int maxEnemies;
	private int currentEnemies;
	private int killedEnemies;
	private int Score;
	/**
	 * Number of hits the player can still take, drawn as one medical icon each; reaching 0
	 * switches to GAME_BEENKILLED.
	 */
	private int Health = 5;
	private SniperView ixravexView;
	/**
	 * createPersonModel keeps this list sorted by foot position, ascending. Drawing in list order
	 * therefore paints lower (nearer) persons last, and fire walks it backwards so those are
	 * tested first.
	 */
	public ArrayList<Person> currentAliveEnemies = new ArrayList<Person>();

	/**
	 * Recomputed every frame by clearDeadEnemiesAndCheckIsAnyOneShooting as the number of persons
	 * in the SHOOTING state whose shot is still PREPAREING.
	 */
	private int hasEnemyShooting;
	private long lastCheckTime;
	private int checkBeenShotIntervalTime;
	private float beenShotProbability;
	private float energySpeed;
	public Random random;

	private final int ACTION_MASK = 255;
	private final int ACTION_DOWN = 0;
	private final int ACTION_UP = 1;
	private final int ACTION_POINTER_DOWN = 5;
	private final int ACTION_POINTER_UP = 6;
	private final int ACTION_POINTER_ID_MASK = 65280;
	private final int ACTION_POINTER_ID_SHIFT = 8;

	private int screenWidth;
	private int screenHeight;
	private float scaleX;
	private float scaleY;
	private float scale;
	private boolean scaleFlag;
	private RectF rectBackground;

	/**
	 * These rectangles are given in unscaled reference coordinates and are multiplied in place by
	 * scaleX/scaleY once, in scaleRects, so they must not be scaled again.
	 */
	private RectF rectFireButton = new RectF(623, 273, 810, 490);
	private RectF rectFireReady = new RectF(705, 336, 810, 490);
	private RectF rectHoldButton = new RectF(-10, 207, 187, 490);
	private RectF rectHoldReady = new RectF(-10, 336, 93, 490);
	private RectF rectScoreBar = new RectF(0, 0, 800, 60);
	private RectF rectEngergy = new RectF(86, 212, 109, 326);
	private RectF rectHoldTouchArea = new RectF(0, 283, 140, 480);

	private RectF rectFbullet = new RectF(710, 267, 746, 310);
	private RectF rectFbulletAnimation = new RectF();

	private RectF rectTime = new RectF(392,30,420,40);
	private RectF rectScore = new RectF(705,36,774,40);
	private RectF rectMission = new RectF(58, 160, 710, 298);

	private RectF rectBulletHole1 = new RectF(513, 351, 575, 418);
	private RectF rectBulletHole2 = new RectF(103, 39, 216, 161);
	private RectF rectBulletHole3 = new RectF(390, 331, 492, 439);
	private RectF rectResult = new RectF(185, 64, 615, 129);
	private RectF rectHeadShoot = new RectF(458, 112, 751, 145);
	private RectF rectBodyShoot = new RectF(458, 156, 723, 188);
	private RectF rectFootShoot = new RectF(458, 194, 689, 221);

    /**
     * Text anchors for the clock and the score; initGameBoard scales them and moves the y values
     * down by the font height, since drawText takes a baseline.
     */
    private float left_time=404;
    private float top_time=10;
    private float left_score=720;
    private float top_score=18;
    
    
    /**
     * Side of the square scope window; it is scaled by the smaller of the two scale factors so it
     * stays square on any screen.
     */
    private float cameraWidth = 476;
    private float cameraCenterX;
    private float cameraCenterY;
    private float cameraDx;
    private RectF rectCamera;
    private RectF rectCameraDraw;
	private Bitmap sceneBackgroundBmp;

	/**
	 * Layout of the health icons: icon i is drawn at medicalX + (medicalWidth + medicalPadding) *
	 * i.
	 */
	private float medicalX = 11;
	private float medicaly = 22;
	private float medicalWidth = 22;
	private float medicalHeight = 18;
	private float medicalPadding = 6;

	private int mFontHeight;

	private Typeface mFace;
	
	private Paint mPaint;
	private Paint scorePaint;
	private Paint hitPaint;
	private float textSize=24;
	private float hitsSize=57.77f;
    private float hits_left=27f;
    private float hits_top=88;
    
    /**
     * Glyph widths of the seconds string last computed by drawTime. They are kept between frames
     * so the frozen clock after a win is still positioned with the same widths.
     */
    private float []letterWidth=new float[10];
    private long seconds;
    private long mils;

	private Paint backgroundPaint;
	private Paint bloodPaint = new Paint();
	private Paint shootStatusPaint = new Paint();
	private int shootStatusAlpha = 255;

	private Sensor sensor;
	private SensorManager sensorMgr;
	private SensorEventListener lsnn;

	/**
	 * DEBUG also gates behaviour, not just logging: the timed hit roll in checkIsBeenShot and the
	 * second-pointer position lookup when the scope is closed both run only while it is true.
	 */
	private boolean DEBUG = true;

	private Context context;
	private Camera camera;
	private Matrix matrixCamera = new Matrix();
	private Matrix matrixShake = new Matrix();
	private Matrix matrixEnergy = new Matrix();
	private Matrix matrixBullet = new Matrix();

	/**
	 * currentTime is stamped at the start of each onDraw and lastUpdateTime at the end of a
	 * running frame; their difference is the frame time used for energy and scope movement.
	 */
	private long currentTime;
	private long lastUpdateTime;
	private long lastShootTime;
	private long levelUsedTime;
	private long gameStartTime;
	private long gameLastTime;
	private long updateStartTime;

	/**
	 * Limits on the camera matrix translation: leftBound and topBound are the largest allowed
	 * values and rightBound and bottomBound (negative) the smallest.
	 */
	private float leftBound;
	private float topBound;
	private float rightBound;
	private float bottomBound;

	/**
	 * Position id freed most recently; spawning skips it so a new enemy does not appear at the
	 * exact spot where one just disappeared.
	 */
	private int lastDeadPersonPositonId = -1;

	private boolean FLAG_isCameraOn = false;
	/**
	 * Set by fire and cleared only when the five-step shake ends, so it also blocks another shot
	 * during the shake.
	 */
	private boolean FLAG_ISFIREED = false;
	private boolean FLAG_isHolding = false;
	private float dPix = 0.06f;
	private float touchX;
	private float touchY;
	private int holdTouchPointer = -1;
	private int fireTouchPointer = -1;
	/**
	 * Cleared by fire; drawButton sets it again once a second has passed since the shot and no
	 * finger is still on the fire button.
	 */
	private boolean FLAG_iSLoaded = true;
	private boolean FLAG_isEnergyFull = true;
	/**
	 * Energy spent by holding, in scaled pixels between 0 and MAXENERGY; it is also the downward
	 * offset of the energy bar image.
	 */
	private float usedEnergy = 0;
	private float MAXENERGY = 120;
	/**
	 * Step of the shot shake: 0 to 3 apply the four offsets in turn, and 4 resets the matrix and
	 * ends the shake.
	 */
	private int cameraShakeAnimationFlag = 0;
	private Resources res;
	private BitmapFactory.Options options;

	boolean FLAG_BulletAnimation = false;
	private int levelNum = 0;

	/**
	 * Offset of the ejected-bullet image from rectFbullet, its per-frame velocity, and acce, the
	 * gravity added to the y velocity each frame.
	 */
	private float sx = 0;
	private float sy = 0;
	private float bulletVelX = -2.0f;
	private float bulletVelY = -15f;
	private float acce = 1;
	private float bulletRotate = 0;
	private float bulletCenterx;
	private float bulletCentery;
	private boolean FLAG_BeenShot = false;
	private boolean FLAG_BeenShotAnimation = false;
	private int bloodAlpha = 200;
	private int healthBonus;
	private int timeBonus;

	private int totalLocation;
	/**
	 * Ascending start indices: type i owns positions typeNum[i] up to typeNum[i+1]-1, and the last
	 * type runs to the end of level.positions.
	 */
	private int[] typeNum;// 存放每个类型人的位置从开始位置到结束位置
	private boolean[] isRemainThisTypePerson;
	/**
	 * Occupancy flag per position id, set on spawn and cleared when the person reaches CLEAR;
	 * loadLevelData clears the entries for the level's positions.
	 */
	private boolean[] hasPerson = new boolean[50];
	private String shootText = new String();
	/**
	 * Hit streak shown as "N HITS"; a shot that hits nothing resets it to 0.
	 */
	private int hits = 0;
	/**
	 * Frame counter for the shots of persons with id 7, used by checkIsBeenShot to roll only once
	 * per 12 counted frames.
	 */
	private int personShootCounter = 0;
	private long levelTime;
	private int difficulty;
	/**
	 * Indexed by levelNum * 3 + difficulty, as is _LevelTime. For example, level 4 at difficulty 1
	 * gives index 13, which holds 6000 ms here and 140 s in _LevelTime.
	 */
	private int[] CheckBeenShotIntervalTime = { 6500, 6000, 5600, 6500, 6000,
			5600, 6500, 6000, 5600, 6500, 6000, 5600, 6500, 6000, 5600, 6500,
			6000, 5600, 6500, 6000, 5600, 6500, 6000, 5600, 6500, 6000, 5600,
			6500, 6000, 5600, 6500, 6000, 5600, 6500, 6000, 5600, 6500, 6000,
			5600, 6500, 6000, 5600, 6500, 6000, 5600, };
	private boolean FLAG_isResultBoardOpen = false;
	private ResultBoard resultBoard;
	private int resultAlpha = 0;
	private boolean FLAG_IsBackgroundMusicON = false;

	private int HitsAlpha = 255;
	private boolean FLAG_DrawHit = false;

	private Vibrate mVibrate;
	private boolean FLAG_isWin = false;
	private int winCounter = 0;
	/*-----sensor variable-----*/
	private static float x_acceleroMeter;
	private static float y_acceleroMeter;
	private static float z_acceleroMeter;

	/**
	 * Tilt treated as neutral, captured when the scope opens, so the vertical scope movement
	 * follows changes from the pose held at that moment.
	 */
	private float referenceY_acceleroMeter;

	/*-----camera shaking -----*/
	private float shakeX1 = 5;
	private  float shakeY1 = -10;
	private float shakeX2 = -18;
	private float shakeY2 = 14;
	private float shakeX3 = 15;
	private float shakeY3 = -13;
	private float shakeX4 = -13;
	private float shakeY4 = -10;

	/**
	 * Chance per timed check that a preparing enemy hits the player; loadLevelData picks one entry
	 * from the endless level counter.
	 */
	private float[] BeenShotProbability = { 0.3f, 0.32f, 0.34f, 0.36f, 0.38f,
			0.4f, 0.42f, 0.44f };
	/**
	 * Level duration in milliseconds; within each group of three, difficulty 0, 1 and 2 give 160,
	 * 140 and 120 seconds.
	 */
	private long[] _LevelTime = { 160 * 1000, 140 * 1000, 120 * 1000,
			160 * 1000, 140 * 1000, 120 * 1000, 160 * 1000, 140 * 1000,
			120 * 1000, 160 * 1000, 140 * 1000, 120 * 1000, 160 * 1000,
			140 * 1000, 120 * 1000, 160 * 1000, 140 * 1000, 120 * 1000,
			160 * 1000, 140 * 1000, 120 * 1000, 160 * 1000, 140 * 1000,
			120 * 1000, 160 * 1000, 140 * 1000, 120 * 1000, 160 * 1000,
			140 * 1000, 120 * 1000, 160 * 1000, 140 * 1000, 120 * 1000,
			160 * 1000, 140 * 1000, 120 * 1000, 160 * 1000, 140 * 1000,
			120 * 1000, 160 * 1000, 140 * 1000, 120 * 1000, 160 * 1000,
			140 * 1000, 120 * 1000 };

	/**
	 * Takes the screen size and the scale factors relative to the reference layout. It wires the
	 * accelerometer listener (registered later by openBoard) and builds the scaled layout before
	 * creating the result board.
	 */
	public GameBoardEndless(int width, int height, float sx, float sy,
			Context context, SniperView kekeView) {
		screenWidth = width;
		screenHeight = height;
		scaleX = sx;
		scaleY = sy;
		this.context = context;
		ixravexView = kekeView;

		final Display display = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay();
		sensorMgr = (SensorManager) (((Activity) this.context)
				.getSystemService(Context.SENSOR_SERVICE));
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Maps raw accelerometer axes to screen axes: in the natural rotation x is negated, and at
		// 90 degrees x and y are swapped. In any other rotation the previous values stay
		// unchanged.
		lsnn = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent e) {
				final int res = display.getOrientation();
				if (res == Surface.ROTATION_0) {
					x_acceleroMeter = -e.values[0];
					y_acceleroMeter = e.values[1];
					z_acceleroMeter = e.values[2];
				} else if (res == Surface.ROTATION_90) {
					y_acceleroMeter = e.values[0];
					x_acceleroMeter = e.values[1];
					z_acceleroMeter = e.values[2];
				}

			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {

			}
		};

		// Must run before anything that draws, because it scales the layout, builds the paints and
		// creates the Random used by spawning.
		initGameBoard();

		resultBoard = new ResultBoard(width, height, sx, sy, context, kekeView,
				false);
	}

	/**
	 * The order matters: statuses advance first so that persons reaching CLEAR are removed and
	 * free their positions before the win check and the spawning in the same frame.
	 */
	public void updateGameStatus() {
		if (gameStatus == GAME_RUNNING) {
			updateEnemiesStatus();
			clearDeadEnemiesAndCheckIsAnyOneShooting() ;

			checkWin(); 
			createEnemies();
			checkIsBeenShot();
			
		} else if (gameStatus == GAME_WIN) {
		}
	}

	private void updateEnemiesStatus() {

		if (!currentAliveEnemies.isEmpty()) {
			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				currentAliveEnemies.get(i).changeStatus();
			}
		}

	}

	/**
	 * Combines two ways of hurting the player, timed from lastCheckTime. With a 6000 ms interval,
	 * for example: from 0 to 5999 ms, firing persons with id 7 give a 15% roll every 12 counted
	 * frames. From 6000 to 6999 ms, one roll at beenShotProbability happens if any enemy is
	 * preparing a shot. From 7000 ms the window restarts.
	 */
	private void checkIsBeenShot() {
		if (gameStatus == GAME_BEENKILLED) {
			return;
		}

		long currentTime = System.currentTimeMillis();
		// A gap over ten seconds happens only when frames have stopped, for example during a
		// pause, so the window restarts instead of counting that time.
		if (currentTime - lastCheckTime > 10000) {
			lastCheckTime = currentTime;
			return;
		}
		if (currentTime - lastCheckTime < checkBeenShotIntervalTime) {
			
			if(!currentAliveEnemies.isEmpty()){
				for(int i =0; i< currentAliveEnemies.size(); i++){
					if(currentAliveEnemies.get(i).getPersonStatus()==Person.SHOOTING&&
							currentAliveEnemies.get(i).getShootingStatus()==Person.FIREING&&
							currentAliveEnemies.get(i).getPersonId()==7){
						
						personShootCounter++;
						// Returning here ends the whole check for this frame, so at most one roll
						// happens per 12 counted frames.
						if(personShootCounter<12){
							return;
						}
						if (random.nextFloat() < 0.15) {
							FLAG_BeenShot = true;
							Health--;
							Log.w("BeenShoot", "-------------BeenShot");
							Log.w("currentTime", "" + System.currentTimeMillis());
							mVibrate.playVibrate();
							if (Health == 0) {
								gameStatus = GAME_BEENKILLED;
							}
							SoundManager.playSound(SoundsConstants.SOUND_HURT);
							lastCheckTime = System.currentTimeMillis();
							personShootCounter = 0;
						}
						// Reset whether or not the roll hit, so the next roll needs another 12
						// counted frames.
						personShootCounter = 0;
					}
				}
			}
			
			return;
		} else if (currentTime - lastCheckTime <checkBeenShotIntervalTime+1000) {
			// If no enemy is preparing, lastCheckTime stays unchanged and the check repeats every
			// frame until the one-second window ends.
			if (DEBUG && hasEnemyShooting > 0) {
				if (DEBUG && random.nextFloat() < beenShotProbability) {
					FLAG_BeenShot = true;
					Health--;
					Log.w("BeenShoot", "-------------BeenShot");
					mVibrate.playVibrate();
					if (Health == 0) {
						gameStatus = GAME_BEENKILLED;
					}
					SoundManager.playSound(SoundsConstants.SOUND_HURT);
				}
				lastCheckTime = System.currentTimeMillis();
			}
		} else {
			lastCheckTime = System.currentTimeMillis();
			return;
		}
	}

	/**
	 * Removes persons in the CLEAR state and frees their positions. The index only advances when
	 * nothing is removed, because remove shifts the later elements down.
	 */
	private void clearDeadEnemiesAndCheckIsAnyOneShooting() {
		hasEnemyShooting = 0;
		if (currentAliveEnemies.isEmpty()) {
			Log.w("no Enemies", "-----------------  Fuck no Enemies!");
		} else {
			for (int i = 0; i < currentAliveEnemies.size();) {
				int personStatus = currentAliveEnemies.get(i).getPersonStatus();
				if (personStatus == Person.CLEAR) {
					hasPerson[currentAliveEnemies.get(i).getPositionID()] = false;
					lastDeadPersonPositonId = currentAliveEnemies.get(i)
							.getPositionID();
					currentEnemies--;
					currentAliveEnemies.remove(i);
				} else {
					if (personStatus == Person.SHOOTING
							&& currentAliveEnemies.get(i).getShootingStatus() == Person.PREPAREING) {
						hasEnemyShooting++;
					}
					i++;
				}
			}
		}

	}

	private void checkWin() {
		// Uses ==, while createEnemies uses <=; when both conditions hold, win is called twice in
		// the same frame.
		if (currentEnemies == 0 && maxEnemies == createdEnemies) {
			win();
		}
	}

	private void checkGameOver() {

	}

	/**
	 * Delays the result screen. The first call records the remaining time and sets FLAG_isWin,
	 * which freezes the clock. Each call adds one to winCounter, and results are applied at 100.
	 * Because checkWin and createEnemies both call this once the quota is met, the counter usually
	 * rises by two per frame.
	 */
	private void win() {
		if(!FLAG_isWin){
			// Despite its name, this holds the remaining time: levelTime minus the elapsed time.
			levelUsedTime = levelTime- (System.currentTimeMillis()-gameStartTime);
			FLAG_isWin =true;
			Log.w("win", "win");
		}
		
		winCounter++;
		if(winCounter<100){
			return;
		}else{
			winCounter =0;
			FLAG_isWin = false;
			if (gameStatus == GAME_RUNNING) {
				healthBonus = Health * 100;
				// Example: with 3 health left and 45000 ms remaining, healthBonus is 300 and
				// timeBonus is 450, both added to Score.
				timeBonus = (int) (levelUsedTime / 1000) * 10;
				Score = Score + healthBonus + timeBonus;
				// Advancing the counter raises difficulty and hit chance in the next
				// loadLevelData. Storing levelNum lets that call skip this scene.
				Preferences
						.setEndlessLevelCounter(Preferences
								.getEndlessLevelCounter() + 1);
				Preferences.setEndlessScore(Score);
				Preferences.setEndlessStatus(true);
				Preferences.setEndlessLevel(levelNum);
				gameStatus = GAME_WIN;
				if (!FLAG_isResultBoardOpen) {
					go2ResultBoard();
					FLAG_isResultBoardOpen = true;
				}
			}
			
		}
		
		
		
	}

	/**
	 * Closes this board first, which frees the background, stops the sensor and stops the music,
	 * then opens the result board with the outcome held in gameStatus.
	 */
	public void go2ResultBoard() {
		closeBoard();
		if (gameStatus == GAME_OVER) {
			resultBoard.openBoard(false, 0, 0, 0);
			SoundManager.playSound(SoundsConstants.SOUND_GAMEOVER);
		} else if (gameStatus == GAME_WIN) {
			resultBoard.openBoard(true, Score, healthBonus, timeBonus);
			SoundManager.playSound(SoundsConstants.SOUND_MISSIONCLEAN);
		}
	}

	/**
	 * Reached from drawTime when the clock runs out and from drawBeenShotAnimation after the last
	 * hit. It wipes the saved endless run and submits Score as a possible high score. A round that
	 * has already switched to GAME_WIN keeps that status.
	 */
	private void gameOver() {
		Preferences.setEndlessLevelCounter(0);
		Preferences.setEndlessScore(0);
		Preferences.setEndlessStatus(false);
		Preferences.setEndlessLevel(0);
		Preferences.storeEndlessHighScore(Score);
		if(gameStatus!=GAME_WIN)
		gameStatus = GAME_OVER;
		if (!FLAG_isResultBoardOpen) {
			go2ResultBoard();
			FLAG_isResultBoardOpen = true;
		}
	}

	/**
	 * Adds a bonus by hit status plus one point per kill: status 3 gives 11 points, status 2 gives
	 * 6 and status 4 gives 3.
	 */
	private void updateScore(int status) {
		switch (status) {
		case 2:
			Score += 5;
			break;
		case 3:
			Score += 10;
			break;
		case 4:
			Score += 2;
			break;
		}
		killedEnemies++;
		Score++;
	}

	/**
	 * Runs the game logic and the drawing in one pass per frame, so the game only advances while
	 * the view keeps drawing.
	 */
	public void onDraw(Canvas c) {
		currentTime = System.currentTimeMillis();

		updateGameStatus();
		if (gameStatus == GAME_RUNNING || gameStatus == GAME_BEENKILLED) {

			playBackgroundMusic();
			calculateEnery();

			c.drawColor(Color.BLACK);

			// With the scope on, only the background and the enemies go through matrixCamera; the
			// blood flash and the scope overlay are drawn in screen coordinates.
			if (FLAG_isCameraOn) {
				getCameraMoveDistance();
				c.save();
				c.concat(matrixCamera);
				c.drawBitmap(sceneBackgroundBmp, null, rectBackground, null);
				drawEnemies(c);
				c.restore();

				if (FLAG_BeenShot) {
					FLAG_BeenShotAnimation = true;
					FLAG_BeenShot = false;
					bloodAlpha = 200;
				}
				if (FLAG_BeenShotAnimation) {
					drawBeenShotAnimation(c);
				}
				drawCover(c);
			} else {
				c.drawBitmap(sceneBackgroundBmp, null, rectBackground,
						backgroundPaint);
				drawEnemies(c);
				if (FLAG_BeenShot) {
					FLAG_BeenShotAnimation = true;
					FLAG_BeenShot = false;
					bloodAlpha = 200;
				}
				if (FLAG_BeenShotAnimation) {
					drawBeenShotAnimation(c);
				}
				// The bullet keeps moving while the scope is off, so its animation can finish even
				// though it is only drawn inside the scope overlay.
				if (FLAG_BulletAnimation)
					updateBullet();

			}
			drawScoreBar(c);

			drawShootStatus(c);
			drawHits(c);
			// Updated only in running frames, so the first frame after a pause sees a large gap;
			// getCameraMoveDistance ignores gaps over 100 ms.
			lastUpdateTime = currentTime;

		} else if (gameStatus == GAME_PAUSE) {

		} else if (gameStatus == GAME_OVER) {
			if (FLAG_isResultBoardOpen)
				resultBoard.onDraw(c);
		} else if (gameStatus == GAME_WIN) {
			if (FLAG_isResultBoardOpen)
				resultBoard.onDraw(c);
		}

	}

	private void playBackgroundMusic() {
		if (!FLAG_IsBackgroundMusicON && Preferences.isMusicOn()) {
			FLAG_IsBackgroundMusicON = true;
			SoundManager.setBgMusic(context, R.raw.gamebackground, 0.4f);
			Log.w("play background music", "play background music");
		}
	}

	/**
	 * Fades the red flash from alpha 200 by 5 per frame, about 40 frames. The game-over check for
	 * zero health runs only after the fade, so the final hit is always shown.
	 */
	private void drawBeenShotAnimation(Canvas c) {
		bloodAlpha -= 5;
		if (bloodAlpha < 0) {
			bloodAlpha = 200;
			FLAG_BeenShotAnimation = false;
			if (Health <= 0)
				gameOver();
		} else {
			int color = Color.argb(bloodAlpha, 160, 13, 0);
			c.drawColor(color);
		}
	}

	private void drawEnemies(Canvas c) {
		if (currentAliveEnemies.isEmpty()) {
			if (DEBUG) {
				Log.w("no Enemies on draw", "no enemies");
			}
		} else {
			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				currentAliveEnemies.get(i).onDraw(c);
			}

		}
	}

	/**
	 * Draws one medical icon per remaining health point over the bar, then the clock and the
	 * score.
	 */
	private void drawScoreBar(Canvas c) {
		c.drawBitmap(Textures.scoreBarBmp, null, rectScoreBar, null);

		for (int i = 0; i < Health; i++) {
			c.drawBitmap(Textures.medicalBmp, medicalX
					+ (medicalWidth + medicalPadding) * i, medicaly, null);
		}

		drawTime(c);
		drawScore(c);
	}

	
	private void drawScore(Canvas c){
		// Its own widths, so the frozen clock keeps those of its seconds.
		float []letterWidth=new float[10];
		for(int i=0;i<10;i++){letterWidth[i]=0;}
		// getTextWidths writes one width per character, and the unused entries stay zero, so the
		// sum is the width of the whole number and the text is centred on left_score.
		scorePaint.getTextWidths(String.valueOf(Score), letterWidth);
		float width =0;
		for(int i=0;i<10;i++) 	width +=letterWidth[i];
		c.drawText(""+Score, left_score-width/2, top_score, scorePaint);
	}
	
	/**
	 * Shows the remaining time as seconds and hundredths. The text starts at left_time minus the
	 * width of the seconds digits, so the colon stays at left_time as the digit count changes. For
	 * example, 83450 ms shows "83:45".
	 */
	private void drawTime(Canvas c){
		// After a win the time is no longer recomputed, so the last seconds and hundredths stay on
		// screen.
		if(!FLAG_isWin){
			long time = levelTime - (System.currentTimeMillis() - gameStartTime);
			if(time<0) {
				time=0;
				gameOver();
				}
			
			for(int i=0;i<10;i++){letterWidth[i]=0;}
			seconds = time / 1000;
			mils =(time % 1000)/10;
			mPaint.getTextWidths(String.valueOf(seconds), letterWidth);
		}
		
		float width =0;
		for(int i=0;i<10;i++) 	width +=letterWidth[i];
		
		c.drawText(""+seconds+":"+mils, left_time-width, top_time, mPaint);
	}
	
	

	/**
	 * The shake matrix moves only the overlay. Clipping with DIFFERENCE paints black everything
	 * outside the square scope window while leaving the scene inside it visible.
	 */
	private void drawCover(Canvas c) {
		if (FLAG_ISFIREED) {
			doShootCameraShake();
		}
		c.save();
		c.concat(matrixShake);
		c.save();
		c.clipRect(rectCamera, Region.Op.DIFFERENCE);
		c.drawColor(Color.BLACK);
		c.restore();

		if (FLAG_isHolding) {
			c.drawBitmap(Textures.camera1Bmp, null, rectCameraDraw, null);
		} else {
			c.drawBitmap(Textures.cameraBmp, null, rectCameraDraw, null);
		}

		drawButton(c);
		c.restore();
	}

	/**
	 * Fades the streak text by 8 alpha per frame, so it shows for about 32 frames after each hit.
	 */
	private void drawHits(Canvas c) {

		if (FLAG_DrawHit) {
			hitPaint.setAlpha(HitsAlpha);
			HitsAlpha -= 8;
			if (HitsAlpha <= 0) {
				HitsAlpha = 255;
				FLAG_DrawHit = false;
			}
			if (hits != 0) {
				c.drawText("" + String.valueOf(hits) + " HITS", hits_left,
						hits_top, hitPaint);
			}
		}

	}

	/**
	 * Multiplies the offsets in place, so it must run exactly once, from initGameBoard.
	 */
	private void initShakeXY() {
		shakeX1 *= scaleX;
		shakeX2 *= scaleX;
		shakeX3 *= scaleX;
		shakeX4 *= scaleX;
		shakeY1 *= scaleY;
		shakeY2 *= scaleY;
		shakeY3 *= scaleY;
		shakeY4 *= scaleY;
	}

	/**
	 * Advances one step per frame while FLAG_ISFIREED is set; the fifth call resets the matrix and
	 * clears the flag, which allows firing again.
	 */
	private void doShootCameraShake() {
		if (cameraShakeAnimationFlag == 0) {
			cameraShakeAnimationFlag = 1;
			matrixShake.postTranslate(shakeX1, shakeY1);
		} else if (cameraShakeAnimationFlag == 1) {
			cameraShakeAnimationFlag = 2;
			matrixShake.postTranslate(shakeX2, shakeY2);
		} else if (cameraShakeAnimationFlag == 2) {
			cameraShakeAnimationFlag = 3;
			matrixShake.postTranslate(shakeX3, shakeY3);
		} else if (cameraShakeAnimationFlag == 3) {
			cameraShakeAnimationFlag = 4;
			matrixShake.postTranslate(shakeX4, shakeY4);
		} else {
			cameraShakeAnimationFlag = 0;
			matrixShake.reset();
			FLAG_ISFIREED = false;
		}
	}
	

	private void drawButton(Canvas c) {

		drawEnergy(c);
		c.drawBitmap(Textures.holdButton, null, rectHoldButton, null);
		long now = System.currentTimeMillis();
		// The weapon counts as reloaded only after one second and after the fire finger has
		// lifted, so holding the button cannot fire repeatedly.
		if (!FLAG_iSLoaded && (now - lastShootTime) > 1000
				&& fireTouchPointer == -1) {
			FLAG_iSLoaded = true;
		}
		if (FLAG_iSLoaded) {
			c.drawBitmap(Textures.fireButtonBmp, null, rectFireButton, null);
		} else {
			c.drawBitmap(Textures.fireButtonBmp1, null, rectFireButton, null);
		}

		if (fireTouchPointer == -1) {
			c.drawBitmap(Textures.fireButtonReady, null, rectFireReady, null);
		}

		if (FLAG_isEnergyFull) {
			c.drawBitmap(Textures.holdButtonReady, null, rectHoldReady, null);
		}

		if (FLAG_BulletAnimation) {
			drawBulletAnimation(c);
		}
	}

	/**
	 * The translation set by calculateEnery moves the bar down by usedEnergy pixels, showing less
	 * energy the longer the player holds.
	 */
	private void drawEnergy(Canvas c) {

		c.save();
		c.concat(matrixEnergy);
		c.drawBitmap(Textures.energyBmp, null, rectEngergy, null);

		c.restore();

	}

	/**
	 * Advances the ejected bullet one frame and draws it. Gravity adds acce to the y velocity, so
	 * a start velocity of -15 rises for 15 frames before falling. The image turns 30 degrees per
	 * frame about its centre, and everything resets once its top passes the screen bottom.
	 */
	private void drawBulletAnimation(Canvas c) {
	    bulletVelY  +=acce;
		sx += bulletVelX;
		sy += bulletVelY;

		// The translation is applied to the rectangle itself, and the matrix is then replaced by a
		// rotation about the moved rectangle's centre.
		matrixBullet.setTranslate(sx, sy);
		matrixBullet.mapRect(rectFbulletAnimation, rectFbullet);
		matrixBullet.reset();
		bulletCenterx = (rectFbulletAnimation.left + rectFbulletAnimation.right) / 2f;
		bulletCentery = (rectFbulletAnimation.top + rectFbulletAnimation.bottom) / 2f;
		matrixBullet.setRotate(bulletRotate, bulletCenterx, bulletCentery);

		c.save();
		c.concat(matrixBullet);
		c.drawBitmap(Textures.bulletBmp, null, rectFbulletAnimation, null);
		c.restore();

		bulletRotate += 30;
		if (bulletRotate > 360)
			bulletRotate = 0;

		if (rectFbulletAnimation.top > screenHeight) { 
			FLAG_BulletAnimation = false;
			Log.w("drawBulletAnimation", "drawBulletAnimation over");
			bulletVelX = -2.0f;
			 bulletVelY = -15f;
			sy = 0;
			sx = 0;
		}

	}

	/**
	 * Same motion as drawBulletAnimation without drawing, used while the scope is closed so the
	 * bullet's flight continues.
	 */
	private void updateBullet(){
		bulletVelY  +=acce;
		sx += bulletVelX;
		sy += bulletVelY;


		matrixBullet.setTranslate(sx, sy);
		matrixBullet.mapRect(rectFbulletAnimation, rectFbullet);
		matrixBullet.reset();
		bulletCenterx = (rectFbulletAnimation.left + rectFbulletAnimation.right) / 2f;
		bulletCentery = (rectFbulletAnimation.top + rectFbulletAnimation.bottom) / 2f;
		matrixBullet.setRotate(bulletRotate, bulletCenterx, bulletCentery);

		bulletRotate += 30;
		if (bulletRotate > 360)
			bulletRotate = 0;

		if (rectFbulletAnimation.top > screenHeight) { 
		
			FLAG_BulletAnimation = false;
			Log.w("drawBulletAnimation", "drawBulletAnimation over");
			bulletVelX = -2.0f;
			 bulletVelY = -15f;
			sy = 0;
			sx = 0;
		}
	}
	
	/**
	 * Maps levelNum 0 to 14 to scenes 1 to 15; any other value leaves the background unchanged.
	 */
	private void createBackground() {
		switch (levelNum) {
		case 0:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene1, options);
			break;
		case 1:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene2, options);
			break;
		case 2:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene3, options);
			break;
		case 3:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene4, options);
			break;
		case 4:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene5, options);
			break;
		case 5:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene6, options);
			break;
		case 6:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene7, options);
			break;
		case 7:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene8, options);
			break;
		case 8:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene9, options);
			break;
		case 9:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene10, options);
			break;
		case 10:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene11, options);
			break;
		case 11:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene12, options);
			break;
		case 12:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene13, options);
			break;
		case 13:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene14, options);
			break;
		case 14:
			sceneBackgroundBmp = BitmapFactory.decodeResource(res,
					R.drawable.scene15, options);
			break;
		default:
			Log.w("LevelNUm", "null");
		}
	}

	private ArrayList<Integer> levelStack = new ArrayList<Integer>();

	/**
	 * Draws levels from a shuffled bag: when it is empty, the numbers 0 to 14 are removed one at a
	 * time at random into levelStack, so each scene is played once per cycle.
	 */
	private void loadLevelData() {
		if (levelStack.isEmpty()) {
			ArrayList<Integer> levelStack1 = new ArrayList<Integer>();
			levelStack1.clear();
			for (int i = 0; i < 15; i++) {
				levelStack1.add(i);
			}
			while (!levelStack1.isEmpty()) {
				int size = levelStack1.size();
				levelStack.add(levelStack1.remove(random.nextInt(size)));
			}
		}
		levelNum = levelStack.remove(0);
		// skip the level the player last played
		if (Preferences.endlessStatus && (levelNum == Preferences.endlessLevel)) {
			if (!levelStack.isEmpty()) {
				levelNum = levelStack.remove(0);
			}
		}
		// Example: with an endless level counter of 10, difficulty is 1 and the hit chance is
		// BeenShotProbability[3], 0.36.
		if (Preferences.endlessLevelCounter < 8) {
			difficulty = 0;
		} else if (Preferences.endlessLevelCounter < 16) {
			difficulty = 1;
		} else {
			difficulty = 2;
		}

		if (Preferences.endlessLevelCounter < 3) {
			beenShotProbability = BeenShotProbability[0];
		} else if (Preferences.endlessLevelCounter < 6) {
			beenShotProbability = BeenShotProbability[1];
		} else if (Preferences.endlessLevelCounter < 9) {
			beenShotProbability = BeenShotProbability[2];
		} else if (Preferences.endlessLevelCounter < 12) {
			beenShotProbability = BeenShotProbability[3];
		} else if (Preferences.endlessLevelCounter < 13) {
			beenShotProbability = BeenShotProbability[4];
		} else if (Preferences.endlessLevelCounter < 16) {
			beenShotProbability = BeenShotProbability[5];
		} else if (Preferences.endlessLevelCounter < 19) {
			beenShotProbability = BeenShotProbability[6];
		} else {
			beenShotProbability = BeenShotProbability[7];
		}

		levelTime = _LevelTime[levelNum * 3 + difficulty];
		checkBeenShotIntervalTime = CheckBeenShotIntervalTime[levelNum * 3
				+ difficulty];

		level = LevelData.gameLevels[levelNum];
		positions = level.positions;
		totalLocation = level.positions.length;
		typeNum = level.typeNum;
		// isRemainThisTypePerson is sized per level because CreateEnemies indexes it by type.
		boolean[] isRemainThisTypePerson_back = isRemainThisTypePerson;
		isRemainThisTypePerson = new boolean[level.typeNum.length];
		if (DEBUG) {
			Log.w("totalLocation", "" + totalLocation);
		}
		maxEnemies = level.maxEnemies;
		for (int i = 0; i < totalLocation; i++)
		{
			hasPerson[i] = false;
		}
		currentEnemies = 0;
		createdEnemies = 0;

		// A continuing run keeps its saved score; a new run starts from 0.
		if (Preferences.endlessStatus)
			Score = Preferences.endlessScore;
		else
			Score = 0;

	}

	/**
	 * Returns the type whose position range contains personId. With typeNum {0, 3, 7}, id 5 stops
	 * at i = 2 and returns 1, and id 8 runs to i = 3 and returns 2.
	 */
	private int calculatePersonType(int personId) {
		int i = 0;
		while (i < typeNum.length) {
			if (personId < typeNum[i]) {
				break;
			}
			i++;
		}
		return i - 1;
	}

	/**
	 * Requesting exactly one enemy per type takes the branch of CreateEnemies that fills every
	 * type not already present.
	 */
	private void InitEnemies() {

		Log.w("createdEnemies typeNum.length", "----------------------" + typeNum.length);
		CreateEnemies(typeNum.length);
	}

	/**
	 * Spawns a new wave only when at most one enemy is alive. When more enemies remain than there
	 * are types, the wave size is random near the type count. For example, with 4 types and 10
	 * remaining it is 3 or 4. Otherwise the wave holds all remaining enemies.
	 */
	private void createEnemies() {

		if (currentEnemies == 0 && maxEnemies <= createdEnemies) {
			win();
			return;
		}
		if (currentEnemies > 1) {
			return;
		}

		int num = 0;
		if (maxEnemies - createdEnemies > typeNum.length) {
			if (typeNum.length <= 5)
				num = typeNum.length - 1 + random.nextInt(2);
			else
				num = typeNum.length - 2 + random.nextInt(3);
		} else {
			num = maxEnemies - createdEnemies;
		}
		if (num == 0) {
			return;
		} else {
			CreateEnemies(num);
			Log.w("createdEnemies", "-------" + createdEnemies);
		}

	}

	private ArrayList<Integer> freeTypes = new ArrayList<Integer>();
	private ArrayList<Integer> chosenTypes = new ArrayList<Integer>();

	/**
	 * Places up to num enemies, at most one per type that has nobody alive. Each picks a random
	 * position in its type's range and probes forward with wrap-around past occupied positions and
	 * the last freed one; if the probe gets back to where it started, that type gets nobody. For
	 * num above the type count it recurses, so later calls see the enemies placed by earlier ones.
	 */
	private void CreateEnemies(int num) {
		Arrays.fill(isRemainThisTypePerson, false);
		if (!currentAliveEnemies.isEmpty()) {
			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				isRemainThisTypePerson[calculatePersonType(currentAliveEnemies
						.get(i).getPositionID())] = true;
			}
		}
		// Fewer enemies than types: random distinct free types are chosen, so fewer than num spawn
		// when fewer types are free.
		if (num < typeNum.length) {
			freeTypes.clear();
			chosenTypes.clear();
			for (int i = 0; i < typeNum.length; i++) {
				if (!isRemainThisTypePerson[i]) {
					freeTypes.add(i);
				}
			}
			for (int i = 0; i < num; i++) {
				if (!freeTypes.isEmpty()) {

					int index = random.nextInt(freeTypes.size());
					Log.w("random index", "" + index);
					Log.w("freeTypes.get(index)", "" + freeTypes.get(index));
					chosenTypes.add(freeTypes.remove(index));
				}
			}

			for (int i = 0; i < chosenTypes.size(); i++) {
				Log.w("--", "" + chosenTypes.get(i));
				int type = chosenTypes.get(i);
				// Every type except the last ends where the next one begins; the last type's range
				// ends at the end of level.positions.
				if (type < typeNum.length - 1) {
					int drawnPosition = typeNum[type]
							+ random.nextInt(typeNum[type + 1] - typeNum[type]);
					Log.w("drawnPosition", "" + drawnPosition);
					if (drawnPosition == lastDeadPersonPositonId
							|| hasPerson[drawnPosition]) {
						int nextPostion = drawnPosition;
						while (nextPostion == lastDeadPersonPositonId
								|| hasPerson[nextPostion]) {
							Log.w("has", "hasperson");
							nextPostion++;
							if (nextPostion == typeNum[type + 1]) {
								nextPostion = typeNum[type];
							}
							if (nextPostion == drawnPosition) {
								break;
							}
						}
						// Ending back at the starting position means the whole range is blocked,
						// so nothing spawns for this type.
						if (nextPostion != drawnPosition) {
							createPersonModel(nextPostion);
						}
					} else {
						createPersonModel(drawnPosition);
					}
				} else {
					int drawnPosition;
					drawnPosition = typeNum[type]
							+ random.nextInt(level.positions.length
									- typeNum[type]);

					if (drawnPosition == lastDeadPersonPositonId
							|| hasPerson[drawnPosition]) {
						int nextPostion = drawnPosition;
						while (nextPostion == lastDeadPersonPositonId
								|| hasPerson[nextPostion]) {
							nextPostion++;
							if (nextPostion == level.positions.length) {
								nextPostion = typeNum[type];
							}
							if (nextPostion == drawnPosition) {
								break;
							}
						}
						if (nextPostion != drawnPosition) {
							createPersonModel(nextPostion);
						}
					} else {
						createPersonModel(drawnPosition);
					}

				}

			}

		} else if (num == typeNum.length) {
			for (int i = 0; i < typeNum.length; i++) {

				if (i < typeNum.length - 1) {
					if (!isRemainThisTypePerson[i]) {
						int drawnPosition = typeNum[i]
								+ random.nextInt(typeNum[i + 1] - typeNum[i]);
						if (drawnPosition == lastDeadPersonPositonId
								|| hasPerson[drawnPosition]) {
							int nextPostion = drawnPosition;
							while (nextPostion == lastDeadPersonPositonId
									|| hasPerson[nextPostion]) {
								nextPostion++;
								if (nextPostion == typeNum[i + 1]) {
									nextPostion = typeNum[i];
								}
								if (nextPostion == drawnPosition) {
									break;
								}
							}
							if (nextPostion != drawnPosition) {
								createPersonModel(nextPostion);
							}
						} else {
							createPersonModel(drawnPosition);
						}
					}
				} else {
					if (!isRemainThisTypePerson[i]) {
						int drawnPosition;

						Log.w("level.positions.length -typeNum[i]", ""
								+ (level.positions.length - typeNum[i]));
						drawnPosition = typeNum[i]
								+ random
										.nextInt(level.positions.length
												- typeNum[i]);

						if (drawnPosition == lastDeadPersonPositonId
								|| hasPerson[drawnPosition]) {
							int nextPostion = drawnPosition;
							while (nextPostion == lastDeadPersonPositonId
									|| hasPerson[nextPostion]) {
								nextPostion++;
								if (nextPostion == level.positions.length) {
									nextPostion = typeNum[i];
								}
								if (nextPostion == drawnPosition) {
									break;
								}
							}
							if (nextPostion != drawnPosition) {
								createPersonModel(nextPostion);
							}
						} else {
							createPersonModel(drawnPosition);
						}

					}

				}

			}
		} else {
			CreateEnemies(num - typeNum.length);
			CreateEnemies(typeNum.length);
		}
	}

	/**
	 * Builds the person for position i from the level's personId. Id 0 picks model 1, 2 or 3 with
	 * roughly equal chance, ids 4 to 8 map to the matching model, and any other id gives model 9.
	 */
	private void createPersonModel(int i) {
		Log.w("positonId", "" + i);
		Person person = null;
		int personId = level.positions[i].personId;
		if (personId == 0) {
			float modelRoll = random.nextFloat();
			if (modelRoll < 0.33d) {
				person = new PersonModel1(1, i, positions[i].x,
						positions[i].y, positions[i].width, positions[i].height,
						this);
			} else if (modelRoll < 0.66d) {
				person = new PersonModel2(2, i, positions[i].x,
						positions[i].y, positions[i].width, positions[i].height,
						this);
			} else {
				person = new PersonModel3(3, i, positions[i].x,
						positions[i].y, positions[i].width, positions[i].height,
						this);
			}

		} else if (personId == 4) {
			person = new PersonModel4(4, i, positions[i].x,
					positions[i].y, positions[i].width, positions[i].height,
					scale, this);
		} else if (personId == 5) {
			person = new PersonModel5(5, i, positions[i].x,
					positions[i].y, positions[i].width, positions[i].height,
					this);
		} else if (personId == 6) {
			person = new PersonModel6(6, i, positions[i].x,
					positions[i].y, positions[i].width, positions[i].height,
					this);
		} else if (personId == 7) {
			person = new PersonModel7(7, i, positions[i].x,
					positions[i].y, positions[i].width, positions[i].height,
					this);
		} else if (personId == 8) {
			person = new PersonModel8(8, i, positions[i].x,
					positions[i].y, positions[i].width, positions[i].height,
					this);
		} else {
			person = new PersonModel9(9, i, positions[i].x,
					positions[i].y, positions[i].width, positions[i].height,
					this);
		}
		// keep the list ordered by foot position so nearer persons draw last
		if (!currentAliveEnemies.isEmpty()) {
			int idx = 0;
			for (; idx < currentAliveEnemies.size(); idx++) {
				if ((positions[i].y + positions[i].height) < currentAliveEnemies
						.get(idx).getPersonFootPosition()) {
					currentAliveEnemies.add(idx, person);
					break;
				}
			}
			if (idx == currentAliveEnemies.size()) {
				currentAliveEnemies.add(person);
			}
		} else {
			currentAliveEnemies.add(person);
		}
		currentEnemies++;
		hasPerson[i] = true;
		// Counted only when a person is actually made, so types that were skipped do not use up
		// the level quota.
		createdEnemies++;
	}

	/**
	 * Resets the per-round player state and starts running. It does not touch the level, positions
	 * or enemy counters, which the callers set up.
	 */
	private void prepareBoard() {
		Health = 5;
		resetEnergy();
		currentAliveEnemies.clear();
		killedEnemies = 0;
		Score = 0;
		gameStatus = GAME_RUNNING;
		FLAG_BeenShotAnimation = false;
		bloodAlpha = 255;
	}

	/**
	 * Replays the current scene without reloading the level or the background: all positions are
	 * freed, a full wave is spawned and the clock restarts.
	 */
	public void playAgain() {
		prepareBoard();
		Arrays.fill(hasPerson, false);
		currentEnemies = 0;
		createdEnemies = 0;
		InitEnemies();
		resetTime();
	}

	@Override
	public void openBoard() {
		if (DEBUG) {
			Log.w("opening GameBoard", "openning GameBoard");
		}
		prepareBoard();
		loadLevelData();
		createBackground();
		InitEnemies();
		resetTime();
		FLAG_DrawHit = false;
		resultAlpha = 0;
		hits = 0;
		sensorMgr.registerListener(lsnn, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		FLAG_isResultBoardOpen = false;
	}

	/**
	 * Frees the previous scene bitmap before decoding the next one, then repeats the openBoard
	 * sequence for a new level from the bag.
	 */
	public void startNextLevel() {
		if (sceneBackgroundBmp != null) {
			sceneBackgroundBmp.recycle();
			sceneBackgroundBmp = null;
		}
		System.gc();
		prepareBoard();
		loadLevelData();
		createBackground();
		InitEnemies();
		resetTime();
		FLAG_DrawHit = false;
		resultAlpha = 0;
		hits = 0;
		// The result board's closeBoard stopped the tilt listener.
		sensorMgr.registerListener(lsnn, sensor,
				SensorManager.SENSOR_DELAY_GAME);
		FLAG_isResultBoardOpen = false;
	}

	/**
	 * Besides freeing the background, this closes the result board and stops the sensor and the
	 * music. Reopening therefore needs openBoard or startNextLevel to register the listener again.
	 */
	@Override
	public void closeBoard() {
		Log.w("closeGameBoard", "----------------------closeing GameBoard");
		if (sceneBackgroundBmp != null && !sceneBackgroundBmp.isRecycled()) {
			sceneBackgroundBmp.recycle();
			sceneBackgroundBmp = null;
		}

		resultBoard.closeBoard();

		System.gc();
		sensorMgr.unregisterListener(lsnn, sensor);
		SoundManager.stopBgMusic();
		FLAG_IsBackgroundMusicON = false;
	}

	/**
	 * One-time layout setup from the scale factors. Every scaled field is multiplied in place, so
	 * this must run only once per instance.
	 */
	private void initGameBoard() {
		res = context.getResources();
		options = new BitmapFactory.Options();
		options.inScaled = false;
		// The smaller factor is used for sizes that must keep their proportions, such as the scope
		// square, the fonts and the camera speed.
		scale = scaleX < scaleY ? scaleX : scaleY;
		boolean flagx = false;
		boolean flagy = false;
		scaleFlag = false;
		// Factors within 0.00001 of 1 are snapped to exactly 1, and scaleFlag records that both
		// are 1 so bitmaps can skip rescaling.
		if ((scaleX > 0.99999 && scaleX < 1.00001)) {
			scaleX = 1;
			flagx = true;
		}
		if ((scaleY > 0.99999 && scaleY < 1.00001)) {
			scaleY = 1;
			flagy = true;
		}
		if (flagx == true && flagy == true)
			scaleFlag = true;
		random = new Random(System.currentTimeMillis());

		rectBackground = new RectF(0, 0, screenWidth, screenHeight);
		scaleRects();
		createRectCamera();
		camera = new Camera();
		setBound();
		initEnergy();
		initScoreBar();

		textSize *= scale;
		mPaint =new Paint();
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		mFace = Typeface.createFromAsset(context.getAssets(), "fonts/amerh.ttf");
		mPaint.setTypeface(mFace);		
		mPaint.setTextSize(textSize);
		
		scorePaint =new Paint();
		scorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setTypeface(mFace);
		scorePaint.setTextSize(textSize*0.8f);
		scorePaint.setColor(Color.rgb(102, 24, 0));
		
		int color = Color.argb(250, 223, 196, 88);

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// FontMetrics.top is negative, so this is the distance from the top of the text to its
		// baseline plus leading; adding it to the y positions puts the text below those points.
		mFontHeight = (int) Math.ceil(fm.leading - fm.top);
		
		
		
		left_time*=scaleX;
		top_time*=scaleY; 
		top_time+=mFontHeight;
		Log.w("mFontHeight-------------,", ""+mFontHeight);
		
		left_score*=scaleX;
		top_score*=scaleY;
		top_score+=mFontHeight;
		
		backgroundPaint = new Paint();
		backgroundPaint.setFilterBitmap(true);

		mVibrate = new Vibrate(context);
		dPix *= scale;

		hitsSize *= scale;
		hits_left*=scaleX;
		hits_top*=scaleY;
		hitPaint = new Paint();
		hitPaint.setTypeface(mFace);
		hitPaint.setTextSize(hitsSize);
		hitPaint.setColor(Color.WHITE);

		initShakeXY();

		// Build.VERSION.SDK is a string, parsed here; onTouchEvent uses the value to choose
		// between multi-touch and single-touch handling.
		API_LEVEL = Integer.parseInt(Build.VERSION.SDK);
		Log.w("API_LEVEL", "" + API_LEVEL);

	}
	private void initScoreBar(){
		medicalX*=scaleX;
		medicaly*=scaleY;
		medicalWidth*=scaleX;
		medicalHeight*=scaleY;
		medicalPadding*=scaleX;
	}

	private void initEnergy() {
		// With energySpeed = MAXENERGY / 6000 per millisecond, a full bar drains in six seconds of
		// holding and refills at the same rate.
		MAXENERGY *= scaleY;
		energySpeed = MAXENERGY / 6000;
	}

	private void setBound() {
		leftBound = 160 * scaleX;
		rightBound = (-1978.1819f) * scaleX;
		topBound = 0 * scaleY;
		bottomBound = (-1085.909f) * scaleY;
	}

	/**
	 * Centres the square on the screen; the drawn frame is one pixel larger on the right and
	 * bottom than the clipped window.
	 */
	private void createRectCamera() {
		cameraWidth *= scale;
		rectCamera = new RectF();
		rectCameraDraw = new RectF();
		rectCamera.left = (screenWidth - cameraWidth) / 2;
		rectCamera.top = (screenHeight - cameraWidth) / 2;
		rectCamera.right = (screenWidth + cameraWidth) / 2;
		rectCamera.bottom = (screenHeight + cameraWidth) / 2;
		rectCameraDraw.left = rectCamera.left;
		rectCameraDraw.top = rectCamera.top;
		rectCameraDraw.right = rectCamera.right + 1;
		rectCameraDraw.bottom = rectCamera.bottom + 1;

	}

	private void scaleRects() {
		scaleRect(rectFireButton);
		scaleRect(rectFireReady);
		scaleRect(rectHoldButton);
		scaleRect(rectHoldReady);
		scaleRect(rectScoreBar);
		scaleRect(rectEngergy);
		scaleRect(rectHoldTouchArea);
		scaleRect(rectFbullet);
		scaleRect(rectTime);
		scaleRect(rectScore);
		scaleRect(rectMission);
		scaleRect(rectBulletHole1);
		scaleRect(rectBulletHole2);
		scaleRect(rectBulletHole3);
		scaleRect(rectResult);
		scaleRect(rectHeadShoot);
		scaleRect(rectBodyShoot);
		scaleRect(rectFootShoot);

	}

	private void scaleRect(RectF rectf) {
		rectf.left *= scaleX;
		rectf.top *= scaleY;
		rectf.right *= scaleX;
		rectf.bottom *= scaleY;
	}

	@Override
	public boolean isHoldingOn() {
		return FLAG_isHolding;
	}

	/**
	 * Decodes a resource without density scaling and, unless scaleFlag is set, only shrinks it
	 * along an axis whose factor is below 1. The decoded bitmap is recycled when a new scaled copy
	 * replaces it.
	 */
	private Bitmap scaleFrom(int id) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id, options);
		if (bmp == null) {
			Log.w("decode wrong", "---------------------wrong");
		}
		if (scaleFlag == false) {

			int dstWidth;
			if (scaleX < 1.0) {
				dstWidth = (int) (bmp.getWidth() * scaleX);
			} else {
				dstWidth = bmp.getWidth();
			}
			int dstHeight;
			if (scaleY < 1.0) {
				dstHeight = (int) (bmp.getHeight() * scaleY);
			} else {
				dstHeight = bmp.getHeight();
			}
			Bitmap image = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight,
					true);
			if (image != bmp) {
				bmp.recycle();
			}
			bmp = image;
		}
		return bmp;
	}

	private void resetEnergy() {
		FLAG_isHolding = false;
		FLAG_isEnergyFull = true;
		usedEnergy = 0;
	}

	/**
	 * Example: on a 16 ms frame with MAXENERGY 120, holding adds 0.32 to usedEnergy. At the
	 * maximum, holding stops; after release it drains back, and the bar counts as full again at 0.
	 */
	private void calculateEnery() {
		float timeCost = currentTime - lastUpdateTime;
		if (FLAG_isHolding) {
			usedEnergy += energySpeed * timeCost;
			if (usedEnergy >= MAXENERGY) {
				holdoff();
			}
		} else if (!FLAG_isEnergyFull) {
			usedEnergy -= energySpeed * timeCost;
			if (usedEnergy <= 0) {
				FLAG_isEnergyFull = true;
			}
		}
		matrixEnergy.setTranslate(0, usedEnergy);
	}

	/**
	 * FLAG_isEnergyFull is cleared at once, so a new hold cannot start until the used energy has
	 * fully recovered.
	 */
	private void holdon() {
		Log.w("hold on", "holdon");
		FLAG_isEnergyFull = false;
		FLAG_isHolding = true;

		SoundManager.turnDownBackgroundVolume();
	}

	private void holdoff() {
		Log.w("hold off", "hold off");
		FLAG_isHolding = false;
		holdTouchPointer = -1;
		SoundManager.turnUpBackgroundVolume();
	}

	/**
	 * Fades the hit label matching the last shot's status by 5 alpha per frame, about 51 frames;
	 * -1 and other values draw nothing.
	 */
	private void drawShootStatus(Canvas c) {
		if (shootStatus == 3) {
			shootStatusPaint.setAlpha(shootStatusAlpha);
			shootStatusAlpha -= 5;
			if (shootStatusAlpha <= 0) {
				shootStatus = -1;
				shootStatusAlpha = 255;
			}
			c.drawBitmap(Textures.headshootBmp, null, rectHeadShoot,shootStatusPaint);
		} else if (shootStatus == 2) {
			shootStatusPaint.setAlpha(shootStatusAlpha);
			shootStatusAlpha -= 5;
			if (shootStatusAlpha <= 0) {
				shootStatus = -1;
				shootStatusAlpha = 255;
			}
			c.drawBitmap(Textures.bodyshootBmp, null, rectBodyShoot,
					shootStatusPaint);
		} else if (shootStatus == 4) {
			shootStatusPaint.setAlpha(shootStatusAlpha);
			shootStatusAlpha -= 5;
			if (shootStatusAlpha <= 0) {
				shootStatus = -1;
				shootStatusAlpha = 255;
			}
			c.drawBitmap(Textures.footshootBmp, null, rectFootShoot,
					shootStatusPaint);
		}
	}

	private int API_LEVEL;
	private int shootStatus;
	/**
	 * Starts the shake, the reload and a new bullet flight with a random velocity: x in (-4, -1]
	 * and y in (-17, -11]. The scope centre is tested against enemies from the nearest one back,
	 * and the loop stops at the first scoring hit. Any other status that is not -1 resets the
	 * streak and continues.
	 */
	private void fire() {
		FLAG_ISFIREED = true;
		lastShootTime = System.currentTimeMillis();
		FLAG_iSLoaded = false;
		FLAG_BulletAnimation = true;

		sx = 0;
		sy = 0;
		 
		bulletVelX=-1-random.nextFloat()*3;
		bulletVelY=-11-6*random.nextFloat();
	
		shootStatus = -1;

		SoundManager.playSound(SoundsConstants.SOUND_FIRE);
		if (!currentAliveEnemies.isEmpty()) {
			int length = currentAliveEnemies.size();
			for (int i = length - 1; i >= 0; i--) {
				int status = currentAliveEnemies.get(i).isShot(cameraCenterX,
						cameraCenterY);
				if (status != -1) {
					shootStatus = status;
					if (shootStatus == 3) {
						updateScore(3);
						hits++;
						FLAG_DrawHit = true;
						shootStatusAlpha = 255;
						break;
					} else if (shootStatus == 2) {
						updateScore(2);
						hits++;
						FLAG_DrawHit = true;
						shootStatusAlpha = 255;
						break;
					} else if (shootStatus == 4) {
						updateScore(4);
						hits++;
						FLAG_DrawHit = true;
						shootStatusAlpha = 255;
						break;
					} else {
						hits = 0;
					}
				}
			}
			
			// A shot that hit nobody resets the streak.
			if (shootStatus == -1) {
				hits = 0;
			}

		}

	}

	private void closeCamera() {
		FLAG_isCameraOn = false;
	}

	/**
	 * Moves the scope from the tilt. Slope is clamped to ±1.4 on x and ±1.0 on y relative to the
	 * reference, and speed is 3 (1 while holding). For example, full x tilt on a 16 ms frame with
	 * dPix 0.06 moves 3 × 1.4 × 16 × 0.06 ≈ 4 pixels.
	 */
	private void getCameraMoveDistance() {

		if (FLAG_isCameraOn) {
			long timeCost = currentTime - lastUpdateTime;
			// Frames more than 100 ms apart, such as the first after a pause, do not move the
			// scope, so it cannot jump.
			if (timeCost > 100) {
				return;
			} else {
				if (FLAG_isHolding) {
					cameraDx = 1;
				} else {
					cameraDx = 3;
				}
				float x_vel, y_vel;
				if (x_acceleroMeter > 1.4f) {
					x_vel = 1.4f;
				} else if (x_acceleroMeter < -1.4f) {
					x_vel = -1.4f;
				} else {
					x_vel = x_acceleroMeter;
				}
				if (y_acceleroMeter - referenceY_acceleroMeter > 1.0f) {
					y_vel = 1.0f;
				} else if (y_acceleroMeter - referenceY_acceleroMeter < -1.0f) {
					y_vel = -1.0f;
				} else {
					y_vel = y_acceleroMeter - referenceY_acceleroMeter;
				}

				float sx = cameraDx * x_vel * timeCost * dPix;
				float sy = cameraDx * y_vel * timeCost * dPix*0.8f;
				setMatrixCamera(sx, sy);
			}
		}
	}

	/**
	 * Divides the move by the matrix's x scale so the shift is in screen pixels, then clamps the
	 * translation to the bounds. The screen centre is mapped back into scene coordinates, and fire
	 * uses that point as the aim.
	 */
	private void setMatrixCamera(float sx, float sy) {
		float x = sx;
		float y = sy;
		float[] v = new float[9];
		matrixCamera.getValues(v);
		float scale = v[0];
		if (v[0] > 0.000001) {
			x = x / scale;
			y = y / scale;
		}
		matrixCamera.preTranslate(-x, -y);
		matrixCamera.getValues(v);
		if (v[2] > leftBound) {
			v[2] = leftBound;
		}
		else if (v[2] < rightBound) {
			v[2] = rightBound;
		}
		if (v[5] > topBound) {
			v[5] = topBound;
		} else if (v[5] < bottomBound) {
			v[5] = bottomBound;
		}
		matrixCamera.setValues(v);
		cameraCenterX = ((v[2] - screenWidth / 2)) * (-1) / v[0];
		cameraCenterY = ((v[5] - screenHeight / 2)) * (-1) / v[0];
	}

	/**
	 * Builds a zoomed view: moving the Camera along z enlarges the scene, and the touched point is
	 * moved to the screen centre. The current tilt, less 0.2, becomes the neutral reference.
	 */
	private void openCamera(float eventX, float eventY) {
		camera.save();
		camera.translate(0, 0, -400);
		camera.getMatrix(matrixCamera);
		camera.restore();
		matrixCamera.preTranslate(-eventX, -eventY);
		matrixCamera.postTranslate(screenWidth / 2, screenHeight / 2);
		FLAG_isCameraOn = true;
		referenceY_acceleroMeter = y_acceleroMeter - 0.2f;
	}

	/**
	 * pauseTime stores the elapsed time and restartTime moves the start back by it. For example,
	 * 30 s elapsed at pause gives start = now − 30000 on resume, so the clock continues.
	 */
	public void resetTime() {
		gameStartTime = System.currentTimeMillis();
		gameLastTime = 0;
	}

	public void restartTime() {
		gameStartTime = System.currentTimeMillis() - gameLastTime;
	}

	public void pauseTime() {
		gameLastTime = System.currentTimeMillis() - gameStartTime;
	}

	/**
	 * Multi-touch handling. The pointer index comes from the action's upper bits, and
	 * getX(int)/getY(int) are called through reflection. With the scope open, a touch in the hold
	 * area or the fire button acts on it, and a touch anywhere else closes the scope.
	 */
	public void handleSDK5MutilTouchEvent(MotionEvent event) {
		if (FLAG_isCameraOn) {
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				if (DEBUG) {
					Log.w("touchEvent", "action down");
				}
				touchX = event.getX();
				touchY = event.getY();

				if (rectHoldTouchArea.contains(touchX, touchY)) {
					if (FLAG_isEnergyFull) {
						holdTouchPointer = 0;
						holdon();
					}
				} else if (rectFireButton.contains(touchX, touchY)) {
					// A shot needs a loaded weapon and a finished shake; otherwise the touch does
					// nothing.
					if (FLAG_iSLoaded && !FLAG_ISFIREED) {
						fireTouchPointer = 0;
						fire();
					}

				} else {
					closeCamera();
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				touchX = event.getX();
				touchY = event.getY();
				// The last finger lifting ends a hold or a fire press, whichever was active.
				if (holdTouchPointer != -1) {
					holdTouchPointer = -1;
					holdoff();
				} else if (fireTouchPointer != -1) {
					fireTouchPointer = -1;
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				// MotionEvent.getX(int)/getY(int) are looked up by reflection
				@SuppressWarnings("rawtypes")
				Class eventClass = event.getClass();
				try {
					@SuppressWarnings("unchecked")
					Method getX = eventClass.getMethod("getX", int.class);
					try {
						touchX = (Float) getX
								.invoke(
										event,
										(action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				try {
					@SuppressWarnings("unchecked")
					Method getY = eventClass.getMethod("getY", int.class);
					try {
						touchY = (Float) getY
								.invoke(
										event,
										(action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}

				if (rectHoldTouchArea.contains(touchX, touchY)) {
					if (FLAG_isEnergyFull) {
						holdTouchPointer = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
						holdon();
					}
				} else if (rectFireButton.contains(touchX, touchY)) {
					if (FLAG_iSLoaded && !FLAG_ISFIREED) {
						fireTouchPointer = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
						fire();
					}
				} else {
					closeCamera();
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// Only the finger that started the hold or the fire press ends it.
				int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				if (holdTouchPointer == pointerId) {
					holdTouchPointer = -1;
					holdoff();
				} else if (fireTouchPointer == pointerId) {
					fireTouchPointer = -1;
				}
				break;
			}

			}
		} else { // camera not on
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				touchX = event.getX();
				touchY = event.getY();
				openCamera(touchX, touchY);
				break;
			}
			// Without DEBUG the second finger's position is not read, so the scope opens at the
			// coordinates of the last touch that was read.
			case MotionEvent.ACTION_POINTER_DOWN: {
				if (DEBUG) {
					Class eventClass = event.getClass();
					try {
						@SuppressWarnings("unchecked")
						Method getX = eventClass.getMethod("getX", int.class);
						try {
							touchX = (Float) getX
									.invoke(
											event,
											(action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
					try {
						@SuppressWarnings("unchecked")
						Method getY = eventClass.getMethod("getY", int.class);
						try {
							touchY = (Float) getY
									.invoke(
											event,
											(action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}

				openCamera(touchX, touchY);
				break;
			}
			// 6 is the pointer-up action value; nothing happens here because the scope is still
			// closed.
			case 6: {
				if (DEBUG) {
					Log.w("touchEvent", "ACTION_POINTER_1_UP");
				}
				break;
			}
			}

		}

	}

	/**
	 * Single-touch variant used on older platforms: the same hold, fire and close rules, with
	 * pointer 0 only.
	 */
	public void handleTouchEvent(MotionEvent event) {
		if (FLAG_isCameraOn) {
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				if (DEBUG) {
					Log.w("touchEvent", "action down");
				}
				touchX = event.getX();
				touchY = event.getY();
				if (rectHoldTouchArea.contains(touchX, touchY)) {
					if (FLAG_isEnergyFull) {
						holdTouchPointer = 0;
						holdon();
					}
				} else if (rectFireButton.contains(touchX, touchY)) {
					if (FLAG_iSLoaded && !FLAG_ISFIREED) {
						fireTouchPointer = 0;
						fire();
					}

				} else {
					closeCamera();
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				touchX = event.getX();
				touchY = event.getY();
				if (holdTouchPointer != -1) {
					holdTouchPointer = -1;
					holdoff();
				} else if (fireTouchPointer != -1) {
					fireTouchPointer = -1;
				}
				break;
			}

			}
		} else { // camera not on
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				touchX = event.getX();
				touchY = event.getY();
				openCamera(touchX, touchY);
				break;
			}

			}

		}

	}

	/**
	 * Routes input by game state. It is ignored while the death flash plays and during a pause,
	 * and after a win the result board handles it. After a game over, lifting the finger returns
	 * to the menu.
	 */
	public void onTouchEvent(MotionEvent event) {
		if (gameStatus == GAME_BEENKILLED) {
			return;
		} else if (gameStatus == GAME_RUNNING) {
			if (API_LEVEL >= 5) {
				handleSDK5MutilTouchEvent(event);
			} else {
				handleTouchEvent(event);
			}
		} else if (gameStatus == GAME_PAUSE) {

		} else if (gameStatus == GAME_WIN) {
			resultBoard.onTouchEvent(event);
		} else if (gameStatus == GAME_OVER) {
			final int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP: {
				ixravexView.go2MenuBoard(resultBoard);
				break;
			}

			}
		}
	}
}
