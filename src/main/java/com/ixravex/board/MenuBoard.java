/*
 * Draws and drives the game's menu screens on a Canvas: a main menu, an options panel and a score
 * table, plus a leader board button that uploads the top story score to an online game center.
 * openBoard decodes and scales the bitmaps, and onDraw paints one frame of whichever screen
 * boardStatus selects. onTouchEvent and onKeyDown only set flags, which later frames act on, and
 * closeBoard recycles the bitmaps. Each screen change is a chain of timed slide animations: a go2
 * or goBack method sets a status and the one-shot ENTER or EXIT trigger, and the draw methods read
 * the clock, move the pieces and clear each stage flag when that stage ends.
 */
package com.ixravex.board;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.SubmitScore;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.doodlemobile.gamecenter.net.Client;
import com.ixravex.activity.GameActivity;
import com.ixravex.activity.R;
import com.ixravex.activity.SniperView;
import com.ixravex.activity.SoundManager;
import com.ixravex.data.Preferences;
import com.ixravex.data.SoundsConstants;
import com.ixravex.util.Debug;
import com.ixravex.util.PositionModifier;

public class MenuBoard implements Board {
	
	/**
	 * Set by initMenuBoard only when both scaleX and scaleY lie within 0.00001 of 1; scaleFrom
	 * then returns decoded bitmaps without resizing them.
	 */
	private boolean scaleFlag = false;
	
	// main menu components
	private RectF rectBackground;
	/**
	 * The rectangles below use a layout that spans 800 by 480 and are scaled in place once, by
	 * scaleRects during construction. They are the draw targets, and the button rectangles also
	 * serve as touch hit areas.
	 */
	private RectF rectBottomBoarder = new RectF(0, 419, 800.0f, 480.0f);
	private RectF rectMainMenu = new RectF(0, 28, 683, 480.0f);
	private RectF rectArmySniper = new RectF(9, 0, 800, 114);
	private RectF rectOptions = new RectF(502, 107, 641, 262);
	private RectF rectScore = new RectF(4, 56, 164, 219);
	private RectF rectContinue = new RectF(110, 238, 522, 294);
	private RectF rectStory = new RectF(158, 169, 481, 225);
	private RectF rectEndless = new RectF(94, 309, 541, 364);
	private RectF rectHelp = new RectF(96, 378, 542, 436);
	

	private Bitmap backgroundBmp;
	private Bitmap bottomBoarderBmp;
	private Bitmap storyBmp;
	private Bitmap endlessBmp;
	private Bitmap helpBmp;
	private Bitmap armySniperBmp;
	private Bitmap armySniper0Bmp;
	private Bitmap armySniper1Bmp;
	private Bitmap mainMenuBmp;
	private Bitmap optionsBmp;
	private Bitmap scoreBoardBmp;
	private Bitmap continueBmp;
	
	private Bitmap storyBmp0;
	private Bitmap storyBmp1;
	private Bitmap endlessBmp0;
	private Bitmap endlessBmp1;
	private Bitmap helpBmp0;
	private Bitmap helpBmp1;
	private Bitmap continueBmp0;
	private Bitmap continueBmp1;
	
	private Bitmap scoreBoard;
	private Bitmap leaderBoard;
	
	private Bitmap ggBMP;
	
	// options menu components
	private RectF rectOptionBackground = new RectF(58, 108, 633, 462);
	private RectF rectEasy = new RectF(114, 214, 220, 249);
	private RectF rectNormal = new RectF(114, 282, 220, 317);
	private RectF rectHard = new RectF(114, 360, 220, 395);
	
	private RectF rectMusicOn = new RectF(456, 252, 518, 281);
	private RectF rectMusicOff = new RectF(530, 252, 592, 281);
	private RectF rectSoundOn = new RectF(456, 316, 518, 345);
	private RectF rectSoundOff = new RectF(530, 316, 592, 345);
	private RectF rectBack = new RectF(560, 394, 654, 446);
	
	// score board
	private RectF rectScoreBoard = new RectF(83, 0, 688, 440);
	private RectF rectScoreBack = new RectF(484, 380, 611, 445);
	
	// leader board
	private RectF rectLeaderBoard = new RectF(634, 301, 792, 409);
	/**
	 * Its corners are overwritten on each frame of the glint stage by drawArmySniperShinning,
	 * which sizes it from ggW and ggH.
	 */
	private RectF rectGG = new RectF(0, 0, 32, 75);
	private float ggW = 32.0f;
	private float ggH = 75.0f;
	
	
	private Paint flashPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	
	
	private Bitmap optionBackgroundBmp;
	private Bitmap easyBmp;
	private Bitmap easy1Bmp;
	private Bitmap normalBmp;
	private Bitmap normal1Bmp;
	private Bitmap hardBmp;
	private Bitmap hard1Bmp;
	
	private Bitmap musicOnBmp;
	private Bitmap musicOn1Bmp;
	private Bitmap musicOffBmp;
	private Bitmap musicOff1Bmp;
	
	private Bitmap soundOnBmp;
	private Bitmap soundOn1Bmp;
	private Bitmap soundOffBmp;
	private Bitmap soundOff1Bmp;
	
	private Bitmap backBmp;
	
	private Typeface mFace;
	private int mFontHeight;
	
	private BitmapFactory.Options options;
	private Resources res;
	private int screenWidth;
	private int screeHeight;
	private float scaleX;
	private float scaleY;
	private float scale;
	/**
	 * Start times of the current animation stage. time holds the milliseconds elapsed since then
	 * and is recomputed by whichever draw method runs; a stage restarts enterTime or exitTime on
	 * the frame it ends, so the next stage counts from zero.
	 */
	private long enterTime;
	private long exitTime;
	private long time;
	
	private boolean	DEBUG = true;
	/**
	 * One-shot triggers: the next enter or exit animation that runs records the current time and
	 * clears the flag. ENTER is shared by the main menu, options and score enter animations, so
	 * the exit that finishes sets ENTER for the screen that follows.
	 */
	private boolean ENTER = false;
	private boolean EXIT = false;
	/**
	 * Slide distances in layout pixels; initMenuBoard multiplies them by scaleY and divides by 800
	 * to get menuDy and optionDy in pixels per millisecond.
	 */
	private int MENU_HEIGHT = 452;
	private int OPTION_HEIGHT = 372;
	
	private float menuDy;
	private float optionDy;
	
	private float dxLeaderBoard;
	private float dyScore;
	private float dxOpt;
	private float dyOpt;
	private float dxScore;
	private float sxLeaderBoard;
	private float sxScore;
	private float syScore;
	private float sxOpt;
	private float syOpt;
	private float flashSniperDistance;
	
	/**
	 * Values for boardStatus; onDraw, onTouchEvent and onKeyDown each branch on it.
	 */
	private final int BOARD_MAINMENU = 2;
	private final int BOARD_OPTIONMENU = 5;
	private final int BOARD_SCOREBORAD = 3;
	private int boardStatus = BOARD_MAINMENU;
	
	/**
	 * Animation stage flags. Within one screen they are tested in a fixed priority order, so only
	 * the first one that is set draws the frame, and most are cleared by the draw method of the
	 * stage they select.
	 */
	private boolean FLAG_OptionsAndScoreAnimation = false;
	private boolean FLAG_MENUEXIT = false;
	private boolean FLAG_OPTIONBUTTONEXIT = true;
	private boolean FLAG_MenuChooseAnimation = false;
	private boolean FLAG_ArmySniperAnimation = true;
	private boolean FLAG_LeaderBoardAnimation = true;
	private boolean FLAG_OptionEnter = true;
	private boolean FLAG_LeaderBoardExitAnimation = true;
	private boolean FLAG_MainMenu_ENTER_Animation = false;
	private boolean FLAG_MainMenu_EXIT_Animation = false;
	private boolean FLAG_OptionMenu_EXIT_Animation = false;
	private boolean FLAG_OptionMenu_Enter_Animation = true;
	private boolean FLAG_SCOREBOARD_ENTER_Animation = false;
	private boolean FLAG_SCOREBOARD_EXIT_Animation  = false;
	private boolean FLAG_IsMenuBackgroundMusicON = false;
	
	private int flashMoveX = 0;
	private float dx = 1;
	private boolean dir = true;
	private float dyScoreBoard = 440.0f;
	
	private int armySniperCount = -1;
	private Paint mPaint = new Paint();
	private Paint scorePaint = new Paint();
	private float textSize = 26;
	
