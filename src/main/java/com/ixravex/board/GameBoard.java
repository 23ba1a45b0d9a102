/*
 * Runs one level of a sniper-style shooting game on an Android canvas. Each onDraw call first
 * advances the rules: enemy states, removal of cleared enemies, the win check, spawning, and the
 * chance of the player being hit. It then paints the scene, the scope overlay, the buttons and the
 * score bar. A touch opens a magnified scope centred on the touched point. While the scope is
 * open, touches go to a hold button (slower aiming, drains energy) and a fire button, and
 * accelerometer readings kept in static fields pan the view. The static gameStatus moves from
 * GAME_RUNNING to GAME_WIN, GAME_OVER or GAME_BEENKILLED, after which a ResultBoard takes over
 * drawing and touches. openBoard starts a level from Preferences, resetupGame restores one from
 * two private save files, and closeBoard writes or deletes those files.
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
import android.view.Display;
import android.view.MotionEvent;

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
import com.ixravex.util.Debug;
import com.ixravex.util.SaveFileReader;
import com.ixravex.util.SaveFileWriter;
import com.ixravex.util.Vibrate;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Implements the Board lifecycle: openBoard, closeBoard and isHoldingOn come from that interface,
 * while drawing and touches arrive through onDraw and onTouchEvent.
 */
public class GameBoard implements Board{
	// game status
	public static final int GAME_PAUSE = 1;
	public static final int GAME_RUNNING = 2;
	public static final int GAME_OVER = 3;
	public static final int GAME_WIN = 4;
	public static final int GAME_BEENKILLED = 5;
	/**
	 * Static, so every board instance shares it; it is -1 until a board opens, and onDraw,
	 * onTouchEvent and closeBoard all branch on it.
	 */
	public static int gameStatus = -1;

	/**
	 * Wall-clock moment the level clock counts from; remaining time is levelTime minus (now -
	 * gameStartTime).
	 */
	private long gameStartTime;
	/**
	 * Elapsed milliseconds captured by pauseTime and written to the save file. For example, 30000
	 * elapsed at pause and a restart at time T makes gameStartTime T - 30000, so the paused gap is
	 * not counted.
	 */
	private long gameLastTime;
	// center of the flying bullet shell, used as its rotation pivot
	private float bulletCenterx;
	private float bulletCentery;

	// game data
	private int score;
	/**
	 * Each hit in checkIsBeenShot takes one point; drawScoreBar draws one medical icon per point,
	 * and win turns each remaining point into 100 bonus score.
	 */
	private int health = 5;
	private int timeBonus;
	private int healthBonus;

	/**
	 * Seeded from the clock in initGameBoard; it drives spawn counts, types and positions, the
	 * choice of model for personId 0, hit rolls and the shell's ejection speed.
	 */
	public Random random;

	private int screenWidth;
	private int screenHeight;
	/**
	 * The smaller of scaleX and scaleY, used for square or text items so they keep their
	 * proportions on screens with a different aspect ratio.
	 */
	private float scale;

	private float scaleX;

	private float scaleY;

	private Context context;

	private Camera camera;

	/**
	 * Pan speed factor set each frame: 1 while holding, 3 otherwise, so holding makes aiming three
	 * times slower.
	 */
	private float cameraDx;

	/**
	 * Full-screen rect; the level background is drawn stretched into it, under matrixCamera when
	 * the scope is open.
	 */
	private RectF rectBackground;

	/**
	 * Square scope opening centred on the screen; drawCover fills everything outside it with
	 * black.
	 */
	private RectF rectCamera;

	/**
	 * Same as rectCamera but one pixel larger on the right and bottom, used only to draw the scope
	 * frame bitmap.
	 */
	private RectF rectCameraDraw;

	/**
	 * These layout rects are written in unscaled coordinates, and scaleRects multiplies each one
	 * in place exactly once during construction.
	 */
	private RectF rectFireButton = new RectF(623, 273, 810, 490);

	private RectF rectFireReady = new RectF(705, 336, 810, 490);

	private RectF rectHoldButton = new RectF(-10, 207, 187, 490);

	private RectF rectHoldReady = new RectF(-10, 336, 93, 490);

	private RectF rectScoreBar = new RectF(0, 0, 800, 60);

	/**
	 * Energy bar; drawEnergy draws it through matrixEnergy, which shifts it down by usedEnergy
	 * pixels.
	 */
	private RectF rectEngergy = new RectF(86, 212, 109, 326);

	/**
	 * touch area of the hold button
	 */
	private RectF rectHoldTouchArea = new RectF(0, 283, 140, 480);

	/**
	 * Bullet
	 * 
	 */
	private RectF rectFbullet = new RectF(710, 267, 746, 310);
	/**
	 * Bullet's position on the screen;
	 */
	private RectF rectFbulletAnimation = new RectF();

	private RectF rectTime = new RectF(392, 30, 420, 40);

	private RectF rectScore = new RectF(705, 36, 774, 40);

	private RectF rectMission = new RectF(58, 160, 710, 298);

	private RectF rectBulletHole1 = new RectF(513, 351, 575, 418);

	private RectF rectBulletHole2 = new RectF(103, 39, 216, 161);

	private RectF rectBulletHole3 = new RectF(390, 331, 492, 439);

	private RectF rectResult = new RectF(185, 64, 615, 129);

	private RectF rectHeadShoot = new RectF(458, 112, 751, 145);

	private RectF rectBodyShoot = new RectF(458, 156, 723, 188);

	private RectF rectFootShoot = new RectF(458, 194, 689, 221);
	/**
	 * time regarding to the starting postion; this might be change when the
	 * position or size change
	 */
	private float left_time = 404;
	/**
	 * Scaled by scaleY in initGameBoard and then raised by mFontHeight, so by draw time it is a
	 * text baseline rather than a top edge.
	 */
	private float top_time = 10;

	/**
	 * score text position; this might be change when the
	 * position or size change.
	 */
	private float left_score = 720;
	/**
	 * Turned into a baseline the same way as top_time; left_score is the centre of the score text,
	 * not its left edge.
	 */
	private float top_score = 18;

	/**
	 * Energy
	 */
	private float MAXENERGY = 120;

	/**
	 * Energy drained so far: 0 means full and MAXENERGY means empty. The same value is the bar's
	 * downward offset in pixels.
	 */
	private float usedEnergy = 0;

	/**
	 * camera 
	 */
	private float cameraWidth = 476;

	/**
	 * Point of the scene, in background coordinates, that sits at the screen centre;
	 * setMatrixCamera recomputes it and fire passes it to each enemy's isShot.
	 */
	private float cameraCenterX;

	private float cameraCenterY;
	/**
	 * Scope view transform: openCamera builds it around the touched point, and setMatrixCamera
	 * pans and clamps it every frame.
	 */
	private Matrix matrixCamera = new Matrix();

	/**
	 * Recoil offset; doShootCameraShake adds one offset per frame and resets it after four.
	 */
	private Matrix matrixShake = new Matrix();

	private Matrix matrixEnergy = new Matrix();

	/**
	 * Reused every frame: first a translation maps rectFbullet to its moved place, then it is
	 * reset and holds only the shell's rotation.
	 */
	private Matrix matrixBullet = new Matrix();

	/**
	 * Milliseconds allowed for the level, looked up from _LevelTime.
	 */
	private long levelTime;

	/**
	 * Set once in win to the time still left on the clock at that moment; win converts it to
	 * timeBonus.
	 */
	private long levelUsedTime;

	/**
	 * Switches both drawing and touch handling between the plain overview and the scope view.
	 */
	private boolean FLAG_isCameraOn = false;

	/**
	 * Set by fire and cleared only when doShootCameraShake finishes its steps; while it is set,
	 * the fire button does nothing.
	 */
	private boolean FLAG_isFired = false;

	private boolean FLAG_isHolding = false;

	private boolean FLAG_result = false;

	/**
	 * Pixels of pan per millisecond per unit of tilt; initGameBoard multiplies it by scale.
	 */
	private float dPix = 0.068F;

	/**
	 * Written by the sensor listener and read by getCameraMoveDistance; static, so the latest
	 * reading survives between frames.
	 */
	private static float x_acceleroMeter;
	private static float y_acceleroMeter;
	private static float z_acceleroMeter;
	/**
	 * Vertical reading captured when the scope opens, minus 0.2, so vertical panning is measured
	 * relative to how the device was held at that moment.
	 */
	private float referenceY_acceleroMeter;

	/**
	 * Limits on matrixCamera's translation in screen pixels. Panning right or down makes the
	 * translation more negative, which is why rightBound and bottomBound are negative.
	 */
	private float leftBound;

	private float rightBound;

	private float topBound;

	private float bottomBound;

	/**
	 * the id of the pointer pressing the fire button, -1 when none. The
	 * holdTouchPointer and fireTouchPointer can't be same.
	 */
	private int fireTouchPointer = -1;
	/**
	 * the number of the holdTouchPointer, when hold on the camera its number
	 * otherwise its -1.
	 */
	private int holdTouchPointer = -1;

	/**
	 * Cleared by fire; drawButton sets it again once 1000 ms have passed since the shot and the
	 * fire finger has been lifted.
	 */
	private boolean FLAG_iSLoaded = true;

	/**
	 * A hold can only start while this is true. holdon clears it, and calculateEnery sets it again
	 * only when usedEnergy has recharged back to 0, so a half-drained bar cannot be reused.
	 */
	private boolean FLAG_isEnergyFull = true;
	/**
	 * Energy speed and speed_minus are calculated in initEnergy
	 */
	private float energySpeed_minus;
	/**
	 * Energy speed and speed_minus are calculated in initEnergy
	 */
	private float energySpeed_plus;

	/**
	 * Current recoil step, from 0 to 4; see doShootCameraShake.
	 */
	private int cameraShakeAnimationFlag = 0;