	private boolean isStoryModeSelected = false;
	private boolean isContinueSelected  = false;
	private boolean isEndlesModeSelected = false;
	private boolean isHelpSelected       = false;
	private boolean isScoreBoardSelected = false;
	private boolean isOptionsSelected    = false;
	private boolean isLeaderBoardSelected = false;
	
	private int ixravexCounter = 0;
	/**
	 * False from openBoard until the main menu enter animation reaches its last branch; while it
	 * is false, onTouchEvent ignores every touch.
	 */
	private boolean FLAG_MENUREADY = true;
	private boolean isFirstEntry = true;
	/**
	 * Moves the glint bitmap along the sniper banner from (280, 0) toward (718, 0). initMenuBoard
	 * scales both points and the speed, and drawLeaderBoardEnterAnimation resets it before each
	 * run.
	 */
	PositionModifier armySniperModifier = new PositionModifier(
			new Point(280, 0), //ori
			new Point(718, 0), // tar
			new PointF(0.7f, 0)
			); 

	int flashAlpha = 255;
	private Rect rectFlash_slide0 = new Rect(271, 0, 311, 114);
	private Rect rectFlash_slide0_default = new Rect(
			rectFlash_slide0.left, rectFlash_slide0.top, 
			rectFlash_slide0.right, rectFlash_slide0.bottom
			);
	private RectF rectFlash_slide1 = new RectF();
	private RectF rectFlash_slide1_default = new RectF();
	private int moveX_slide = 0;
	
	// text position;
	private float storyX1 = 200.0f, storyY1 = 212.0f; 
	/**
	 * Baselines for the score table: story scores sit in a column at x 200 and endless scores at x
	 * 456, in five rows from y 212 to y 352. initMenuBoard scales them, so with scaleX 0.6 the
	 * endless column moves to x 273.6.
	 */
	private float endlessX1 = 456.0f, endlessY1 = 212.0f;
	
	private float storyX2 = 200.0f, storyY2 = 246.0f; 
	private float endlessX2 = 456.0f, endlessY2 = 246.0f;
	
	private float storyX3 = 200.0f, storyY3 = 283.0f; 
	private float endlessX3 = 456.0f, endlessY3 = 283.0f;
	
	private float storyX4 = 200.0f, storyY4 = 317.0f; 
	private float endlessX4 = 456.0f, endlessY4 = 317.0f;
	
	private float storyX5 = 200.0f, storyY5 = 352.0f; 
	private float endlessX5 = 456.0f, endlessY5 = 352.0f;
	private float margin = 12;
	
	/**
	 * Guards submitScore so a second tap cannot start another upload while one is running;
	 * onPostExecute clears it.
	 */
	boolean isSubmitScore = false;
	ProgressDialog mInitDialog = null;
	SubmitScoreTask mSubmitScoreTask = null;
	boolean beforeSubmitFirst = true;
	private int highScore = 0; 
	// end leader board
	
	private SniperView ixravexView;
	
	private Context context;
	/**
	 * scale is the smaller of the two axis factors and sizes the score text. It is taken before
	 * initMenuBoard snaps factors near 1 to exactly 1. No bitmaps are loaded here, so openBoard
	 * must run before onDraw.
	 */
	public MenuBoard(int screenWidth, int screeHeight, float scaleX, float scaleY, Context context, SniperView ixravexView) {
		this.screenWidth = screenWidth;
		this.screeHeight = screeHeight;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.context = context;
		this.ixravexView = ixravexView;
		this.scale = scaleX < scaleY ? scaleX : scaleY;
		initMenuBoard();
		if(DEBUG) {Log.w("scaleX", "--------------" + scaleX);}
		if(DEBUG) {Log.w("scaleY", "--------------" + scaleY);}
	}
	
	/**
	 * Asks the GameActivity handler to show the icon feature view; dissmissFView closes it from
	 * closeBoard. The cast throws ClassCastException unless context is a GameActivity.
	 */
	private void showFView(){
		((GameActivity) context).getHandler().sendEmptyMessage(GameActivity.MSG_ShowFeatureView_Icon);
	}
	
	private void dissmissFView(){
		((GameActivity) context).getHandler().sendEmptyMessage(GameActivity.MSG_closeFeatureView_Icon);
	}
	
	/**
	 * 打开menuBoard，加载图片资源
	 * 
	 */
	@Override
	public void openBoard() {
		// main menu
		backgroundBmp = scaleFrom(R.drawable.background);
		bottomBoarderBmp = scaleFrom(R.drawable.bottomborder);
		armySniper0Bmp = scaleFrom(R.drawable.armyfckeke0);
		armySniper1Bmp = scaleFrom(R.drawable.armyfckeke);
		mainMenuBmp = scaleFrom(R.drawable.mainmenu);
		scoreBoardBmp = scaleFrom(R.drawable.score);
		optionsBmp = scaleFrom(R.drawable.options);
		
		continueBmp0 = scaleFrom(R.drawable.menu_continue);
		continueBmp1 = scaleFrom(R.drawable.menu_continue1);
		storyBmp0 = scaleFrom(R.drawable.menu_story);
		storyBmp1 = scaleFrom(R.drawable.menu_story1);
		endlessBmp0 = scaleFrom(R.drawable.menu_endless);
		endlessBmp1 = scaleFrom(R.drawable.menu_endless1);
		helpBmp0 = scaleFrom(R.drawable.menu_help);
		helpBmp1 = scaleFrom(R.drawable.menu_help1);
		leaderBoard = scaleFrom(R.drawable.leaderboard);
		ggBMP = scaleFrom(R.drawable.gg);
		
		// The idle images are shown first; the *1 variants replace them while a button is held
		// down.
		continueBmp = continueBmp0;
		storyBmp = storyBmp0;
		
		// When isPathThough is false, the endless button starts in its other image and
		// onTouchEvent never selects it, so touching it does nothing.
		if(Preferences.isPathThough){
			endlessBmp = endlessBmp0;
		}else{
			endlessBmp = endlessBmp1;
		}
		helpBmp = helpBmp0;
		armySniperBmp = armySniper1Bmp;
		// Arms the main menu enter animation: ENTER makes its first frame record enterTime, and
		// the flag makes drawMainMenu run it.
		ENTER = true;
		boardStatus = BOARD_MAINMENU;
		FLAG_MainMenu_ENTER_Animation = true;
		scoreBoard = scaleFrom(R.drawable.scoreboard);
		
		openOptionBoard();	
		// Touches are ignored until that enter animation completes.
		FLAG_MENUREADY = false;
		showFView();
	}
	