	/**
	 * the bullet move velocity on X axle
	 */
	private float bulletVelX = -2.0F;
	/**
	 * the bullet move velocity on Y axle
	 */
	private float bulletVelY = -15.0F;
	/**
	 * the acceleration X=bulletVelX*t, Y=bulletVelY*y+1/2*acce*t^2--only works
	 * on Y-axle
	 */
	private float acce = 1.0F;

	/**
	 * the bullet rotate degree
	 */
	private float bulletRotate = 0.0F;

	// medical bonus
	private float medicalX = 11;
	private float medicaly = 22;
	private float medicalWidth = 22;
	private float medicalHeight = 18;
	/**
	 * Icon i is drawn at medicalX + (medicalWidth + medicalPadding) * i; unscaled, icon 2 sits at
	 * 11 + 28 * 2 = 67.
	 */
	private float medicalPadding = 6;

	// score bar score board
	private Paint mPaint = new Paint();
	private Paint scorePaint = new Paint();
	private Paint hitPaint = new Paint();
	private Typeface mFace;
	private float textSize = 24;
	/**
	 * ceil(leading - top) from mPaint's metrics; adding it to the time and score tops turns them
	 * into baselines.
	 */
	private int mFontHeight;
	/**
	 * Scaled by scale in initGameBoard before it is set on hitPaint.
	 */
	private float hitsSize = 57.77F;
	private float hits_left = 27;
	private float hits_top = 88;

	// time shown in the score bar
	private long seconds;
	/**
	 * Hundredths of a second of the remaining time, shown after the colon.
	 */
	private long mils;

	/**
	 * Output buffer for getTextWidths. It has ten slots and is zeroed before each measurement, so
	 * widths left over from a longer string are not added in.
	 */
	private float letterWidth[] = new float[10];

	private Paint backgroundPaint = new Paint();
	private Paint bloodPaint = new Paint();
	private Paint shootStatusPaint = new Paint();
	/**
	 * Fades the hit banner by 5 per frame, starting at 255.
	 */
	private int shootStatusAlpha = 255;
	/**
	 * Raised by checkIsBeenShot and consumed by the next onDraw, which starts the red flash.
	 */
	private boolean FLAG_BeenShot = false;
	private boolean FLAG_BeenShotAnimation = false;
	/**
	 * Current opacity of the red flash, counted down by drawBeenShotAnimation.
	 */
	private int bloodAlpha = 200;

	private SensorManager sensorMgr;

	private Sensor sensor;

	/**
	 * Position of the enemy cleared most recently; the spawn code skips it so a new enemy does not
	 * appear where one just died.
	 */
	private int lastDeadPersonPositonId = -1;

	/**
	 * currentEnemies counts enemies alive in the list, and createdEnemies counts spawns so far
	 * this level. The level is won when currentEnemies is 0 and createdEnemies reaches maxEnemies.
	 */
	private int currentEnemies;
	private int killedEnemies;
	private int createdEnemies;
	/**
	 * Occupancy by position id. It has 50 entries, so any level's positions array must fit in that
	 * size.
	 */
	private boolean[] hasPerson = new boolean[50];
	/**
	 * Kept ordered by foot position by createPersonModel, so the list is drawn back to front and
	 * fire tests the front-most enemy first.
	 */
	private ArrayList<Person> currentAliveEnemies = new ArrayList<Person>();
	private int maxEnemies;
	/**
	 * Recomputed each frame as the number of enemies in the SHOOTING state whose shooting status
	 * is PREPAREING; checkIsBeenShot rolls a hit only when it is above 0.
	 */
	private int hasEnemyShooting;

	private String shootText = new String();
	/**
	 * Running count of consecutive hits; any miss sets it back to 0.
	 */
	private int hits = 0;
	private boolean FLAG_DrawHit = false;
	private int HitsAlpha = 255;
	/**
	 * Result of the last shot: 3 head, 2 body, 4 foot (see updateScore and drawShootStatus), and
	 * -1 for no banner.
	 */
	private int shootStatus;

	// game des
	private int levelNum = 0;
	/**
	 * Chance of each periodic hit roll, taken per level from BeenShotProbability.
	 */
	private float beenShotProbability;

	private long lastCheckTime;
	/**
	 * Length of the quiet part of each hit-check cycle, in milliseconds.
	 */
	private int checkBeenShotIntervalTime;

	// status
	private boolean FLAG_isReady = true;

	/**
	 * Makes sure go2ResultBoard runs only once per level end, even though win or gameOver may be
	 * called on several frames.
	 */
	private boolean FLAG_isResultBoardOpen = false;

	// game music
	private boolean FLAG_IsBackgroundMusicON = false;
	// current frame time in milliseconds
	private long currentTime;

	/**
	 * currentTime of the previous drawn frame; the difference gives the frame time used for energy
	 * and panning. It only advances while running or being killed.
	 */
	private long lastUpdateTime;

	private BitmapFactory.Options options;

	private Resources res;

	private int totalLocation;

	/**
	 * True only when both scales are within 0.00001 of 1; scaleFrom then returns decoded bitmaps
	 * unresized.
	 */
	private boolean scaleFlag;

	private Vibrate mVibrate;
	private Bitmap sceneBackgroundBmp;

	/**
	 * Time of the last shot; reloading waits 1000 ms from this value.
	 */
	private long lastShootTime;

	private Level level;
	private Position[] positions;

	// game Level des
	private int difficulty;
	/**
	 * Start position id of each enemy type's block in level.positions, in ascending order. Type i
	 * owns ids from typeNum[i] up to typeNum[i + 1], and the last type runs to the end of
	 * positions.
	 */
	private int[] typeNum;
	/**
	 * Per type, whether a live enemy of that type exists; rebuilt at the start of each
	 * createEnemiesInfo call.
	 */
	private boolean[] isRemainThisTypePerson;

	/**
	 * Counts win calls after the win condition holds; the status switches at 100.
	 */
	private int winCounter = 0;

	private boolean FLAG_isWin = false;

	private int resultAlpha = 0;

	/**
	 * Counts passes spent waiting for a PersonModel7 shot; see checkIsBeenShot.
	 */
	private int personShootCounter = 0;

	private ResultBoard resultBoard;

	// camera shake offsets after a shot
	private float shakeX1 = 5;
	/**
	 * postTranslate adds these up across the four recoil steps. Unscaled, the offsets reach x 5 -
	 * 18 + 15 - 13 = -11 and y -10 + 14 - 13 - 10 = -19 before the reset.
	 */
	private float shakeY1 = -10;
	private float shakeX2 = -18;
	private float shakeY2 = 14;
	private float shakeX3 = 15;
	private float shakeY3 = -13;
	private float shakeX4 = -13;
	private float shakeY4 = -10;

	/**
	 * Total offset of the flying shell from rectFbullet, accumulated each frame from the shell's
	 * velocities.
	 */
	private float sy = 0.0F;

	private float sx = 0.0F;

	/**
	 * Scratch lists for createEnemiesInfo: types with no live enemy, and the types picked for this
	 * spawn.
	 */
	private ArrayList<Integer> freeTypes = new ArrayList<Integer>();

	private ArrayList<Integer> chosenTypes = new ArrayList<Integer>();

	/**
	 * Parsed from Build.VERSION.SDK; onTouchEvent uses the multi-touch handler when it is 5 or
	 * higher.
	 */
	private int API_LEVEL;

	/**
	 * Same values as MotionEvent's action constants. The mask and shift pull the pointer index out
	 * of bits 8 to 15 of the action.
	 */
	private final int ACTION_MASK = 0xff;
	private final int ACTION_DOWN = 0x0;
	private final int ACTION_UP = 0x01;
	private final int ACTION_POINTER_DOWN = 0x5;
	private final int ACTION_POINTER_UP = 0x6;
	private final int ACTION_POINTER_ID_MASK = 0xff00;
	private final int ACTION_POINTER_ID_SHIFT = 8;

	private SniperView ixravexView;
	/**
	 * True while the ejected shell is in the air; drawn in scope view, advanced without drawing
	 * otherwise.
	 */
	boolean FLAG_BulletAnimation = false;

	/**
	 * Context must be an Activity, because it is cast to reach the window manager and the sensor
	 * service. The listener is only created here; openBoard, playAgain and resetupGame register
	 * it, and closeBoard unregisters it.
	 */
	public GameBoard(int screenWidth, int screenHeight, float scalex,
			float scaley, Context context, SniperView view) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		scaleX = scalex;
		scaleY = scaley;
		this.context = context;
		ixravexView = view;
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		sensorMgr = (SensorManager) ((Activity) this.context)
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		lsn = new SensorEventListener() {
			public void onSensorChanged(SensorEvent e) {
				// map the sensor axes according to the screen orientation
				int res = display.getOrientation();
				if (res == 0) {
					x_acceleroMeter = -e.values[0];
					y_acceleroMeter = e.values[1];
					z_acceleroMeter = e.values[2];
				} else if (res == 1) {
					y_acceleroMeter = e.values[0];
					x_acceleroMeter = e.values[1];
					z_acceleroMeter = e.values[2];
				}
			}

			public void onAccuracyChanged(Sensor s, int accuracy) {
				// dont need
			}
		};