	/**
	 * 关闭menuBoard，释放图片资源
	 * 
	 */
	@Override
	public void closeBoard() {
		Debug.debug("closeMenuBoard", "------------------------closeMenuBoard");
		// main menu
		if(backgroundBmp != null && !backgroundBmp.isRecycled()){
			backgroundBmp.recycle();
			backgroundBmp = null;
		}
		if(bottomBoarderBmp != null && !bottomBoarderBmp.isRecycled()){
			bottomBoarderBmp.recycle();
			bottomBoarderBmp = null;
		}
		if(armySniper0Bmp != null && !armySniper0Bmp.isRecycled()){
			armySniper0Bmp.recycle();
			armySniper0Bmp = null;
		}
		if(armySniper1Bmp != null && !armySniper1Bmp.isRecycled()){
			armySniper1Bmp.recycle();
			armySniper1Bmp = null;
		}
		if(mainMenuBmp != null && !mainMenuBmp.isRecycled()){
			mainMenuBmp.recycle();
			mainMenuBmp = null;
		}
		if(optionsBmp != null && !optionsBmp.isRecycled()){
			optionsBmp.recycle();
			optionsBmp = null;
		}
		if(scoreBoardBmp != null && !scoreBoardBmp.isRecycled()){
			scoreBoardBmp.recycle();
			scoreBoardBmp = null;
		}
		
		if(continueBmp0 != null && !continueBmp0.isRecycled()){
			continueBmp0.recycle();
			continueBmp0 = null;
		}
		if(continueBmp1 != null && !continueBmp1.isRecycled()){
			continueBmp1.recycle();
			continueBmp1 = null;
		}
		
		if(storyBmp0 != null && !storyBmp0.isRecycled()){
			storyBmp0.recycle();
			storyBmp0 = null;
		}
		if(storyBmp1 != null && !storyBmp1.isRecycled()){
			storyBmp1.recycle();
			storyBmp1 = null;
		}
		
		if(endlessBmp1 != null && !endlessBmp1.isRecycled()){
			endlessBmp1.recycle();
			endlessBmp1 = null;
		}
		if(endlessBmp0 != null && !endlessBmp0.isRecycled()){
			endlessBmp0.recycle();
			endlessBmp0 = null;
		}
		
		if(helpBmp0 != null && !helpBmp0.isRecycled()){
			helpBmp0.recycle();
			helpBmp0 = null;
		}
		
		if(helpBmp1 != null && !helpBmp1.isRecycled()){
			helpBmp1.recycle();
			helpBmp1 = null;
		}
		
		if(scoreBoard != null && !scoreBoard.isRecycled()){
			scoreBoard.recycle();
			scoreBoard = null;
		}
		
		if(leaderBoard != null && !leaderBoard.isRecycled()){
			leaderBoard.recycle();
			leaderBoard = null;
		}
		
		if(ggBMP != null && !ggBMP.isRecycled()){
			ggBMP.recycle();
			ggBMP = null;
		}
		
		// Option bitmaps are freed as well. The music flag is then cleared so that the next open
		// starts the menu music again.
		closeOptionBoard();
		System.gc();
		ENTER = false;
		FLAG_IsMenuBackgroundMusicON = false;
		SoundManager.stopBgMusic();
		dissmissFView();
	}
	
	
	/**
	 * 绘制画面
	 * @param c
	 */
	public void onDraw(Canvas c) {
		// The background fills the whole screen and each screen draws over it. The bottom border
		// is drawn last so it stays on top of the sliding panels.
		c.drawBitmap(backgroundBmp, null, rectBackground, null);
		if(boardStatus == BOARD_MAINMENU){
			drawMainMenu(c);
		}
		
		if(boardStatus == BOARD_OPTIONMENU){
			drawOptionMenu(c);
			// The options and score screens also start the menu music while it is not marked as
			// playing. playMenuBackgroundMusic marks it only when music is enabled, so with music
			// off this check repeats on every frame.
			if(!FLAG_IsMenuBackgroundMusicON){
				playMenuBackgroundMusic();
			}
		}
		
		if(boardStatus == BOARD_SCOREBORAD){
			drawScoreBoard(c);
			if(!FLAG_IsMenuBackgroundMusicON){
				playMenuBackgroundMusic();
			}
		}
		
		c.drawBitmap(bottomBoarderBmp, null, rectBottomBoarder, null);
	}
	
	
	private void drawScoreBoard(Canvas c){
		// The main menu must finish sliding out before the score table slides in, so the main menu
		// exit stage is checked first.
		if(FLAG_MainMenu_EXIT_Animation){
			drawMainMenuExitAnimation(c);
		}else if(FLAG_SCOREBOARD_ENTER_Animation){
			drawScoreBoardEnterAnimation(c);
		}else if(FLAG_SCOREBOARD_EXIT_Animation){
			drawScoreBoardExitAnimation(c);
		}else{
			c.drawBitmap(scoreBoard, null, rectScoreBoard, null);
			c.drawText(String.valueOf(Preferences.storyH1Score), storyX1, storyY1,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH2Score), storyX2, storyY2,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH3Score), storyX3, storyY3,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH4Score), storyX4, storyY4,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH5Score), storyX5, storyY5,  scorePaint);
			
			c.drawText(String.valueOf(Preferences.endlessH1Score), endlessX1, endlessY1,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH2Score), endlessX2, endlessY2,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH3Score), endlessX3, endlessY3,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH4Score), endlessX4, endlessY4,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH5Score), endlessX5, endlessY5,  scorePaint);
			c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
		}
	}
	
	private void drawScoreBoardEnterAnimation(Canvas c){
		// ENTER is set by drawMainChooseMenuExitAnimation once the main menu has slid out, so this
		// timestamp marks the start of the slide-in.
		if(ENTER){
			enterTime = System.currentTimeMillis();
			ENTER = false;
		}
		
		time = System.currentTimeMillis() - enterTime;
		float sy;
		// dyScoreBoard is negative, so the table starts above the screen and drops into place.
		// With scaleY 1 it is -0.55 px/ms, giving sy -440 at 0 ms, -220 at 400 ms and 0 after 800
		// ms, when the stage ends.
		if(800 - time < 0){
			FLAG_SCOREBOARD_ENTER_Animation = false;
			sy = 0;
		}else{
			sy = (800-time) * dyScoreBoard;
		}
		
		
		c.save();
		c.translate(0, sy);
		c.drawBitmap(scoreBoard, null, rectScoreBoard, null);
		c.drawText(String.valueOf(Preferences.storyH1Score), storyX1, storyY1,  scorePaint);
		c.drawText(String.valueOf(Preferences.storyH2Score), storyX2, storyY2,  scorePaint);
		c.drawText(String.valueOf(Preferences.storyH3Score), storyX3, storyY3,  scorePaint);
		c.drawText(String.valueOf(Preferences.storyH4Score), storyX4, storyY4,  scorePaint);
		c.drawText(String.valueOf(Preferences.storyH5Score), storyX5, storyY5,  scorePaint);
		
		c.drawText(String.valueOf(Preferences.endlessH1Score), endlessX1, endlessY1,  scorePaint);
		c.drawText(String.valueOf(Preferences.endlessH2Score), endlessX2, endlessY2,  scorePaint);
		c.drawText(String.valueOf(Preferences.endlessH3Score), endlessX3, endlessY3,  scorePaint);
		c.drawText(String.valueOf(Preferences.endlessH4Score), endlessX4, endlessY4,  scorePaint);
		c.drawText(String.valueOf(Preferences.endlessH5Score), endlessX5, endlessY5,  scorePaint);
		c.restore();
		c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
	}
	
	private void drawScoreBoardExitAnimation(Canvas c){
		// Reverses the slide: sy grows more negative with time (-440 at 800 ms with scaleY 1) and
		// lifts the table off the top of the screen.
		if(EXIT){
			exitTime = System.currentTimeMillis();
			EXIT = false;
		}
		
		time = System.currentTimeMillis() - exitTime;
		// After 800 ms nothing is drawn for this frame. Control returns to the main menu, and
		// ENTER restarts the main menu enter timeline that scoreBoardGoBack2MainMenu has already
		// flagged.
		if(time > 800){
			FLAG_SCOREBOARD_EXIT_Animation = false;
			ENTER = true;
			boardStatus = BOARD_MAINMENU;
		}else{
			float sy = time * dyScoreBoard;
			c.save();
			c.translate(0, sy);
			c.drawBitmap(scoreBoard, null, rectScoreBoard, null);
			
			c.drawText(String.valueOf(Preferences.storyH1Score), storyX1, storyY1,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH2Score), storyX2, storyY2,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH3Score), storyX3, storyY3,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH4Score), storyX4, storyY4,  scorePaint);
			c.drawText(String.valueOf(Preferences.storyH5Score), storyX5, storyY5,  scorePaint);
			
			c.drawText(String.valueOf(Preferences.endlessH1Score), endlessX1, endlessY1,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH2Score), endlessX2, endlessY2,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH3Score), endlessX3, endlessY3,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH4Score), endlessX4, endlessY4,  scorePaint);
			c.drawText(String.valueOf(Preferences.endlessH5Score), endlessX5, endlessY5,  scorePaint);
			c.restore();
			c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
		}
	}
	
	private void drawMainMenuEnterAnimation(Canvas c){
		// The first frame resets every stage flag, so the whole timeline replays each time the
		// main menu is entered. The panel takes 800 ms, the score and options buttons 400 ms and
		// the leader board 500 ms, and the glint then runs until the modifier arrives.
		if(ENTER){
			enterTime = System.currentTimeMillis();
			ENTER = false;
			FLAG_MenuChooseAnimation = true;
			FLAG_ArmySniperAnimation = true;
			FLAG_OptionsAndScoreAnimation = true;
			FLAG_LeaderBoardAnimation = true;
			
			ixravexCounter = 0;
			moveX_slide = 0;
		}
		
		time = System.currentTimeMillis() - enterTime;
		
		// Only the first flag still set draws its stage, and pieces from finished stages are drawn
		// in place. The unlit sniper banner is used until the glint stage.
		if(FLAG_MenuChooseAnimation){
			drawMainMenuChooseAnimation(c);
			c.drawBitmap(armySniper0Bmp, null, rectArmySniper, null);
		}else if(FLAG_OptionsAndScoreAnimation){
			drawOptionsAndScoreButtonAnimation(c);
			drawMainChooseMenu(c);
			c.drawBitmap(armySniper0Bmp, null, rectArmySniper, null);
		}else if(FLAG_LeaderBoardAnimation){
			drawLeaderBoardEnterAnimation(c);
			drawScoreBoardButton(c);
			drawOptionsButton(c);
			drawMainChooseMenu(c);
			c.drawBitmap(armySniper0Bmp, null, rectArmySniper, null);
		}else if(FLAG_ArmySniperAnimation){
			drawScoreBoardButton(c);
			drawOptionsButton(c);
			drawMainChooseMenu(c);
			c.drawBitmap(leaderBoard, null, rectLeaderBoard, null);
			c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
			drawArmySniperShinning(c);
		}else{
			// Final branch: it enables touches and clears the enter flag, so drawMainMenu draws
			// the static menu from the next frame on.
			FLAG_MENUREADY = true;
			drawScoreBoardButton(c);
			drawOptionsButton(c);
			drawMainChooseMenu(c);
			c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
			c.drawBitmap(leaderBoard, null, rectLeaderBoard, null);
			FLAG_MainMenu_ENTER_Animation = false;
			flashAlpha = 255;
			ixravexCounter = 0;
		}
	}
	
	private void drawArmySniperShinning(Canvas c){
		// Advances the modifier by the logic timer's time span and places the glint at its
		// position, sized ggW by ggH. The stage ends once the modifier reports arrival.
		armySniperModifier.update(ixravexView.getLogicTimer().getTimeSpan());
		rectGG.left = armySniperModifier.curPosition.x;
		rectGG.top = armySniperModifier.curPosition.y;
		rectGG.right = rectGG.left + ggW;
		rectGG.bottom = rectGG.top + ggH;
		
		c.drawBitmap(ggBMP, null, rectGG, null);
		if(armySniperModifier.getIsArrival()){
			FLAG_ArmySniperAnimation = false;
		}
	}
	
	private void drawMainMenu(Canvas c){
		// The menu music is not started while the enter animation runs; it starts on the first
		// static frame.
		if(FLAG_MainMenu_ENTER_Animation){
			if(isFirstEntry){
				isFirstEntry = false;
			}
			drawMainMenuEnterAnimation(c);
		}else{
			if(!FLAG_IsMenuBackgroundMusicON){
				playMenuBackgroundMusic();
			}
			drawScoreBoardButton(c);
			drawOptionsButton(c);
			drawMainChooseMenu(c);
			c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
			c.drawBitmap(leaderBoard, null, rectLeaderBoard, null);
		}
	}
	
	private void drawLeaderBoardEnterAnimation(Canvas c){
		// Slides the board in from the right. dxLeaderBoard is the scaled board width spread over
		// 500 ms, so with scaleX 1 (width 158) sx is 158 at 0 ms, 79 at 250 ms and 0 at 500 ms.
		// When sx would go negative it is held at 0, the stage ends, and the glint modifier is
		// reset for the next stage.
		sxLeaderBoard = dxLeaderBoard * (500 - time);
		if(sxLeaderBoard < 0){
			sxLeaderBoard = 0;
			enterTime = System.currentTimeMillis();
			FLAG_LeaderBoardAnimation = false;
			armySniperModifier.reset();
		}
		c.save();
		c.translate(sxLeaderBoard, 0);
		c.drawBitmap(leaderBoard, null, rectLeaderBoard, null);
		c.restore();
	}
	
	/**
	 * The exit sequence, in reverse order. The leader board slides out over 500 ms, then the score
	 * and options buttons over 400 ms, then the menu panel drops away over 800 ms. Each stage
	 * resets exitTime for the next. The exit sound plays once, on the first frame.
	 */
	private void drawMainMenuExitAnimation(Canvas c){
		if(EXIT){
			exitTime = System.currentTimeMillis();
			FLAG_OPTIONBUTTONEXIT = true;
			FLAG_MENUEXIT = true;
			FLAG_LeaderBoardExitAnimation = true;
			EXIT = false;
			SoundManager.playSound(SoundsConstants.SOUND_EXITMAIN);
		}
		time = System.currentTimeMillis() - exitTime;
		if(FLAG_LeaderBoardExitAnimation){
			drawLeaderBoardExitAnimation(c);
			drawScoreBoardButton(c);
			drawOptionsButton(c);
			drawMainChooseMenu(c);
		}else{
			if(FLAG_OPTIONBUTTONEXIT){
				Log.w("FLAG_OPTIONBUTTONEXIT", "FLAG_OPTIONBUTTONEXIT");
				drawOptionAndScoreButtonExitAnimation(c);
				drawMainChooseMenu(c);
			}else{
				drawMainChooseMenuExitAnimation(c);
				
			}
		}
		
		// The sniper banner stays fixed through every exit stage.
		c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
	}
	
	private void drawOptionMenuEnterAnimation(Canvas c) {
		// ENTER here comes from drawMainChooseMenuExitAnimation, so the entry sound plays once, as
		// the panel starts to rise.
		if(ENTER){
			enterTime = System.currentTimeMillis();
			ENTER = false;
			FLAG_OptionMenu_Enter_Animation = true;
			SoundManager.playSound(SoundsConstants.SOUND_ENTRYOPTION);
		}
		time = System.currentTimeMillis() - enterTime;
		// With scaleY 1, optionDy is 372/800 = 0.465 px/ms, so the panel starts 372 px below its
		// place and rises into it. Once sy would turn negative it is held at 0, and the static
		// panel takes over from the next frame.
		float sy = (800 - time) * optionDy;
		if(sy < 0){
			sy = 0;
		    FLAG_OptionMenu_Enter_Animation = false;
		    boardStatus = BOARD_OPTIONMENU;
		}
		if(DEBUG) {Log.w("sy", "--------------" + sy);}
		if(DEBUG) {Log.w("time", "------------" + time);}
		
		c.save();
		// 绘制设置面板
		c.translate(0, sy);
		c.drawBitmap(optionBackgroundBmp, null, rectOptionBackground, null);
		c.drawBitmap(easyBmp,     null, rectEasy, null);
		c.drawBitmap(normalBmp,   null, rectNormal, null);
		c.drawBitmap(hardBmp,     null, rectHard, null);
		
		c.drawBitmap(musicOnBmp,  null, rectMusicOn, null);
		c.drawBitmap(musicOffBmp, null, rectMusicOff, null);
		c.drawBitmap(soundOnBmp,  null, rectSoundOn, null);
		c.drawBitmap(soundOffBmp, null, rectSoundOff, null);
		c.drawBitmap(backBmp,     null, rectBack, null);
		c.restore();
		c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
	}
	
	private void drawOptionMenu(Canvas c) {
		// The stages follow the same order as on the score screen: main menu out, options panel
		// in, options panel out, and otherwise the static panel showing the current settings.
		if(FLAG_MainMenu_EXIT_Animation){
			drawMainMenuExitAnimation(c);
		}else if(FLAG_OptionMenu_Enter_Animation){
			drawOptionMenuEnterAnimation(c);
		}else if(FLAG_OptionMenu_EXIT_Animation){
			drawOptionMenuExitAnimation(c);
		}else{
			c.drawBitmap(optionBackgroundBmp, null, rectOptionBackground, null);
			// Easy, normal or hard shows its highlighted image. Any other value draws none of the
			// three.
			if(Preferences.difficulty == Preferences.easy){
				c.drawBitmap(easy1Bmp,    null, rectEasy, null);
				c.drawBitmap(normalBmp,   null, rectNormal, null);
				c.drawBitmap(hardBmp,     null, rectHard, null);
			}else if(Preferences.difficulty == Preferences.normal){
				c.drawBitmap(easyBmp,    null, rectEasy, null);
				c.drawBitmap(normal1Bmp,   null, rectNormal, null);
				c.drawBitmap(hardBmp,     null, rectHard, null);
			}else if(Preferences.difficulty == Preferences.hard){
				c.drawBitmap(easyBmp,    null, rectEasy, null);
				c.drawBitmap(normalBmp,   null, rectNormal, null);
				c.drawBitmap(hard1Bmp,     null, rectHard, null);
			}
			
			// Each toggle pair lights the button that matches the stored setting.
			if(Preferences.music){
				c.drawBitmap(musicOn1Bmp,  null, rectMusicOn, null);
				c.drawBitmap(musicOffBmp, null, rectMusicOff, null);
			}else{
				c.drawBitmap(musicOnBmp,  null, rectMusicOn, null);
				c.drawBitmap(musicOff1Bmp, null, rectMusicOff, null);
			}
			
			if(Preferences.sound){
				c.drawBitmap(soundOn1Bmp,  null, rectSoundOn, null);
				c.drawBitmap(soundOffBmp, null, rectSoundOff, null);
			}else{
				c.drawBitmap(soundOnBmp,  null, rectSoundOn, null);
				c.drawBitmap(soundOff1Bmp, null, rectSoundOff, null);
			}
			c.drawBitmap(backBmp,     null, rectBack, null);
			c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);
		}
	}
	
	
	private void drawMainChooseMenuExitAnimation(Canvas c){
		// Last exit stage: the menu panel drops by menuDy px per ms (0.565 with scaleY 1, so 452
		// px after 800 ms). After 800 ms it clears the main exit flag and sets ENTER, which hands
		// over to the options or score enter animation.
		if(FLAG_MENUEXIT){
			float sy = menuDy * time;
			if(time > 800){
				FLAG_MENUEXIT = false;
				FLAG_MainMenu_EXIT_Animation = false;
				ENTER = true;
			}else{
				if(DEBUG) {Log.w("sy", "--------------" + sy);}
				if(DEBUG) {Log.w("time", "------------" + time);}
				// 绘制主界面
				c.save();
				c.translate(0, sy);
				c.drawBitmap(mainMenuBmp, null, rectMainMenu, null);
				c.drawBitmap(storyBmp, null, rectStory, null);
				c.drawBitmap(continueBmp, null, rectContinue, null);
				c.drawBitmap(endlessBmp, null, rectEndless, null);
				c.drawBitmap(helpBmp, null, rectHelp, null);
				c.restore();
			}
		}
	}
	
	/**
	 * 绘制领导板退出动画
	 * @param c
	 */
	private void drawLeaderBoardExitAnimation(Canvas c) {
		// Slides the leader board right by dxLeaderBoard px per ms, a full board width after 500
		// ms. It then stops drawing the board, restarts exitTime and moves on to the button stage.
		sxLeaderBoard = dxLeaderBoard * time;
		
		if(time > 500){
			sxLeaderBoard = dxLeaderBoard * 500;	
			exitTime = System.currentTimeMillis();
			FLAG_LeaderBoardExitAnimation = false;
		}else{
			c.save();
			c.translate(sxLeaderBoard, 0);
			c.drawBitmap(leaderBoard, null, rectLeaderBoard, null);
			c.restore();
		}
		
		if(DEBUG) {Log.w("time", "------------" + time);}
	}
	
	private void drawOptionAndScoreButtonExitAnimation(Canvas c) {
		// The buttons leave along the paths they entered by: score toward the lower right (94, 96
		// layout px over 400 ms) and options toward the lower left (-80, 65). After 400 ms they
		// vanish, exitTime restarts, and FLAG_MENUEXIT lets the panel drop.
		sxScore = dxScore * time;
		syScore = dyScore * time;
		sxOpt = dxOpt * time;
		syOpt = dyOpt * time;
		if(time > 400){
			sxOpt = 0;
			syOpt = 0;
			sxScore = 0;
			syScore = 0;
			FLAG_OPTIONBUTTONEXIT = false;
			FLAG_MENUEXIT = true;
			exitTime = System.currentTimeMillis();
		}else{
			c.save();
			c.translate(sxScore, syScore);
			c.drawBitmap(scoreBoardBmp, null, rectScore, null);
			c.restore();
			
			c.save();
			c.translate(sxOpt, syOpt);
			c.drawBitmap(optionsBmp, null, rectOptions, null);
			c.restore();
		}
		
		if(DEBUG) {Log.w("time", "------------" + time);}
		
	}
	
	
	private void drawScoreBoardButton(Canvas c){
		c.drawBitmap(scoreBoardBmp, null, rectScore, null);
	}
	
	private void drawOptionsButton(Canvas c){
		c.drawBitmap(optionsBmp, null, rectOptions, null);
	}
	
	private void drawOptionsAndScoreButtonAnimation(Canvas c){
		// Offsets start at (94, 96) for the score button and (-80, 65) for options, both scaled,
		// and shrink to 0 at 400 ms. Past 400 ms, (400 - time) is negative and flips the sign of
		// every offset. Any flipped sign ends the stage with all offsets at 0.
		sxScore = dxScore * (400 - time);
		syScore = dyScore * (400 - time);
		sxOpt = dxOpt * (400 - time);
		syOpt = dyOpt * (400 - time);
		if (sxOpt > 0 || syOpt < 0 || sxScore < 0 || syScore < 0){
			sxOpt = 0;
			syOpt = 0;
			sxScore = 0;
			syScore = 0;
			enterTime = System.currentTimeMillis();
			FLAG_OptionsAndScoreAnimation = false;
		}
		
		if(DEBUG) {Log.w("time", "------------" + time);}
		
		c.save();
		c.translate(sxScore, syScore);
		c.drawBitmap(scoreBoardBmp, null, rectScore, null);
		c.restore();
		
		c.save();
		c.translate(sxOpt, syOpt);
		c.drawBitmap(optionsBmp, null, rectOptions, null);
		c.restore();
		
	}
	
	/**
	 * 绘制主选择菜单
	 * @param c
	 */
	private void drawMainChooseMenu(Canvas c){
		c.drawBitmap(mainMenuBmp, null, rectMainMenu, null);
		c.drawBitmap(storyBmp, null, rectStory, null);
		c.drawBitmap(continueBmp, null, rectContinue, null);
		c.drawBitmap(endlessBmp, null, rectEndless, null);
		c.drawBitmap(helpBmp, null, rectHelp, null);
	}
	
	/**
	 * 加载主选择界面动画效果
	 * @param c
	 */
	private void drawMainMenuChooseAnimation(Canvas c){
		
		// Slides the menu panel up into place from menuDy * 800 below it (452 px with scaleY 1).
		// When sy turns negative the stage ends, and the button stage starts with a fresh
		// enterTime.
		float sy = menuDy * (800 - time);
		if(sy < 0){
			sy = 0;
			FLAG_MenuChooseAnimation = false;
			FLAG_OptionsAndScoreAnimation = true;
			enterTime = System.currentTimeMillis();
		}
		if(DEBUG) {Log.w("sy", "--------------" + sy);}
		if(DEBUG) {Log.w("time", "------------" + time);}
		// 绘制主界面
		c.save();
		c.translate(0, sy);
		c.drawBitmap(mainMenuBmp, null, rectMainMenu, null);
		c.drawBitmap(storyBmp, null, rectStory, null);
		c.drawBitmap(continueBmp, null, rectContinue, null);
		c.drawBitmap(endlessBmp, null, rectEndless, null);
		c.drawBitmap(helpBmp, null, rectHelp, null);
		c.restore();
	}
	
	
	private void drawOptionMenuExitAnimation(Canvas c) {
		// The panel drops by optionDy px per ms. After 800 ms the status returns to the main menu
		// and ENTER restarts the main menu enter animation; that last frame still draws the panel
		// at its final offset.
		if(EXIT){
			EXIT = false;
			exitTime = System.currentTimeMillis();
		}
		time = System.currentTimeMillis() - exitTime;
		float sy = optionDy * time;
		if(time > 800){
			FLAG_OptionMenu_EXIT_Animation = false;
		    boardStatus = BOARD_MAINMENU;
			ENTER = true;
		}
		if(DEBUG) {Log.w("sy", "--------------" + sy);}
		if(DEBUG) {Log.w("time", "------------" + time);}
		
		c.save();
		// 绘制设置面板
		c.translate(0, sy);
		c.drawBitmap(optionBackgroundBmp, null, rectOptionBackground, null);
		c.drawBitmap(easyBmp,     null, rectEasy, null);
		c.drawBitmap(normalBmp,   null, rectNormal, null);
		c.drawBitmap(hardBmp,     null, rectHard, null);
		
		c.drawBitmap(musicOnBmp,  null, rectMusicOn, null);
		c.drawBitmap(musicOffBmp, null, rectMusicOff, null);
		c.drawBitmap(soundOnBmp,  null, rectSoundOn, null);
		c.drawBitmap(soundOffBmp, null, rectSoundOff, null);
		c.drawBitmap(backBmp,     null, rectBack, null);
		c.restore();
		c.drawBitmap(armySniper1Bmp, null, rectArmySniper, null);	
	}
	
	private void initMenuBoard(){
		// Runs once, from the constructor; every later layout value depends on the scale factors
		// fixed here.
		rectBackground = new RectF(0, 0, screenWidth, screeHeight);
		res = context.getResources();
		options = new BitmapFactory.Options();
		// With inScaled false, resources decode at their stored pixel size with no density
		// scaling, so scaleFrom alone decides any resizing.
		options.inScaled = false;
		
		boolean flagx = false;
		boolean flagy = false;
		
		scaleFlag = false;
		// Factors within 0.00001 of 1 are snapped to exactly 1, and scaleFlag turns on only when
		// both axes snap.
		if(scaleX > 0.99999 && scaleX < 1.00001){
			scaleX = 1;
			flagx = true;
		}
		
		if(scaleY > 0.99999 && scaleY < 1.00001){
			scaleY = 1;
			flagy = true;
		}
		
		if(flagx && flagy){
			scaleFlag = true;
		}
		
		
		// The rectangles must be scaled before dxLeaderBoard is derived from the leader board
		// width below.
		scaleRects();
		
		MENU_HEIGHT = (int)(MENU_HEIGHT * scaleY);
		OPTION_HEIGHT = (int)(OPTION_HEIGHT * scaleY);
		
		menuDy = MENU_HEIGHT/ 800.0f;
		optionDy = OPTION_HEIGHT / 800.0f;
		
		// These are button offsets per ms of the 400 ms button stage: scaleX * 94/400 over 400 ms
		// gives the full 94 layout px.
		dxScore = scaleX * 94f / 400;
		dyScore = scaleY * 96f / 400;
		
		dxOpt = scaleX * -80f / 400;
		dyOpt = scaleY * 65f / 400;
		
		dxLeaderBoard = (rectLeaderBoard.right - rectLeaderBoard.left) / 500;
		// Turns the 440 px table height into a negative speed over 800 ms. The minus sign makes
		// the score table enter from, and leave through, the top.
		dyScoreBoard = scaleY * dyScoreBoard / -800;
		
		flashSniperDistance *= scale;
		
		// The flash rectangle is placed relative to the scaled sniper banner; with scaleX 1, its
		// left is 9 + 271 = 280 and its right is 9 + 311 = 320.
		rectFlash_slide1_default.left   = rectArmySniper.left + rectFlash_slide0_default.left * scaleX;
		rectFlash_slide1_default.right  = rectArmySniper.left + rectFlash_slide0_default.right * scaleX;
		rectFlash_slide1_default.top    = rectFlash_slide0_default.top * scaleY;  
		rectFlash_slide1_default.bottom = rectFlash_slide0_default.bottom * scaleY;
		
		rectFlash_slide1.top = rectFlash_slide1_default.top;
		rectFlash_slide1.bottom = rectFlash_slide1_default.bottom;
		
		// The score text size follows the smaller scale factor, so the digits keep their shape on
		// stretched screens: 26 at scale 1, 15.6 at scale 0.6.
		textSize = textSize * scale;
		scorePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mFace = Typeface.createFromAsset(context.getAssets(), "fonts/amerh.ttf");
		scorePaint.setTypeface(mFace);
		// 设置Typeface对象
		scorePaint.setTypeface(mFace);
		// 设置画笔相关属性
		scorePaint.setTextSize(textSize);
		Paint.FontMetrics fm = scorePaint.getFontMetrics();

		// FontMetrics.top is negative, so leading - top gives the height above the baseline plus
		// the leading, rounded up.
		mFontHeight = (int) Math.ceil(fm.leading - fm.top);
		
		storyX1 = storyX1 * scaleX;
		storyY1 = storyY1 * scaleY;  
		endlessX1 = endlessX1 * scaleX;
		endlessY1 = endlessY1 * scaleY;
		
		storyX2 = storyX2 * scaleX;
		storyY2 = storyY2 * scaleY;  
		endlessX2 = endlessX2 * scaleX;
		endlessY2 = endlessY2 * scaleY;
		
		storyX3 = storyX3 * scaleX;
		storyY3 = storyY3 * scaleY;  
		endlessX3 = endlessX3 * scaleX;
		endlessY3 = endlessY3 * scaleY;
		
		storyX4 = storyX4 * scaleX;
		storyY4 = storyY4 * scaleY;  
		endlessX4 = endlessX4 * scaleX;
		endlessY4 = endlessY4 * scaleY;
		
		storyX5 = storyX5 * scaleX;
		storyY5 = storyY5 * scaleY;  
		endlessX5 = endlessX5 * scaleX;
		endlessY5 = endlessY5 * scaleY;
		margin = margin * scaleY;
		
		// The modifier endpoints are truncated to whole pixels after scaling; with scaleX 0.6 the
		// glint runs from x 168 to x 430.
		armySniperModifier.oriPosition.x = (int)(armySniperModifier.oriPosition.x * scaleX);
		armySniperModifier.oriPosition.y = (int)(armySniperModifier.oriPosition.y * scaleY);
		
		armySniperModifier.tarPosition.x = (int)(armySniperModifier.tarPosition.x * scaleX);
		armySniperModifier.tarPosition.y = (int)(armySniperModifier.tarPosition.y * scaleY);
		
		armySniperModifier.speed.x = armySniperModifier.speed.x * scaleX;
		armySniperModifier.speed.y = armySniperModifier.speed.y * scaleY;
		
		// Glint size, applied on each frame by drawArmySniperShinning.
		ggW = ggW * scaleX;
		ggH = ggH * scaleY;
	}
	
	/**
	 * Scales each layout rectangle in place, so it must run only once per instance.
	 */
	private void scaleRects() {
		scaleRectF(rectBottomBoarder);
		scaleRectF(rectMainMenu);
		scaleRectF(rectArmySniper);
		scaleRectF(rectOptions);
		scaleRectF(rectScore);
		scaleRectF(rectContinue);
		scaleRectF(rectStory);
		scaleRectF(rectEndless);
		scaleRectF(rectHelp);
		scaleRectF(rectOptionBackground);
		scaleRectF(rectEasy);
		scaleRectF(rectNormal);
		scaleRectF(rectHard);
		scaleRectF(rectMusicOn );
		scaleRectF(rectMusicOff);
		scaleRectF(rectSoundOn );
		scaleRectF(rectSoundOff);
	    scaleRectF(rectBack);
	    scaleRectF(rectScoreBoard);
	    scaleRectF(rectScoreBack);
	    scaleRectF(rectLeaderBoard);
	    scaleRectF(rectGG);
	}
	
	
	
	private void scaleRect(Rect rect) {
		rect.left = (int) (rect.left * scaleX);
		rect.top = (int) (rect.top * scaleY);
		rect.right = (int) (rect.right * scaleX);
		rect.bottom = (int) (rect.bottom * scaleY);
	}
	
	/**
	 * Horizontal edges use scaleX and vertical edges use scaleY, so a rectangle can change its
	 * aspect ratio.
	 */
	private void scaleRectF(RectF rectf) {
		rectf.left = rectf.left * scaleX;
		rectf.top = rectf.top * scaleY;
		rectf.right = rectf.right * scaleX;
		rectf.bottom = rectf.bottom * scaleY;
	}
	
	/**
	 * Decodes a drawable and shrinks it toward screen size without ever enlarging it. An axis is
	 * multiplied by its factor only when that factor is below 1, and drawBitmap stretches the
	 * result to the target rectangle. For example, an 800 by 114 image with scaleX 0.6 and scaleY
	 * 1.2 becomes 480 by 114.
	 */
	private Bitmap scaleFrom(int id) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id, options);
		int dstWidth, dstHeight;
		if(bmp == null){
			Log.w("decode wrong", "---------------------wrong");
		}
		
		if(!scaleFlag){
			if (scaleX < 1.0) {
				dstWidth = (int) (bmp.getWidth() * scaleX);
			} else {
				dstWidth = bmp.getWidth();
			}
	
			if (scaleY < 1.0) {
				dstHeight = (int) (bmp.getHeight() * scaleY);
			} else {
				dstHeight = bmp.getHeight();
			}
	
			Bitmap image = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true);
			// createScaledBitmap can return the same bitmap, so the source is recycled only when a
			// new bitmap was made.
			if (image != bmp) {
				bmp.recycle();
			}
			bmp = image;
		}
		return bmp;
	}
	
	private void closeMainMenu() {
		
	}
	
	/**
	 * 打开设置面板，加载图片资源
	 * 
	 */
	public void openOptionBoard(){
		// Called from openBoard, so the option images stay loaded for the whole menu session until
		// closeBoard frees them through closeOptionBoard.
		optionBackgroundBmp = scaleFrom(R.drawable.optionbackgroud);
		easyBmp             = scaleFrom(R.drawable.easy);
		easy1Bmp            = scaleFrom(R.drawable.easy1);
		normalBmp           = scaleFrom(R.drawable.normal);
		normal1Bmp          = scaleFrom(R.drawable.normal1);
		hardBmp             = scaleFrom(R.drawable.hard);
		hard1Bmp            = scaleFrom(R.drawable.hard1);
		musicOnBmp          = scaleFrom(R.drawable.music_on);
		musicOn1Bmp          = scaleFrom(R.drawable.music_on1);
		musicOffBmp         = scaleFrom(R.drawable.music_off);
		musicOff1Bmp         = scaleFrom(R.drawable.music_off1);
		soundOnBmp          = scaleFrom(R.drawable.sound_on);
		soundOn1Bmp          = scaleFrom(R.drawable.sound_on1);
		soundOffBmp         = scaleFrom(R.drawable.sound_off);
		soundOff1Bmp         = scaleFrom(R.drawable.sound_off1);
		backBmp             = scaleFrom(R.drawable.back);
	}
	
	
	/**
	 * 关闭设置面板，释放图片资源
	 */
	private void closeOptionBoard(){
		if(optionBackgroundBmp != null && !optionBackgroundBmp.isRecycled()){
			optionBackgroundBmp.recycle();
			optionBackgroundBmp = null;
		}
		
		if(easyBmp != null && !easyBmp.isRecycled()){
			easyBmp.recycle();
			easyBmp = null;
		}
		if(easy1Bmp != null && !easy1Bmp.isRecycled()){
			easy1Bmp.recycle();
			easy1Bmp = null;
		}
		
		if(normalBmp != null && !normalBmp.isRecycled()){
			normalBmp.recycle();
			normalBmp = null;
		}
		if(normal1Bmp != null && !normal1Bmp.isRecycled()){
			normal1Bmp.recycle();
			normal1Bmp = null;
		}
		
		if(hardBmp != null && !hardBmp.isRecycled()){
			hardBmp.recycle();
			hardBmp = null;
		}
		
		if(hard1Bmp != null && !hard1Bmp.isRecycled()){
			hard1Bmp.recycle();
			hard1Bmp = null;
		}
		
		if(musicOnBmp != null && !musicOnBmp.isRecycled()){
			musicOnBmp.recycle();
			musicOnBmp = null;
		}
		
		if(musicOn1Bmp != null && !musicOn1Bmp.isRecycled()){
			musicOn1Bmp.recycle();
			musicOn1Bmp = null;
		}
		
		if(musicOffBmp != null && !musicOffBmp.isRecycled()){
			musicOffBmp.recycle();
			musicOffBmp = null;
		}
		
		if(musicOff1Bmp != null && !musicOff1Bmp.isRecycled()){
			musicOff1Bmp.recycle();
			musicOff1Bmp = null;
		}
		
		if(soundOnBmp != null && !soundOnBmp.isRecycled()){
			soundOnBmp.recycle();
			soundOnBmp = null;
		}
		
		if(soundOn1Bmp != null && !soundOn1Bmp.isRecycled()){
			soundOn1Bmp.recycle();
			soundOn1Bmp = null;
		}
		
		if(soundOffBmp != null && !soundOffBmp.isRecycled()){
			soundOffBmp.recycle();
			soundOffBmp = null;
		}
		
		if(soundOff1Bmp != null && !soundOff1Bmp.isRecycled()){
			soundOff1Bmp.recycle();
			soundOff1Bmp = null;
		}
		
		if(backBmp != null && !backBmp.isRecycled()){
			backBmp.recycle();
			backBmp = null;
		}
	}
	
	private void continueGame(){
		ixravexView.contLstGame(this);
		
	}
	
	private void go2OptionMenu(){
		// The status switches at once, so onDraw routes to drawOptionMenu, which plays the main
		// menu exit first because FLAG_MainMenu_EXIT_Animation is set. EXIT timestamps that exit.
		boardStatus = BOARD_OPTIONMENU;
		EXIT = true;
		
	    FLAG_MainMenu_EXIT_Animation = true;
	    FLAG_OptionMenu_Enter_Animation = true;
	}
	
	private void go2ScoreBoard(){
		// Same pattern as go2OptionMenu, leading into the score table.
		boardStatus = BOARD_SCOREBORAD;
		EXIT = true;
		FLAG_MainMenu_EXIT_Animation = true;
		FLAG_SCOREBOARD_ENTER_Animation = true;
	}
	
	private void go2HelpBoard(){
		ixravexView.go2HelpBoard(this);
	}
	
	private void go2LeaderBoard(){
		// Both outcomes are posted to the GameActivity handler, so the toast, and the dialog and
		// task that submitScore starts, are created on that handler's thread.
		if(!checkNetwork()){
			 ((GameActivity) context).getHandler().post(new Runnable(){
				 public void run(){
					 Toast.makeText(context, "Submit Score Failed..Please Check the Network Connection", Toast.LENGTH_LONG).show(); 
				 }
			 });
		}else{
			((GameActivity) context).getHandler().post(new Runnable(){
				public void run(){
					submitScore();
				}
			});
		}
	}
	
	private void optionGoBack2MainMenu(){
		// Ignored until the option panel has slid in.
		if(FLAG_MainMenu_EXIT_Animation || FLAG_OptionMenu_Enter_Animation) return;
		FLAG_OptionMenu_EXIT_Animation = true;
		FLAG_MainMenu_ENTER_Animation = true;
		EXIT = true;
	}
	
	private void scoreBoardGoBack2MainMenu(){
		// Ignored while the main menu is still sliding out or the table is still sliding in, so a
		// second transition cannot start partway through the first.
		if(FLAG_MainMenu_EXIT_Animation || FLAG_SCOREBOARD_ENTER_Animation) return;
		FLAG_SCOREBOARD_EXIT_Animation = true;
		FLAG_MainMenu_ENTER_Animation = true;
		EXIT = true;
	}
	
	private void startNewStoryGame(){
		Preferences.startNewGame();
		ixravexView.go2StoryBoard(this);
		
	}
	
	private void startEndlessGame(){
		ixravexView.go2EndlessGameBoard(this);
	}
	
	/**
	 * The playing flag is set only when music is enabled, so callers keep calling this until music
	 * is on.
	 */
	private void playMenuBackgroundMusic(){
		if(Preferences.isMusicOn()){
			FLAG_IsMenuBackgroundMusicON = true;
			SoundManager.setBgMusic(context, R.raw.menubackground, 0.8f);
			Log.w("play background music", "play background music");
		}
	}
	
	private void stopMenuBackgroundMusic(){
		FLAG_IsMenuBackgroundMusicON = false;
	}
	
	/**
	 * Touches count only after the main menu enter animation has finished. On the main menu a
	 * press only selects a button, and the action runs on release wherever the finger is lifted.
	 * On the options and score screens the action runs on press.
	 */
	public void onTouchEvent(MotionEvent event) {
		if(FLAG_MENUREADY){
			final int action = event.getAction();
			float eventx = event.getX();
			float eventy = event.getY();
			if(boardStatus == BOARD_MAINMENU){
				switch(action & MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_DOWN:
					Log.w("touchEvent", "action down");
					// Hit tests run in this order and stop at the first match, which decides
					// overlapping areas. In layout pixels, story (158..481, 169..225) and score
					// (4..164, 56..219) share x 158..164, y 169..219, and there story wins.
					if(rectStory.contains(eventx, eventy)){
						isStoryModeSelected = true;
						storyBmp = storyBmp1;
						SoundManager.playSound(SoundsConstants.SOUND_MAINBUTTON);
					}else if(rectContinue.contains(eventx, eventy)){
						isContinueSelected = true;
						continueBmp = continueBmp1;
						SoundManager.playSound(SoundsConstants.SOUND_MAINBUTTON);
					}else if(rectEndless.contains(eventx, eventy)){
						// A press inside the endless area is consumed even when the mode is
						// locked, so it never falls through to later buttons.
						if(Preferences.isPathThough){
							isEndlesModeSelected = true;
							endlessBmp = endlessBmp1;
							SoundManager.playSound(SoundsConstants.SOUND_MAINBUTTON);
						}
					}else if(rectHelp.contains(eventx, eventy)){
						isHelpSelected = true;
						helpBmp = helpBmp1;
						SoundManager.playSound(SoundsConstants.SOUND_MAINBUTTON);
					}else if(rectScore.contains(eventx, eventy)){
						isScoreBoardSelected = true;
						SoundManager.playSound(SoundsConstants.SOUND_MAINBUTTON);
					}else if(rectOptions.contains(eventx, eventy)){
						isOptionsSelected = true;
						SoundManager.playSound(SoundsConstants.SOUND_MAINBUTTON);
					}else if(rectLeaderBoard.contains(eventx, eventy)){
						isLeaderBoardSelected = true;
						SoundManager.playSound(SoundsConstants.SOUND_MAINBUTTON);
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.w("touchEvent", "action up");
					// Each press sets at most one selection flag, and the first true one here is
					// acted on and cleared. The four main buttons restore their idle image before
					// leaving the menu.
					if(isStoryModeSelected){
						storyBmp = storyBmp0;
						isStoryModeSelected = false;
						alert();
					}else if(isContinueSelected){
						continueBmp = continueBmp0;
						isContinueSelected = false;
						continueGame();
					}else if(isEndlesModeSelected){
						endlessBmp = endlessBmp0;
						isEndlesModeSelected = false;
						startEndlessGame();
					}else if(isHelpSelected){
						helpBmp = helpBmp0;
						isHelpSelected = false;
						go2HelpBoard();
					}else if(isOptionsSelected){
						isOptionsSelected = false;
						go2OptionMenu();
					}else if(isScoreBoardSelected){
						isScoreBoardSelected = false;
						go2ScoreBoard();
					}else if(isLeaderBoardSelected){
						isLeaderBoardSelected = false;
						go2LeaderBoard();
					}
					
					break;
				}
				
			}else if(boardStatus == BOARD_OPTIONMENU){
				switch(action & MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_DOWN:
					Log.w("touchEvent", "action down");
					// Back goes through optionGoBack2MainMenu, which ignores it while the panel is
					// still sliding in.
					if(rectBack.contains(eventx, eventy)){
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
						optionGoBack2MainMenu();
					}
					else if(rectEasy.contains(eventx, eventy)){
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
						Preferences.setDifficulty(Preferences.easy);
					}else if(rectNormal.contains(eventx, eventy)){
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
						Preferences.setDifficulty(Preferences.normal);
					}else if(rectHard.contains(eventx, eventy)){
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
						Preferences.setDifficulty(Preferences.hard);
					}else if(rectMusicOn.contains(eventx, eventy)){
						Preferences.setMusic(true);
						SoundManager.setMusicOn(true);
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
					}else if(rectMusicOff.contains(eventx, eventy)){
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
						Preferences.setMusic(false);
						SoundManager.setMusicOn(false);
					}else if(rectSoundOn.contains(eventx, eventy)){
						// When sound is turned on, the click plays after enabling it; when it is
						// turned off, the click plays before disabling it, so the click sounds
						// either way.
						Preferences.setSound(true);
						SoundManager.setSoundOn(true);
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
					}else if(rectSoundOff.contains(eventx, eventy)){
						SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
						Preferences.setSound(false);
						SoundManager.setSoundOn(false);
					}
					break;
				case MotionEvent.ACTION_UP:
					Log.w("touchEvent", "action up");
					break;
				}
			}else if(boardStatus == BOARD_SCOREBORAD){
				switch(action & MotionEvent.ACTION_MASK){
					case MotionEvent.ACTION_DOWN:
						if(rectScoreBack.contains(eventx, eventy)){
							SoundManager.playSound(SoundsConstants.SOUND_ONOFFCHANGE);
							scoreBoardGoBack2MainMenu();
						}
					break;
			}
		 }
		}
	}

	/**
	 * 返回键按下时调用，返回是否已处理
	 * @return
	 */
	public boolean onKeyDown() {
		// Back key: on the main menu it reports the key as unhandled, so the caller deals with it.
		// On the other screens it asks for the return animation and reports the key as handled,
		// even when that request is ignored mid-animation.
		if(boardStatus == BOARD_MAINMENU){
			return false;
		}else if(boardStatus == BOARD_OPTIONMENU){
			optionGoBack2MainMenu();
		}else if(boardStatus == BOARD_SCOREBORAD){
			scoreBoardGoBack2MainMenu();
		}
		return true;
	}

	@Override
	public boolean isHoldingOn() {
		return false;
	}
	
	private void alert(){
			// The story button leads to the select board rather than starting a story game
			// directly.
			ixravexView.go2SelectBoard(this);
	}
	
    //检查网络的网络状况
    public boolean checkNetwork(){
    	// Reports a usable network only when an active network exists and the background data
    	// setting allows its use; a null active network counts as none.
    	ConnectivityManager mConnectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	TelephonyManager mTelephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	NetworkInfo info = mConnectivity.getActiveNetworkInfo();
   	 	if(info == null){
   		 	return false;
   	 	}
   	 	boolean availble = mConnectivity.getBackgroundDataSetting();
   	 	if (!availble) 
   	 		return false;
   	 	else 
   	 		return true;
    }
    
    
    public void submitScore(){
		// Uploads the best story score, storyH1Score. Only one upload runs at a time: while
		// isSubmitScore is set, further calls only read and log the first-open state.
		highScore = Preferences.storyH1Score;
		beforeSubmitFirst = GameCenterPrefences.getIsFirstOpen();
		Log.w("beforeSubmitFirst", "-------------" + beforeSubmitFirst);
		if(!isSubmitScore){
			isSubmitScore = true;
			// The progress dialog stays up until onPostExecute dismisses it.
			mInitDialog = ProgressDialog.show(context, context.getResources().getString(R.string.dm_submit_score_title), context.getResources().getString(R.string.dm_submit_score_text));
			mSubmitScoreTask = new SubmitScoreTask();
			mSubmitScoreTask.execute();
		}	
		Log.w("beforeSubmitFirst", "-------------" + beforeSubmitFirst);
	}
	
	/**
	 * Runs on the task's worker thread. Any result other than SUCCESS or NETWORK_UNREACHABLE is
	 * reported as ERROR.
	 */
	public int submitScoreIntenal() {
		int res = APICode.ERROR;
		SubmitScore submitScoreAPI = new SubmitScore(context,highScore);
		res = Client.connect(context, submitScoreAPI);
		if(res == APICode.SUCCESS)
			return APICode.SUCCESS;
		else if(APICode.NETWORK_UNREACHABLE == res)
			return APICode.NETWORK_UNREACHABLE;
		else
			return APICode.ERROR;
	}
	
	/**
	 * Runs submitScoreIntenal in the background and handles the outcome in onPostExecute; the
	 * params and progress values are not used.
	 */
	private class SubmitScoreTask extends AsyncTask<Integer, String, Integer> {
		 
		 @Override
		 public void onPreExecute() {
			 
		 }
		 
		 @Override
		 protected Integer doInBackground(Integer... params) {
			 int result = submitScoreIntenal();
			 return result;
		 }
		 
		 @Override
		 protected void onProgressUpdate(String... values) {
		  super.onProgressUpdate(values);
		 }
		 
		 @Override
		 protected void onPostExecute(Integer result) {
			 if (mInitDialog!=null && mInitDialog.isShowing()) {
				 
					mInitDialog.dismiss();
				 }
			 // On success, the game center opens on its profile page when GameCenterPrefences
			 // reports a first open, and otherwise on its leader board, each with its own request
			 // code.
			 if(result == APICode.SUCCESS)
			 {
				Toast.makeText(context,"Submit Score Success.", Toast.LENGTH_SHORT).show();
				isSubmitScore = false;
				if(GameCenterPrefences.getIsFirstOpen()){
					Intent intent = new Intent(context,GameCenterActivity.class);
					intent.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
					((GameActivity)context).startActivityForResult(intent, 100001);
					
				}else{
					Intent intent = new Intent(context,GameCenterActivity.class);
					intent.putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
					((GameActivity)context).startActivityForResult(intent, 100002);
				}
			 
			 }else if(result == APICode.NETWORK_UNREACHABLE){
				 Toast.makeText(context,"Submit Score Failed(Not Available Network)", Toast.LENGTH_SHORT).show(); 
			 }else{
				 Toast.makeText(context,"Submit Score Failed.", Toast.LENGTH_SHORT).show(); 
			 }
			 // Cleared on every outcome, so the leader board button can start a new upload.
			 isSubmitScore = false;
		 }
		}

}