		// initGameBoard scales many fields in place, so it must run exactly once per instance.
		initGameBoard();
		resultBoard = new ResultBoard(screenWidth, screenHeight, scalex, scaley,
				context, view, true);
	}

	/**
	 * The order matters. Cleared enemies are removed before checkWin so the counters are current,
	 * spawning refills after that, and the hit check uses hasEnemyShooting as just recounted.
	 */
	public void updateGameStatus() {
		if (gameStatus == GAME_RUNNING) {
			// update enemies Status
			updateEnemiesStatus();
			clearDeadEnemiesAndCheckIsAnyOneShooting();
			checkWin();
			createEnemies();
			checkIsBeenShot();
		}
	}

	public void onDraw(Canvas c) {
		// Taken before anything else so calculateEnery and getCameraMoveDistance measure the same
		// frame time against lastUpdateTime.
		currentTime = System.currentTimeMillis();

		updateGameStatus();
		// GAME_BEENKILLED is still drawn so the red flash can finish; drawBeenShotAnimation then
		// calls gameOver.
		if (gameStatus == GAME_RUNNING || gameStatus == GAME_BEENKILLED) {
			playBackgroundMusic();
			// hold button calculate the my energy.
			calculateEnery();
			// draw screen here
			c.drawColor(Color.BLACK);

			// Only the background and enemies go through matrixCamera; the cover, buttons and
			// score bar are drawn afterwards at screen scale.
			if (FLAG_isCameraOn) {
				getCameraMoveDistance();
				c.save();
				c.concat(matrixCamera);

				c.drawBitmap(sceneBackgroundBmp, null, rectBackground, null);
				drawEnemies(c);
				c.restore();
				// the blood animatino
				if (FLAG_BeenShot) {
					FLAG_BeenShotAnimation = true;
					// start been shot animation and reset the flag
					FLAG_BeenShot = false;
					bloodAlpha = 200;
				}
				if (FLAG_BeenShotAnimation) {
					drawBeenShotAnimation(c);
				}
				// Also draws the hold and fire buttons and the shell, so they appear only in scope
				// view.
				drawCover(c);
			} else {
				c.drawBitmap(sceneBackgroundBmp, null, rectBackground,
						backgroundPaint);
				drawEnemies(c);
				// the blood animatino
				if (FLAG_BeenShot) {
					FLAG_BeenShotAnimation = true;
					// start been shot animation and reset the flag
					FLAG_BeenShot = false;
					bloodAlpha = 200;
				}
				if (FLAG_BeenShotAnimation) {
					drawBeenShotAnimation(c);
				}
				// With the scope closed, the shell keeps moving unseen so its flight ends and
				// FLAG_BulletAnimation clears.
				if (FLAG_BulletAnimation) {
                   updateBullet();
				}
			}

			drawScoreBar(c);

			drawShootStatus(c);

			drawHits(c);

			// Because this only moves in these states, the first frame after another state sees a
			// large gap; getCameraMoveDistance skips gaps over 100 ms.
			lastUpdateTime = currentTime;

		} else if (gameStatus == GAME_PAUSE) {

		} else if (gameStatus == GAME_OVER) {
			if (this.FLAG_isResultBoardOpen){
			    resultBoard.onDraw(c);
			}
		} else if (gameStatus == GAME_WIN) {
			if (this.FLAG_isResultBoardOpen){
			   resultBoard.onDraw(c);
			}
		}

		// Touches are ignored until a frame has been drawn after openBoard or resetupGame cleared
		// this flag.
		FLAG_isReady = true;
	}

	@Override
	public void closeBoard() {
		// Frees the background, stops the sensor and music, then saves if the level still has
		// enemies alive or left to spawn; otherwise it deletes any save.
		Debug.debug("closeGameBoard", "----------------------closeing GameBoard");
		if (this.sceneBackgroundBmp != null
				&& !this.sceneBackgroundBmp.isRecycled()) {
			this.sceneBackgroundBmp.recycle();
			this.sceneBackgroundBmp = null;
		}
		resultBoard.closeBoard();
		sensorMgr.unregisterListener(lsn, sensor);
		SoundManager.stopBgMusic();
		FLAG_IsBackgroundMusicON = false;
		// if there is some enemies really save game, otherwise delete saved
		// object
		if (gameStatus == GAME_RUNNING
				&& ((this.currentAliveEnemies.size() > 0) || (this.maxEnemies
						- this.createdEnemies) > 0)) {
			// pauseTime runs first so the gameLastTime written by saveGame holds the elapsed time.
			this.pauseTime();
			this.saveGame();
		} else {
			this.deleteSavedGame();
		}
		System.gc();
	}

	/**
	 * Starts the level clock from zero elapsed time.
	 */
	public void resetTime() {
		gameStartTime = System.currentTimeMillis();
		gameLastTime = 0;
	}

	/**
	 * Resumes the clock from gameLastTime by moving the start back by that amount.
	 */
	public void restartTime() {
		gameStartTime = System.currentTimeMillis() - gameLastTime;
	}

	/**
	 * Records elapsed time; restartTime uses it later.
	 */
	public void pauseTime() {
		gameLastTime = System.currentTimeMillis() - gameStartTime;
	}

	/**
	 * closeBoard runs while gameStatus is already GAME_OVER or GAME_WIN, so it deletes the save
	 * instead of writing one.
	 */
	public void go2ResultBoard() {
		this.closeBoard();
		if (gameStatus == GAME_OVER) {
			// A lost game reaches the result board with no score or bonuses.
			resultBoard.openBoard(false, 0, 0, 0);
			SoundManager.playSound(SoundsConstants.SOUND_GAMEOVER);
		} else if (gameStatus == GAME_WIN) {
			resultBoard.openBoard(true, this.score, this.healthBonus,
					this.timeBonus);
			SoundManager.playSound(SoundsConstants.SOUND_MISSIONCLEAN);
		}
	}

	/**
	 * UPDATE ENEMY STATUS
	 */
	private void updateEnemiesStatus() {
		// Advances every live enemy's state machine by one step per frame.
		if (currentAliveEnemies.isEmpty()) {
			return;
		} else {
			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				currentAliveEnemies.get(i).changeStatus();
			}
		}
	}

	/**
	 * Works in cycles measured from lastCheckTime. With a 7500 ms interval, during the first 7500
	 * ms only a firing PersonModel7 can hit. From 7500 to 8500 ms, if some enemy is preparing, one
	 * roll against beenShotProbability is made and the cycle restarts whether it hits or not. If
	 * no enemy is preparing, that window is retried each frame. After 8500 ms the cycle simply
	 * restarts.
	 */
	private void checkIsBeenShot() {
		if (gameStatus == GAME_BEENKILLED) {
			return;
		}
		// current system time in milliseconds
		long now = System.currentTimeMillis();
		// if long time no refresh
		if (now - lastCheckTime > 10000) {
			lastCheckTime = now;
		} else if (now - lastCheckTime < checkBeenShotIntervalTime) {
			if (currentAliveEnemies.isEmpty()) {
				return;
			} else {
				for (int i = 0; i < currentAliveEnemies.size(); i++) {
					// Person id 7 firing in the SHOOTING state needs 12 counted passes, then
					// hits with a 15% chance; the counter is zeroed after every roll, hit or miss.
					if (currentAliveEnemies.get(i).getPersonStatus() == Person.SHOOTING) {
						if (currentAliveEnemies.get(i).getShootingStatus() == Person.FIREING
								&& currentAliveEnemies.get(i).getPersonId() == 7) {
							personShootCounter++;
							if (personShootCounter < 12) {
								// This return leaves the whole method, so later enemies in the
								// list are not looked at on this pass.
								return;
							}

							if (random.nextFloat() < 0.15) {
								FLAG_BeenShot = true;
								health--;
								Debug.debug("BeenShoot", "-------------BeenShot");
								Debug.debug("currentTime", System.currentTimeMillis() + "");
								mVibrate.playVibrate();
								// Reaching 0 only changes the status; gameOver follows once the
								// red flash has run out.
								if (health == 0) {
									gameStatus = GAME_BEENKILLED;
								}
								SoundManager.playSound(SoundsConstants.SOUND_HURT);
								// A hit from this enemy also restarts the periodic cycle, delaying
								// the next regular roll.
								lastCheckTime = System.currentTimeMillis();
								personShootCounter = 0;
							}
							personShootCounter = 0;
						}

					}
				}
				return;
			}
		} else if (now - lastCheckTime < checkBeenShotIntervalTime + 1000) {
			if (currentAliveEnemies.isEmpty()) {
				return;
			} else {
				if (this.hasEnemyShooting > 0) {
					if (random.nextFloat() < this.beenShotProbability) {
						FLAG_BeenShot = true;
						health--;
						Debug.debug("BeenShoot", "-------------BeenShot");
						Debug.debug("currentTime", System.currentTimeMillis() + "");
						mVibrate.playVibrate();
						if (health == 0) {
							gameStatus = GAME_BEENKILLED;
						}
						SoundManager.playSound(SoundsConstants.SOUND_HURT);
					}
					// Reset after every roll, hit or miss, so there is at most one regular roll
					// per cycle.
					lastCheckTime = System.currentTimeMillis();
					return;
				} else {
					return;
				}
			}

		} else {
			lastCheckTime = System.currentTimeMillis();
			return;
		}
	}

	/**
	 * CLEAR DEAD ENEMIES
	 * Check current enemies situation 
	 */
	private void clearDeadEnemiesAndCheckIsAnyOneShooting() {
		// Recounted from zero each frame.
		this.hasEnemyShooting = 0;
		if (currentAliveEnemies.isEmpty()) {
			Debug.debug("no Enemies", "-----------------  Fuck no Enemies!");
		} else {

			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				int personStatus = currentAliveEnemies.get(i).getPersonStatus();
				if (personStatus == Person.CLEAR) {
					// reset Person data
					hasPerson[currentAliveEnemies.get(i).getPositionID()] = false;
					this.lastDeadPersonPositonId = currentAliveEnemies.get(i)
							.getPositionID();
					this.currentEnemies -= 1;
					currentAliveEnemies.remove(i);
					// decrease the iterator
					i--;
					continue;
				} else {
					if (personStatus == Person.SHOOTING) {
						// Only enemies still preparing to shoot count; ones already firing do not.
						if (currentAliveEnemies.get(i).getShootingStatus() == Person.PREPAREING) {
							this.hasEnemyShooting++;
						}
					}
				}
			}

		}
	}

	/*
	 * win the game
	 */
	private void checkWin() {
		// Needs an exact match of createdEnemies with maxEnemies, while createEnemies tests with
		// <=.
		if (this.currentEnemies == 0 && maxEnemies == this.createdEnemies) {
			win();
		}
	}

	private void checkGameOver() {
	}

	private void win() {
		// The first call stamps the time left, which freezes the on-screen clock. Both checkWin
		// and createEnemies call this in the same frame, so the counter usually grows by 2 per
		// frame and the switch comes after about 50 frames.
		if (FLAG_isWin == false) {
			this.levelUsedTime = this.levelTime
					- (System.currentTimeMillis() - this.gameStartTime);
			FLAG_isWin = true;
		}
		winCounter++;
		if (winCounter >= 100) {
			winCounter = 0;
			this.FLAG_isWin = false;
			/**
			 * Game status is from GAME_RUNNING to GAME WIN.
			 */
			if (gameStatus == GAME_RUNNING) {
				gameStatus = GAME_WIN;
                // calculate the bonus score and save score to the Preferences
				this.healthBonus = (this.health * 100);
				this.timeBonus = (int) (this.levelUsedTime / 1000) * 10;
				this.score += this.healthBonus + this.timeBonus;
				Preferences.saveScore(score);
                // save level number which is still not unlock
				Preferences.saveLevelNum(this.levelNum + 1);
				if (!this.FLAG_isResultBoardOpen) {
					this.go2ResultBoard();
					this.FLAG_isResultBoardOpen = true;
				}
				this.deleteSavedGame();
			}
		}
	}

	/**
	 * Reached when the clock runs out in drawTime or when the red flash ends with health at 0. A
	 * GAME_WIN already set is kept.
	 */
	private void gameOver() {
		if (gameStatus != GAME_WIN) {
			gameStatus = GAME_OVER;
		}
		long levelLeftTimew = (System.currentTimeMillis() - gameStartTime);
		Debug.debug("levelUsedTimew::" + this.levelNum,
				"^^^^^^^^^^^^^^^^^^^^" + (levelLeftTimew) / 1000);
		Debug.debug("health", "^^^^^^^^^^^^^^^^^^^^" + health);
		if (!this.FLAG_isResultBoardOpen) {
			this.go2ResultBoard();
			this.FLAG_isResultBoardOpen = true;
		}
		/**
		 * If player is over; score reset zero.
		 */
		Preferences.saveScore(0);
		// statistic score saved.
		Preferences.storeStoryHighScore(this.score);
		// delete this unfinished game
		deleteSavedGame();
	}

	/**
	 * Head shots (3) give 10, body shots (2) give 5 and foot shots (4) give 2; every call counts
	 * one kill.
	 */
	private void updateScore(int status) {
		switch (status) {
		case 2:
			score += 5;
			break;
		case 3:
			score += 10;
			break;
		case 4:
			score += 2;
			break;
		}
		killedEnemies++;
	}

	/**
	 * Starts the level music at most once per opening, and only when music is on in Preferences;
	 * openBoard and closeBoard clear the flag.
	 */
	private void playBackgroundMusic() {

		// play background music
		if ((!this.FLAG_IsBackgroundMusicON) && (Preferences.isMusicOn())) {
			FLAG_IsBackgroundMusicON = true;
			SoundManager.setBgMusic(context,
					R.raw.gamebackground, 0.4f);
			Debug.debug("play background music", "play background music");
		}
	}

	/*
	 * BEEN SHOTED ANIMATION
	 */
	private void drawBeenShotAnimation(Canvas c) {
		// Fades by 5 per frame, so from 200 the flash lasts about 40 frames before it ends and the
		// death check runs.
		bloodAlpha -= 5;
		if (bloodAlpha < 0) {
			bloodAlpha = 200;
			FLAG_BeenShotAnimation = false;
			if (health <= 0) {
				this.gameOver();
			}
		} else {
			int color = Color.argb(bloodAlpha, 160, 13, 0);
			c.drawColor(color);
		}
	}

	/**
	 * Draws in list order, so enemies with feet further down the screen are drawn over those
	 * behind them.
	 */
	private void drawEnemies(Canvas c) {
		if (currentAliveEnemies.isEmpty()) {
			Debug.debug("no Enemies on draw", "no enemies");
		} else {
			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				currentAliveEnemies.get(i).onDraw(c);
			}
		}
	}

	private void drawScoreBar(Canvas c) {
		/**
		 * draw score bar
		 */
		c.drawBitmap(Textures.scoreBarBmp, null, rectScoreBar, null);
		/**
		 * draw medical bonus
		 */
		for (int i = 0; i < health; i++) {
			c.drawBitmap(Textures.medicalBmp,
					(medicalX + (medicalWidth + medicalPadding) * i), medicaly,
					null);
		}
		/**
		 * draw text
		 */
		drawTime(c);
		drawScore(c);
	}

	// draw the score words
	private void drawScore(Canvas c) {
		// Sums the digit widths and starts the text half that width left of left_score, centring
		// it; for example a width of 40 starts 20 pixels left.
		float width = 0;
		for (int i = 0; i < 10; i++) {
			letterWidth[i] = 0;
		}
		// measure the score words
		scorePaint.getTextWidths(String.valueOf(score), letterWidth);
		for (int i = 0; i < 10; i++) {
			width += letterWidth[i];
		}
		c.drawText("" + score,
				left_score - (width / 2), top_score, scorePaint);
	}

	// draw the time words
	private void drawTime(Canvas c) {
		// Once a win is pending, this block is skipped and the last seconds and mils stay on
		// screen.
		if (FLAG_isWin == false) {
			long time = levelTime
					- (System.currentTimeMillis() - gameStartTime);
			if (time < 0) {
				time = 0;
				/**
				 * Time if it's over, the game over
				 */
				this.gameOver();
			}
			for (int i = 0; i < 10; i++) {
				letterWidth[i] = 0;
			}
			// draw second words
			seconds = time / 1000;
			mils = (time % 1000) / 10;

			mPaint.getTextWidths(String.valueOf(seconds), letterWidth);
			// The alarm sounds only while the time left is in the 40 ms just below 15% of the
			// level time; for a 200000 ms level that is 29960 to 30000 ms.
			if ((time < 0.15 * levelTime)
					&& (time > 0.15 * levelTime - 40)) {
				SoundManager.playSound(SoundsConstants.SOUND_ALARM);
			}
		}
		float width = 0;
		for (int i = 0; i < 10; i++) {
			width += letterWidth[i];
		}
		// Only the seconds are measured, so the text ends its seconds part at left_time and the
		// colon stays in place as the digit count changes.
		c.drawText(seconds + ":" + mils, left_time - width, top_time, mPaint);
	}

	/*
	 * DRAW COVER
	 */
	private void drawCover(Canvas c) {
		if (FLAG_isFired) {
			doShootCameraShake();
		}
		c.save();
		c.concat(matrixShake);
		c.save();
		// draw the background field which is black except holding area
		c.clipRect(rectCamera, Region.Op.DIFFERENCE);
		c.drawColor(Color.BLACK);
		c.restore();
		// DRAW CAMERA
		if (FLAG_isHolding) {
			c.drawBitmap(Textures.camera1Bmp, null, rectCameraDraw, null);
		} else {
			c.drawBitmap(Textures.cameraBmp, null, rectCameraDraw, null);
		}
		// DRAW FIRE BUTTON AND BULLET
		drawButton(c);
		c.restore();

	}

	/**
	 * The count fades by 8 per frame from 255, about 32 frames, and is not drawn when hits is 0.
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
				c.drawText(String.valueOf(hits) + " HITS", hits_left, hits_top,
						hitPaint);
			}
		}
	}

	/**
	 * Multiplies in place, so it must run only once.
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
	 * Called once per frame from drawCover while FLAG_isFired is set. Four calls add the offsets,
	 * and the fifth resets the matrix and clears FLAG_isFired, which allows the next shot.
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
			FLAG_isFired = false;
		}
	}

	/**
	 * Reload rule: the fire button becomes loaded again only after 1000 ms since the shot and with
	 * no finger still on it.
	 */
	private void drawButton(Canvas c) {
		// Energy
		drawEnergy(c);
		// Ready Button
		// hold button
		c.drawBitmap(Textures.holdButton, null, rectHoldButton, null);
		long now = System.currentTimeMillis();
		if ((FLAG_iSLoaded == false) && now - lastShootTime > 1000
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
	 * Shifting the bar down by usedEnergy makes it sink as energy drains.
	 */
	private void drawEnergy(Canvas c) {
		c.save();
		c.concat(matrixEnergy);
		c.drawBitmap(Textures.energyBmp, null, rectEngergy, null);
		c.restore();
	}

	/**
	 * Ballistic motion of the ejected shell: each frame the vertical speed grows by acce and the
	 * offsets accumulate. With the default speed of -15, after one frame the speed is -14 and sy
	 * is -14, and the shell peaks after 15 frames. It also spins 30 degrees per frame.
	 */
	private void drawBulletAnimation(Canvas c) {
		bulletVelY += acce;
		sx += bulletVelX;
		sy += bulletVelY;
		matrixBullet.setTranslate(sx, sy);
		matrixBullet.mapRect(rectFbulletAnimation, rectFbullet);
		// After the reset only the rotation about the shell's centre goes to the canvas, since the
		// translation is already applied to rectFbulletAnimation.
		matrixBullet.reset();
		bulletCenterx = (rectFbulletAnimation.left + rectFbulletAnimation.right) / 2f;
		bulletCentery = (rectFbulletAnimation.top + rectFbulletAnimation.bottom) / 2f;
		matrixBullet.setRotate(bulletRotate, bulletCenterx, bulletCentery);
		c.save();
		c.concat(matrixBullet);
		c.drawBitmap(Textures.bulletBmp, null, rectFbulletAnimation, null);
		c.restore();
		bulletRotate += 30.0F;
		if (bulletRotate > 360.0F) {
			bulletRotate = 0.0F;
		}
		// Once the shell's top passes the screen's bottom, the flight ends and the speeds and
		// offsets go back to their defaults.
		if (rectFbulletAnimation.top > screenHeight) {
			FLAG_BulletAnimation = false;
			bulletVelX = -2.0F;
			bulletVelY = -15.0F;
			sy = 0.0F;
			sx = 0.0F;
		}

	}
	
	/**
	 * Same motion as drawBulletAnimation without drawing, used while the scope is closed so the
	 * flight still ends.
	 */
	private void updateBullet(){
		bulletVelY += acce;
		sx += bulletVelX;
		sy += bulletVelY;
		matrixBullet.setTranslate(sx, sy);
		matrixBullet.mapRect(rectFbulletAnimation, rectFbullet);
		matrixBullet.reset();
		bulletCenterx = (rectFbulletAnimation.left + rectFbulletAnimation.right) / 2f;
		bulletCentery = (rectFbulletAnimation.top + rectFbulletAnimation.bottom) / 2f;
		matrixBullet.setRotate(bulletRotate, bulletCenterx, bulletCentery);
		bulletRotate += 30.0F;
		if (bulletRotate > 360.0F) {
			bulletRotate = 0.0F;
		}
		if (rectFbulletAnimation.top > screenHeight) {
			FLAG_BulletAnimation = false;
			Debug.debug("drawBulletAnimation", "drawBulletAnimation over");
			bulletVelX = -2.0F;
			bulletVelY = -15.0F;
			sy = 0.0F;
			sx = 0.0F;
		}
	}
	
	/**
	 * draw background according to the level num
	 */
	private void createBackground() {
		// Levels 0 to 14 each have a scene bitmap, decoded without density scaling through
		// options; any other levelNum leaves sceneBackgroundBmp unchanged.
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
			Debug.debug("LevelNUm", "null");
			break;
		}
	}

	/**
	 * probability of being shot, per level
	 */
	private float[] BeenShotProbability = new float[] { 0.30f, 0.32f, 0.34f,
			0.36f, 0.38f, 0.40f, 0.42f, 0.42f, 0.42f, 0.42f, 0.42f, 0.42f,
			0.42f, 0.42f, 0.42f };

	/**
	 * level time in milliseconds, indexed by level * 3 + difficulty
	 */
	private long[] _LevelTime = new long[] {
			200000, 150000, 120000, 200000, 150000, 120000, 200000, 150000,
			120000, 200000, 150000, 120000, 200000, 150000, 120000, 200000,
			150000, 120000, 200000, 150000, 120000, 200000, 150000, 120000,
			200000, 150000, 120000, 200000, 150000, 120000, 200000, 150000,
			120000, 200000, 150000, 120000, 200000, 150000, 120000, 200000,
			150000, 120000, 200000, 150000, 120000 };

	/**
	 * interval between been-shot checks, indexed by level * 3 + difficulty
	 */
	private int[] CheckBeenShotIntervalTime = new int[] {
			7500, 6800, 6500, 7500, 6800, 6500, 7400, 6500, 6200, 7300, 6400,
			6100, 7000, 6300, 6000, 7000, 6200, 5800, 6500, 6000, 5600, 6500,
			6000, 5600, 6500, 6000, 5600, 6500, 6000, 5600, 6500, 6000, 5600,
			6500, 6000, 5600, 6500, 6000, 5600, 6500, 6000, 5600, 6500, 6000,
			5600 };

	/**
	 * Probability is indexed by level alone, while time and interval use levelNum * 3 +
	 * difficulty, so difficulty runs from 0 to 2. For example, level 2 at difficulty 1 uses index
	 * 7: 150000 ms and a 6500 ms interval.
	 */
	private void loadLevelData() {
		levelNum = Preferences.levelNum;
		difficulty = Preferences.difficulty;
		beenShotProbability = this.BeenShotProbability[levelNum];
		this.levelTime = this._LevelTime[levelNum * 3 + difficulty];
		this.checkBeenShotIntervalTime = this.CheckBeenShotIntervalTime[levelNum
				* 3 + difficulty];
		level = LevelData.gameLevels[levelNum];
		positions = level.positions;
		totalLocation = positions.length;
		typeNum = level.typeNum;
		isRemainThisTypePerson = new boolean[typeNum.length];
		Arrays.fill(isRemainThisTypePerson, false);
		maxEnemies = level.maxEnemies;
		for (int i = 0; i < totalLocation; i++) {
			hasPerson[i] = false;
		}
		currentEnemies = 0;
		createdEnemies = 0;
		// The score carried in Preferences is reloaded after prepareBoard zeroed it, so a run's
		// score accumulates across levels.
		score = Preferences.score;
	}

	private void initEnemies() {
		// Starts a level with one enemy per type, as createEnemiesInfo does when num equals the
		// type count.
		createEnemiesInfo(typeNum.length);
	}

	/**
	 * Spawns only when one enemy or none is alive.
	 */
	private void createEnemies() {
		if (currentEnemies == 0 && maxEnemies <= createdEnemies) {
			/**
			 * Enemies are all die, and the maxnum is appreared. Player win the
			 * game.
			 */
			win();
			return;
		} else {
			if (currentEnemies > 1) {
				return;
			} else {
				// currentenemies <= 1
				int num;
				// If more than the type count remain, the batch is random. With 5 or fewer types
				// it is between length - 3 and length - 1 (2 to 4 for 5 types); with more it is
				// between length - 5 and length - 2. Otherwise all remaining enemies are spawned.
				if (maxEnemies - createdEnemies > typeNum.length) {
					if (typeNum.length <= 5) {
						num = random.nextInt(3) + typeNum.length - 3;
					} else {
						num = random.nextInt(4) + typeNum.length - 5;
					}
				} else {
					num = maxEnemies - createdEnemies;
				}
				if (num != 0) {
					createEnemiesInfo(num);
				}
				
			}
		}
	}

	/**
	 * Returns the last type whose block start is at or below the id. Example: typeNum {0, 4, 9}
	 * and id 6 stop the loop at i = 2, giving type 1.
	 */
	private int calculatePersonType(int personId) {
		int i = 0;
		while (i < typeNum.length && personId >= typeNum[i]) {
			i++;
		}
		return i - 1;
	}

	/**
	 * Create persons on random positions, at most one per type; a position
	 * is not reused right after its person died.
	 */
	private void createEnemiesInfo(int num) {
		// Marks which types already have a live enemy, so each type holds at most one.
		Arrays.fill(isRemainThisTypePerson, false);
		if (!currentAliveEnemies.isEmpty()) {
			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				isRemainThisTypePerson[calculatePersonType(currentAliveEnemies
						.get(i).getPositionID())] = true;
			}
		}
		// do not make enemies to overload than the type number; num< typeNum.length
		if (num < typeNum.length) {
			freeTypes.clear();
			chosenTypes.clear();
			for (int i = 0; i < typeNum.length; i++) {
				// no person in this type
				if (!isRemainThisTypePerson[i]) {
					freeTypes.add(i);
				}
			}
			// Each pick removes its type from freeTypes, so no type is chosen twice; if fewer
			// types are free than num, fewer enemies appear.
			for (int i = 0; i < num; i++) {
				if (!freeTypes.isEmpty()) {
					int index = random.nextInt(freeTypes.size());
					Debug.debug("random index", index + "");
					Debug.debug("freeTypes.get(index)", "" + String.valueOf(freeTypes.get(index)));
					chosenTypes.add(freeTypes.remove(index));
				}
			}
			for (int i = 0; i < chosenTypes.size(); i++) {
				Debug.debug("--", "" + String.valueOf(chosenTypes.get(i)));
				int type = chosenTypes.get(i);
				// Every block but the last ends where the next type's block starts; the last one
				// runs to the end of positions.
				if (type < typeNum.length - 1) {
					int drawnPosition = typeNum[type]
							+ random.nextInt(typeNum[type + 1] - typeNum[type]);
					Debug.debug("drawnPosition", "" + drawnPosition);
					// If the drawn slot is taken or just vacated, the search steps forward and
					// wraps inside the type's block. Example: in block 4 to 8, drawn 8 taken goes
					// to 9, which wraps to 4. Coming back round to the drawn slot means the block
					// is full and nothing spawns.
					if (drawnPosition == lastDeadPersonPositonId
							|| hasPerson[drawnPosition] == true) {
						int nextPostion = drawnPosition;
						while (true) {
							if (!(nextPostion == lastDeadPersonPositonId || hasPerson[nextPostion] == true)) {
								break;
							}
							Debug.debug("has", "hasperson");
							nextPostion++;
							if (nextPostion == typeNum[type + 1]) {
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
				} else {
					// Same draw and probe as above, bounded by the end of positions for the last
					// type.
					int drawnPosition = typeNum[type]
							+ random.nextInt(level.positions.length
									- typeNum[type]);
					if (drawnPosition == lastDeadPersonPositonId
							|| hasPerson[drawnPosition] == true) {
						int nextPostion = drawnPosition;
						while (true) {
							if (!(nextPostion == lastDeadPersonPositonId || hasPerson[nextPostion] == true)) {
								break;
							}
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
								|| hasPerson[drawnPosition] == true) {
							int nextPostion = drawnPosition;
							while (true) {
								if (!(nextPostion == lastDeadPersonPositonId || hasPerson[nextPostion] == true)) {
									break;
								}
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
						Debug.debug("level.positions.length -typeNum[i]",
								(level.positions.length - typeNum[i]) + "");
						int drawnPosition = typeNum[i]
								+ random.nextInt(level.positions.length
										- typeNum[i]);
						if (drawnPosition == lastDeadPersonPositonId
								|| hasPerson[drawnPosition] == true) {
							int nextPostion = drawnPosition;
							while (true) {
								if (!(nextPostion == lastDeadPersonPositonId || hasPerson[nextPostion] == true)) {
									break;
								}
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
			// Example with 3 types and num 7: this calls createEnemiesInfo(4), which splits into 1
			// and 3, then createEnemiesInfo(3). Types that are already occupied are skipped each
			// time, so fewer than num may spawn.
			createEnemiesInfo(num - typeNum.length);
			createEnemiesInfo(typeNum.length);
		}
	}

	private void createPersonModel(int positonId) {
		Person person;
		// Picks the model class from the position's personId: 0 chooses one of three models with
		// roughly a third chance each, 4 to 8 map directly, and any other id becomes PersonModel9
		// with id 9. Only PersonModel4 receives scale.
		int personId = level.positions[positonId].personId;
		Debug.debug("person id :: " + personId);
		if (personId == 0) {
			float modelRoll = random.nextFloat();
			if (modelRoll < 0.33) {
				person = new PersonModel1(0,
						positonId, positions[positonId].x,
						positions[positonId].y, positions[positonId].width,
						positions[positonId].height, this);
			} else if (modelRoll < 0.66) {
				person = new PersonModel2(0,
						positonId, positions[positonId].x,
						positions[positonId].y, positions[positonId].width,
						positions[positonId].height, this);
			} else {
				person = new PersonModel3(0,
						positonId, positions[positonId].x,
						positions[positonId].y, positions[positonId].width,
						positions[positonId].height, this);
			}
		} else if (personId == 4) {
			person = new PersonModel4(personId,
					positonId, positions[positonId].x, positions[positonId].y,
					positions[positonId].width, positions[positonId].height,
					scale, this);
		} else if (personId == 5) {
			person = new PersonModel5(personId,
					positonId, positions[positonId].x, positions[positonId].y,
					positions[positonId].width, positions[positonId].height,
					this);
		} else if (personId == 6) {
			person = new PersonModel6(personId,
					positonId, positions[positonId].x, positions[positonId].y,
					positions[positonId].width, positions[positonId].height,
					this);
		} else if (personId == 7) {
			person = new PersonModel7(personId,
					positonId, positions[positonId].x, positions[positonId].y,
					positions[positonId].width, positions[positonId].height,
					this);
		} else if (personId == 8) {
			person = new PersonModel8(personId,
					positonId, positions[positonId].x, positions[positonId].y,
					positions[positonId].width, positions[positonId].height,
					this);
		} else {
			Debug.debug("error person id :: " + personId);
			person = new PersonModel9(9,
					positonId, positions[positonId].x, positions[positonId].y,
					positions[positonId].width, positions[positonId].height,
					this);
		}
		// keep the list ordered by foot position so nearer persons draw last
		if (!currentAliveEnemies.isEmpty()) {
			int idx = 0;
			while (idx < this.currentAliveEnemies.size()) {
				// The new enemy goes before the first one whose foot is lower than its own.
				// Example: feet at 200 and 300 with a new foot at 250 give index 1; equal feet go
				// after.
				if (positions[positonId].y + positions[positonId].height < currentAliveEnemies
						.get(idx).getPersonFootPosition()) {
					currentAliveEnemies.add(idx, person);
					break;
				}
				idx++;
			}
			if (idx == this.currentAliveEnemies.size()) {
				currentAliveEnemies.add(person);
			}
		} else {
			currentAliveEnemies.add(person);
		}
		// The counters and occupancy change only here, so a spawn the probing gave up on is not
		// counted.
		this.currentEnemies += 1;
		hasPerson[positonId] = true;
		this.createdEnemies += 1;
	}

	private void prepareBoard() {
		// Resets the player side only; callers clear occupancy and spawn counters themselves.
		health = 5;
		resetEnergy();
		currentAliveEnemies.clear();
		killedEnemies = 0;
		score = 0;
		gameStatus = GAME_RUNNING;
		FLAG_BeenShotAnimation = false;
		bloodAlpha = 255;
	}

	/**
	 * Replays the level already loaded, without rereading Preferences, so the score starts from 0
	 * instead of the carried score.
	 */
	public void playAgain() {
		prepareBoard();
		// closeBoard recycled the background and stopped the tilt listener; the spawn counters
		// start over as in loadLevelData.
		createBackground();
		Arrays.fill(hasPerson, false);
		currentEnemies = 0;
		createdEnemies = 0;
		initEnemies();
		resetTime();
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void openBoard() {
		Debug.debug("openning GameBoard");
		prepareBoard();
		loadLevelData();
		createBackground();
		initEnemies();
		resetTime();
		FLAG_result = false;
		FLAG_DrawHit = false;
		hits = 0;
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
		FLAG_isReady = false;
		resultBoard.closeBoard();
		FLAG_isResultBoardOpen = false;
		FLAG_IsBackgroundMusicON = false;
		this.closeCamera();
	}

	/**
	 * initGameBoard
	 */
	private void initGameBoard() {
		res = context.getResources();
		options = new BitmapFactory.Options();
		/** Do not depend on device density */
		options.inScaled = false;
		scale = scaleX < scaleY ? scaleX : scaleY;
		boolean flagx = false;
		boolean flagy = false;
		scaleFlag = false;
		// Scales within 0.00001 of 1 are snapped to exactly 1; when both are, scaleFrom skips
		// resizing.
		if (scaleX > 0.99999 && scaleX < 1.00001) {
			scaleX = 1;
			flagx = true;
		}
		if (scaleY > 0.99999 && scaleY < 1.00001) {
			scaleY = 1;
			flagy = true;
		}
		if (flagx && flagy) {
			scaleFlag = true;
		}
		random = new Random(System.currentTimeMillis());
		rectBackground = new RectF(0, 0, screenWidth, screenHeight);

		scaleRects();
		// Init the CAMERA RECT
		createRectCamera();

		// init camera
		camera = new Camera();

		setBound();

		initEnergy();
		initScoreBar();

		// init the number and words.
		textSize *= scale;
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// One font from the app's assets is shared by the time, score and hit-count paints.
		mFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/amerh.ttf");
		mPaint.setTypeface(mFace);
		mPaint.setTextSize(textSize);

		scorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scorePaint.setTypeface(mFace);
		scorePaint.setTextSize(textSize * 0.8f);
		scorePaint.setColor(Color.rgb(0x66, 0x18, 0x00));

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Here is the FONT HEIGHT
		mFontHeight = (int) Math.ceil(fm.leading - fm.top);
		// Positions are scaled and then moved down by the font height so drawText's baseline sits
		// below the authored top.
		left_time *= scaleX;
		top_time *= scaleY;
		top_time += mFontHeight;
		Debug.debug("mFontHeight-------------,", mFontHeight + "");

		left_score *= scaleX;
		top_score *= scaleY;
		top_score += mFontHeight;

		backgroundPaint.setFilterBitmap(true);

		mVibrate = new Vibrate(context);

		// Pan speed grows with the screen so the same tilt crosses the same share of the view.
		dPix *= scale;

		hitsSize *= scale;
		hits_left *= scaleX;
		hits_top *= scaleY;
		hitPaint.setTypeface(mFace);
		hitPaint.setTextSize(hitsSize);
		hitPaint.setColor(Color.WHITE);

		initShakeXY();

		// Build.VERSION.SDK is the API level as a string.
		API_LEVEL = Integer.parseInt(Build.VERSION.SDK);
		Debug.debug("API_LEVEL", API_LEVEL + "");
	}

	/**
	 * Scales the medical icon layout once, in place.
	 */
	private void initScoreBar() {
		medicalX *= scaleX;
		medicaly *= scaleY;
		medicalWidth *= scaleX;
		medicalHeight *= scaleY;
		medicalPadding *= scaleX;
	}

	/**
	 * Example at scaleY 1: MAXENERGY 120 drains at 0.024 per ms, so a hold lasts 5000 ms, and
	 * recharges at 0.04 per ms, taking 3000 ms.
	 */
	private void initEnergy() {
		MAXENERGY = MAXENERGY * scaleY;
		energySpeed_minus = MAXENERGY / 5000;// 5000ms=5s
		energySpeed_plus = MAXENERGY / 3000;// 3000ms=3s
	}

	/**
	 * Limits on how far matrixCamera may translate, scaled to the screen.
	 */
	private void setBound() {
		leftBound = 160 * scaleX;
		rightBound = -1978.1819f * scaleX;

		topBound = 0 * scaleY;
		bottomBound = -1085.909f * scaleY;
	}

	/**
	 * The scope square's side is 476 times scale. Example on an 800 by 480 screen at scale 1: left
	 * 162, top 2, right 638, bottom 478.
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

	/**
	 * Each rect is scaled once; a second call would scale them twice.
	 */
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

	private void scaleRect(RectF rect) {
		rect.left *= scaleX;
		rect.top *= scaleY;
		rect.right *= scaleX;
		rect.bottom *= scaleY;
	}

	/**
	 * Only shrinks: a side whose scale is 1 or above keeps its size. Example: 200 by 100 with
	 * scaleX 0.8 and scaleY 1.2 becomes 160 by 100, and the original is recycled when a new bitmap
	 * was made.
	 */
	private Bitmap scaleFrom(int id) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id, this.options);
		if (bmp == null) {
			Debug.debug("bitmap decode error",
					"------------------what's wrong");
		}
		if (!scaleFlag) {
			Bitmap image;
			int dstWidth;
			int dstHeight;
			if (scaleX < 1) {
				dstWidth = (int) (bmp.getWidth() * scaleX);
			} else {
				dstWidth = bmp.getWidth();
			}
			if (scaleY < 1) {
				dstHeight = (int) (bmp.getHeight() * scaleY);
			} else {
				dstHeight = bmp.getHeight();
			}
			image = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true);
			if (image != bmp) {
				bmp.recycle();
			}
			bmp = image;
		}
		return bmp;
	}

	/**
	 * Full energy, not holding.
	 */
	private void resetEnergy() {
		FLAG_isHolding = false;
		FLAG_isEnergyFull = true;
		usedEnergy = 0;
	}

	/**
	 * Example: a 16 ms frame while holding adds 0.024 * 16 = 0.384 to usedEnergy. Draining fully
	 * forces holdoff, and recharging is tracked until usedEnergy reaches 0.
	 */
	private void calculateEnery() {
		float time = currentTime - lastUpdateTime;
		if (FLAG_isHolding) {
			usedEnergy += energySpeed_minus * time;
			if (usedEnergy >= MAXENERGY) {
				holdoff();
			}
		} else {
			if (FLAG_isEnergyFull == false) {
				usedEnergy -= energySpeed_plus * time;
				if (usedEnergy <= 0) {
					FLAG_isEnergyFull = true;
				}
			}
		}
		// set the Y
		matrixEnergy.setTranslate(0, usedEnergy);
	}

	/**
	 * Starts a hold: the energy is no longer full and the music is turned down.
	 */
	private void holdon() {
		Debug.debug("hold on", "holdon");
		FLAG_isEnergyFull = false;
		FLAG_isHolding = true;
		SoundManager.turnDownBackgroundVolume();
	}

	/**
	 * Also forgets the hold pointer, so a later finger lift does not end a hold a second time.
	 */
	private void holdoff() {
		Debug.debug("hold off", "hold off");
		FLAG_isHolding = false;
		this.holdTouchPointer = -1;
		SoundManager.turnUpBackgroundVolume();
	}

	/**
	 * Shows the banner matching shootStatus and fades it by 5 per frame from 255, about 51 frames,
	 * then clears shootStatus.
	 */
	private void drawShootStatus(Canvas c) {
		if (shootStatus == 3) {
			shootStatusPaint.setAlpha(shootStatusAlpha);
			shootStatusAlpha -= 5;
			if (shootStatusAlpha <= 0) {
				shootStatus = -1;
				shootStatusAlpha = 255;
			}
			c.drawBitmap(Textures.headshootBmp, null, rectHeadShoot,
					shootStatusPaint);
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

	/**
	 * Recoil, reload and shell effects start before the hit test, so a miss looks the same. The
	 * shell's speeds are random: x between -4 and -1, y between -17 and -11.
	 */
	private void fire() {
		FLAG_isFired = true;
		lastShootTime = System.currentTimeMillis();
		FLAG_iSLoaded = false;
		FLAG_BulletAnimation = true;
		sx = 0.0F;
		sy = 0.0F;
		bulletVelX = -1.0F - random.nextFloat() * 3.0F;
		bulletVelY = -11.0F - 6.0F * random.nextFloat();
		// Clears the previous banner so only this shot's result is shown.
		shootStatus = -1;
		SoundManager.playSound(SoundsConstants.SOUND_FIRE);
		if (currentAliveEnemies.isEmpty()) {
			return;
		} else {
			int status;
			// Walks from the end of the list, which is ordered by foot position, so the front-most
			// enemy is tested first and the first head, body or foot hit ends the shot.
			for (int i = currentAliveEnemies.size() - 1; i >= 0; i--) {
				status = currentAliveEnemies.get(i).isShot(cameraCenterX,
						cameraCenterY);
				if (status != -1) {
					shootStatus = status;
					if (shootStatus == 3) {
						updateScore(3);
						hits += 1;
						FLAG_DrawHit = true;
						this.shootStatusAlpha = 255;
						return;
					} else if (shootStatus == 2) {
						updateScore(2);
						hits += 1;
						FLAG_DrawHit = true;
						this.shootStatusAlpha = 255;
						return;
					} else if (shootStatus == 4) {
						updateScore(4);
						hits += 1;
						FLAG_DrawHit = true;
						this.shootStatusAlpha = 255;
						return;
					} else {
						// Any other status that is not -1 breaks the hit streak and testing goes
						// on to the enemies behind.
						hits = 0;
					}
				}
			}
			// A full miss also breaks the streak.
			if (shootStatus == -1) {
				hits = 0;
			}
		}
	}

	/**
	 * Back to overview; matrixCamera is kept until openCamera rebuilds it.
	 */
	private void closeCamera() {
		FLAG_isCameraOn = false;
	}

	/**
	 * getCameraMoveDistance
	 */
	private void getCameraMoveDistance() {
		if (FLAG_isCameraOn) {
			float sy;
			float sx;
			long time = currentTime - lastUpdateTime;
			// skip the move after a long pause between frames
			if (time > 100) {
				return;
			}

			if (FLAG_isHolding) {
				cameraDx = 1;
			} else {
				cameraDx = 3;
			}
			float x_vel;
			if (x_acceleroMeter > 1.4f) {
				x_vel = 1.4f;
			} else if (x_acceleroMeter < -1.4f) {
				x_vel = -1.4f;
			} else {
				x_vel = x_acceleroMeter;
			}
			float y_vel;
			if ((y_acceleroMeter - referenceY_acceleroMeter) > 1.0f) {
				y_vel = 1.0000f;
			} else if ((y_acceleroMeter - referenceY_acceleroMeter) < -1.0f) {
				y_vel = -1.0f;
			} else {
				y_vel = y_acceleroMeter - referenceY_acceleroMeter;
			}
			// These locals hide the shell's sx and sy fields.
			sx = (cameraDx * x_vel) * time * dPix;
			sy = (cameraDx * y_vel) * time * dPix * 0.8F;
			setMatrixCamera(sx, sy);
		}
	}

	/**
	 * Divides the screen-space step by the current zoom before preTranslate, so the step is in
	 * scene units, then clamps the translation. The centre is (screenWidth / 2 - translateX) /
	 * zoom; for example, translation -400, zoom 2 and width 800 give 400.
	 */
	private void setMatrixCamera(float sx, float sy) {
		float x = sx;
		float y = sy;
		float[] v = new float[9];
		matrixCamera.getValues(v);
		float scale = v[Matrix.MSCALE_X];
		// Skips the division when the zoom reads as zero.
		if (v[Matrix.MSCALE_X] > 0.000001) {
			x /= scale;
			y /= scale;
		}
		matrixCamera.preTranslate(-x, -y);
		matrixCamera.getValues(v);

		if (v[Matrix.MTRANS_X] > leftBound) {
			v[Matrix.MTRANS_X] = leftBound;
		} else if (v[Matrix.MTRANS_X] < rightBound) {
			v[Matrix.MTRANS_X] = rightBound;
		}
		if (v[Matrix.MTRANS_Y] > topBound) {
			v[Matrix.MTRANS_Y] = topBound;
		} else if (v[Matrix.MTRANS_Y] < bottomBound) {
			v[Matrix.MTRANS_Y] = bottomBound;
		}
		matrixCamera.setValues(v);
		cameraCenterX = ((v[Matrix.MTRANS_X] - screenWidth / 2) * -1.0f) / v[0];
		cameraCenterY = ((v[Matrix.MTRANS_Y] - screenHeight / 2) * -1.0f)
				/ v[0];
	}

	/**
	 * The Camera gives a perspective matrix that maps the origin to itself. Pre-translating by the
	 * touch point and post-translating to the screen centre therefore puts the touched spot of the
	 * scene at the centre of the scope.
	 */
	private void openCamera(float eventX, float eventY) {
		camera.save();
		camera.translate(0, 0, -400);
		camera.getMatrix(matrixCamera);
		camera.restore();
		matrixCamera.preTranslate(-eventX, -eventY);
		matrixCamera.postTranslate(screenWidth / 2, screenHeight / 2);
		FLAG_isCameraOn = true;
		// Captures how the device is held now, so vertical panning starts from rest.
		referenceY_acceleroMeter = y_acceleroMeter - 0.2f;
	}

	private SensorEventListener lsn;
	private float touchX;
	private float touchY;

	/**
	 * In scope view, a first or extra finger starts a hold on the hold area when energy is full,
	 * fires on the fire button when loaded and not recoiling, and anywhere else closes the scope.
	 * Lifting a finger ends the hold or frees the fire button, matched by pointer index.
	 */
	public void handleSDK5MutilTouchEvent(MotionEvent event) {
		if (FLAG_isCameraOn) {
			int action = event.getAction();
			switch (action & ACTION_MASK) {
			case ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				if (rectHoldTouchArea.contains(touchX, touchY)) {
					if (this.FLAG_isEnergyFull) {
						// The first finger always has pointer index 0.
						this.holdTouchPointer = 0;
						holdon();
					}
				} else if (rectFireButton.contains(touchX, touchY)) {
					if (this.FLAG_iSLoaded) {
						if (!this.FLAG_isFired) {// still can fire
							this.fireTouchPointer = 0;
							fire();
						}
					}
				} else {
					// A touch anywhere but the two buttons leaves scope view.
					closeCamera();
				}
				Debug.debug("test action down");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			case ACTION_UP:
				touchX = event.getX();
				touchY = event.getY();
				// The last finger lifting ends a hold first; only when no hold is tracked does it
				// free the fire button.
				if (this.holdTouchPointer!=-1) {
					this.holdTouchPointer=-1;
					this.holdoff();
				} else if (this.fireTouchPointer!=-1) {
					this.fireTouchPointer=-1;
				}
				Debug.debug("test action up");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			case ACTION_POINTER_DOWN:
				// multi-touch getters are looked up by reflection for old SDKs
				Method method;
				Class eventClass = event.getClass();
				try {
					method = eventClass.getMethod("getX",
							new Class[] { int.class });
					try {
						touchX = (Float) method
								.invoke(
										event,
										(action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT);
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
					method = eventClass.getMethod("getY",
							new Class[] { int.class });
					try {
						touchY = (Float) method
								.invoke(
										event,
										(action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT);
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
					if (this.FLAG_isEnergyFull) {
						// Remembers which pointer index holds, so only that finger's lift ends the
						// hold.
						this.holdTouchPointer = (action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT;
						holdon();
					}
				} else if (rectFireButton.contains(touchX, touchY)) {
					if (this.FLAG_iSLoaded) {
						if (!this.FLAG_isFired) {// still can fire
							this.fireTouchPointer = (action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT;
							fire();
						}
					}
				} else {
					closeCamera();
				}
				Debug.debug("test action pointerdown");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			case ACTION_POINTER_UP:// pointer id
				// Compares the lifted pointer's index with the stored ones to know which button
				// was let go.
				if (this.holdTouchPointer==(action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT) {
					this.holdTouchPointer=-1;
					this.holdoff();
				} else if (this.fireTouchPointer==(action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT) {
					this.fireTouchPointer=-1;
				}
				Debug.debug("test action pointerup");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			default:
				break;
			}
		} else {
			int action = event.getAction();
			switch (action & ACTION_MASK) {
			case ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				// The first finger in overview opens the scope at that point.
				openCamera(touchX, touchY);
				Debug.debug("test action down");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			case ACTION_UP:// pointer id
				Debug.debug("test action up");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			case ACTION_POINTER_DOWN:
				Method method;
				Class eventClass = event.getClass();
				try {
					method = eventClass.getMethod("getX",
							new Class[] { int.class });
					try {
						touchX = (Float) method
								.invoke(
										event,
										(action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT);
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
					method = eventClass.getMethod("getY",
							new Class[] { int.class });
					try {
						touchY = (Float) method
								.invoke(
										event,
										(action & ACTION_POINTER_ID_MASK) >> ACTION_POINTER_ID_SHIFT);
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
				// A second finger in overview also opens the scope, at its own point.
				openCamera(touchX, touchY);
				Debug.debug("test action pointer down");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			case ACTION_POINTER_UP:// pointer id
				Debug.debug("test action pointer up");
				Debug.debug("test multiTouch "+((action&ACTION_POINTER_ID_MASK)>>ACTION_POINTER_ID_SHIFT));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Single-touch version of the same rules, always treating the finger as pointer 0.
	 */
	public void handleTouchEvent(MotionEvent event) {
		if (FLAG_isCameraOn) {
			int action = event.getAction();
			switch (action & ACTION_MASK) {
			case ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				if (rectHoldTouchArea.contains(touchX, touchY)) {
					if (this.FLAG_isEnergyFull) {
						this.holdTouchPointer = 0;
						holdon();
					}
				} else if (rectFireButton.contains(touchX, touchY)) {
					if (this.FLAG_iSLoaded) {
						if (!this.FLAG_isFired) {// still can fire
							this.fireTouchPointer = 0;
							fire();
						}
					}
				} else {
					closeCamera();
				}
				break;
			case ACTION_UP:
				touchX = event.getX();
				touchY = event.getY();
				if (this.holdTouchPointer!=-1) {
					this.holdTouchPointer=-1;
					this.holdoff();
				} else if (this.fireTouchPointer!=-1) {
					this.fireTouchPointer=-1;
				}
				break;
			default:
				break;
			}
		} else {
			int action = event.getAction();
			switch (action & ACTION_MASK) {
			case ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				openCamera(touchX, touchY);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean isHoldingOn() {
		return FLAG_isHolding;
	}

	public void onTouchEvent(MotionEvent event) {
		// Touches are ignored until a frame has been drawn since opening, and during the red flash
		// after death.
		if (FLAG_isReady && gameStatus != GAME_BEENKILLED) {
			if (gameStatus == GAME_RUNNING) {
				 if(API_LEVEL>=5){
					 handleSDK5MutilTouchEvent(event);
				 } else {
					 handleTouchEvent(event);
				 }
			} else if (gameStatus == GAME_WIN) {
				resultBoard.onTouchEvent(event);
			} else if (gameStatus == GAME_OVER) {
				resultBoard.onTouchEvent(event);
			}
		}
	}

	/**
	 * The fields are written in a fixed order that reloadGame must read back exactly: seven ints,
	 * then gameLastTime as a long. On failure both save files are deleted, and savePerson still
	 * runs afterwards.
	 */
	public void saveGame() {
		FileOutputStream fOut = null;
		SaveFileWriter saveFile = null;
		try
		{
			fOut = context.openFileOutput("SNIPER.sav",
					Context.MODE_PRIVATE);
				saveFile = new SaveFileWriter(fOut);
				saveFile.putInt(health);
				saveFile.putInt(killedEnemies);
				saveFile.putInt(score);
				saveFile.putInt(levelNum);
				saveFile.putInt(difficulty);
				saveFile.putInt(currentEnemies);
				saveFile.putInt(createdEnemies);
				saveFile.putLong(gameLastTime);
				System.out.println("Save Game:\n" + 
			    	"health: " + health + " killedEnemies: " + killedEnemies +
			    	" score: " + score + " levelNum: " + levelNum +
			    	" difficulty: " + difficulty + " currentEnemies: " + currentEnemies +
			    	" createdEnemies: " + createdEnemies + " score: " + score);
		}
		catch (Exception e)
		{
			this.context.deleteFile("SNIPER.sav");
			this.context.deleteFile("OBJ.sav");
			e.printStackTrace();
		} finally {
			try {
				if (saveFile != null) {
					saveFile.close();
				}
				if (fOut != null) {
					fOut.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Save the person object
		savePerson();
	}
	
	/**
	 * Save current position common data of persons
	 */
	private void savePerson() {
		FileOutputStream fOut = null;
		ObjectOutputStream output = null;
		try
	    {
			fOut = this.context.openFileOutput("OBJ.sav", Context.MODE_PRIVATE);
			output = new ObjectOutputStream(fOut);
			Person.PersonMemo[] personMemo = new Person.PersonMemo[currentAliveEnemies.size()];
			int j = 0;
			for (int i = 0; i < currentAliveEnemies.size(); i++) {
				Person p = currentAliveEnemies.get(i);
				int stat = p.getPersonStatus();
				if(stat == 5 || stat == 4) continue;
				personMemo[j++] = p.memo;
			}
			output.writeObject(Arrays.copyOf(personMemo, j));
		}
	    catch (Exception e)
	    {
	    	this.context.deleteFile("SNIPER.sav");
			this.context.deleteFile("OBJ.sav");
	        e.printStackTrace();
	    }
		finally {
			try {
				if (output != null) {
					output.close();
				}
				if (fOut != null) {
					fOut.close();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>save person>>>>>>>>>>>>>>>>");
		}
	}

	// load game's level num from savedfile
	public boolean reloadGame() {
		boolean res = true;
		FileInputStream fin = null;
		SaveFileReader saveFile = null;
		try {
			fin = context.openFileInput("SNIPER.sav");
			saveFile = new SaveFileReader(fin);
			health = saveFile.getInt();
			killedEnemies = saveFile.getInt();
			score = saveFile.getInt();
			levelNum = saveFile.getInt();
			difficulty = saveFile.getInt();
			currentEnemies = saveFile.getInt();
			createdEnemies = saveFile.getInt();
			gameLastTime = saveFile.getLong();
			System.out.println("health: " + health + " killedEnemies: " + killedEnemies +
			    	" score: " + score + " levelNum: " + levelNum +
			    	" difficulty: " + difficulty + " currentEnemies: " + currentEnemies +
			    	" createdEnemies: " + createdEnemies + " score: " + score);
		} catch (Exception e) {
			this.context.deleteFile("SNIPER.sav");
			this.context.deleteFile("OBJ.sav");
			e.printStackTrace();
			res = false;
		} finally {
			try {
				if (saveFile != null) {
					saveFile.close();
				}
				if (fin != null) {
					fin.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	/**
	 * Reload person from internal storage
	 */
	private boolean reloadPerson() {
		boolean res = true;
		FileInputStream fin = null;
		ObjectInputStream input = null;
		try {
			fin = context.openFileInput("OBJ.sav");
			input = new ObjectInputStream(fin);
			Person.PersonMemo[] personMemo = (Person.PersonMemo[]) input.readObject();
			for(int i = 0; i < personMemo.length; i++){
				Person.PersonMemo memo = personMemo[i];
				createPersonModel(memo.positionID);
			}
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>reload person>>>>>>>>>>>>>>>>");
			System.out.println(personMemo);
		} catch (Exception e) {
			this.context.deleteFile("SNIPER.sav");
			this.context.deleteFile("OBJ.sav");
			e.printStackTrace();
			res = false;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (fin != null) {
					fin.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Removes both save files, so hasSavedGame reports nothing saved.
	 */
	public void deleteSavedGame() {
		try {
			this.context.deleteFile("SNIPER.sav");
			this.context.deleteFile("OBJ.sav");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A save counts only when both files can be opened.
	 */
	public boolean hasSavedGame() {
		boolean res = true;
		try {
			FileInputStream is = context.openFileInput("SNIPER.sav");
			is.close();
			is = context.openFileInput("OBJ.sav");
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}

	public void resetupGame() {
		// An unreadable save is already deleted; the level then starts afresh as from the story.
		if (!this.reloadGame()) {
			openBoard();
			return;
		}
		resetEnergy();
		// Resumes the clock from the gameLastTime just read.
		this.restartTime();
		gameStatus = GAME_RUNNING;
		FLAG_BeenShotAnimation = false;
		bloodAlpha = 255;
		// Same level lookups as loadLevelData, but levelNum and difficulty come from the save and
		// the score is the saved one.
		beenShotProbability = this.BeenShotProbability[levelNum];
		this.levelTime = this._LevelTime[levelNum * 3 + difficulty];
		this.checkBeenShotIntervalTime = this.CheckBeenShotIntervalTime[levelNum
				* 3 + difficulty];
		level = LevelData.gameLevels[levelNum];
		positions = level.positions;
		totalLocation = positions.length;
		typeNum = level.typeNum;
		isRemainThisTypePerson = new boolean[typeNum.length];
		Arrays.fill(isRemainThisTypePerson, false);
		maxEnemies = level.maxEnemies;
		for (int i = 0; i < totalLocation; i++) {
			hasPerson[i] = false;
		}

		createBackground();

		// Removes the enemies that were alive from the spawn count before reloadPerson adds one
		// back per memo. Example: created 7 and current 2 with 1 memo gives 5 + 1 = 6, so the
		// enemy left out of the save is spawned again later.
		createdEnemies -= currentEnemies;

		currentEnemies = 0;
		currentAliveEnemies.clear();
		reloadPerson();

		FLAG_result = false;
		FLAG_DrawHit = false;
		hits = 0;
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
		FLAG_isReady = false;
		resultBoard.closeBoard();
		FLAG_isResultBoardOpen = false;
		FLAG_IsBackgroundMusicON = false;
	}

}
