/*
 * Shows the end-of-round screen in one of three ways: a timed story-mode win animation, an
 * immediate endless-mode win summary with bonus text, or a full-screen game-over image for a loss.
 * Layout rectangles are given in design units and multiplied by the screen scale once at
 * construction. openBoard must run before the first onDraw of a showing, because onDraw draws its
 * bitmaps without null checks; closeBoard releases them. onDraw marks the board ready and picks a
 * drawing path from Mode and FLAG_WIN, while onTouchEvent uses those two flags plus FLAG_Result to
 * decide which presses count and where each button leads. openBoard and onDraw post messages to
 * the activity handler to show a feature view, and closeBoard posts one to close it.
 */
package com.ixravex.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

import com.ixravex.activity.GameActivity;
import com.ixravex.activity.R;
import com.ixravex.activity.SniperView;
import com.ixravex.activity.SoundManager;
import com.ixravex.data.SoundsConstants;
import com.ixravex.util.Debug;

public class ResultBoard implements Board {
	private int				  screenWidth;
	private int				  screenHeight;
	/**
	 * scaleX and scaleY map design units to screen pixels per axis; scale is the smaller of the
	 * two values as passed in, taken before the near-1 snapping in initResultBoard, and sizes the
	 * text.
	 */
	private float			  scaleX, scaleY, scale;
	
	private RectF 			  rectBackground;
	private Bitmap            resultBackground;
	
	private Resources         res;
	private BitmapFactory.Options options;
	/**
	 * True when both axes scale by exactly 1, in which case scaleFrom returns decoded bitmaps
	 * without resizing.
	 */
	private boolean           scaleFlag;

	private GameActivity       		context;
	private SniperView        		ixravexView;

	/**
	 * Design-unit rectangles that scaleRect converts in place to screen pixels during init;
	 * onTouchEvent hit-tests raw touch coordinates against the converted values, so they must not
	 * be scaled a second time.
	 */
	private RectF 			  rectMission   = new RectF(58, 160, 710, 298);
	private RectF 			  rectBulletHole1   = new RectF(513, 351, 575, 418);
	private RectF 			  rectBulletHole2   = new RectF(103, 39, 216, 161);
	private RectF 			  rectBulletHole3   = new RectF(390, 331, 492, 439);
    private RectF 			  rectResult = new RectF(185, 99, 615, 164);
    private RectF 			  rectMenuBtn = new RectF(115, 384, 272, 438);
    private RectF 			  rectRateBtn = new RectF(321, 384, 478, 438);
    private RectF 			  rectNextBtn = new RectF(531, 384, 688, 438);
    
    /**
     * Mode true runs the story branches, where next leads to go2StoryBoard, and false runs the
     * endless ones, where next leads to go2EndlessGameBoard, matching the STORY and ENDLESS
     * constants.
     */
    private boolean           Mode;
    /**
     * FLAG_WIN chooses between win and loss drawing. FLAG_Result turns true once the story win
     * fade ends, and from then on the story-win buttons respond. FLAG_isReady is set by onDraw and
     * cleared by closeBoard, so touches are ignored until a frame has been drawn.
     */
    private boolean           FLAG_WIN;
    private boolean           FLAG_Result;
    private boolean           FLAG_isReady;
    /**
     * Fade progress from 0 to 255, raised by 3 per frame once the animation finishes, so the fade
     * lasts 85 frames.
     */
    private int               resultAlpha = 0;
    /**
     * Start of the win animation, set by openBoard; drawWinAnimation measures elapsed milliseconds
     * from it.
     */
    private long              lastUpdateTime;
    private long              currentTime;
    
    private Bitmap            mission,  bullethole1,  bullethole2,  bullethole3,  resultBmp,  gameOverBmp;
    
    private final boolean     WIN = true, LOSE = false, STORY = true, ENDLESS = false;

	public ResultBoard(int screenWidth, int screenHeight, float scaleX, float scaleY, Context context, SniperView ixravexView, boolean Mode) {		
		this.screenWidth  = screenWidth;
		this.screenHeight = screenHeight;
		this.scaleX       = scaleX;
		this.scaleY       = scaleY;
		// The cast throws ClassCastException unless the caller passes a GameActivity, whose
		// handler, feature-view state and rateApp are used later.
		this.context      = (GameActivity) context;
		this.ixravexView   = ixravexView;
		this.Mode         = Mode;
		
		initResultBoard();
	}
	
	private void initResultBoard() {
		rectBackground   = new RectF(0, 0, screenWidth, screenHeight);
		
		res              = context.getResources();
		options          = new BitmapFactory.Options();
		options.inScaled = false;
		
		// Example: scaleX 1.5 and scaleY 1.25 give scale 1.25.
		scale            = scaleX<scaleY? scaleX : scaleY;
		boolean flagx    = false;
		boolean flagy    = false;
		scaleFlag        = false;
		
		// scales close enough to 1 are treated as exact, so bitmaps need no rescaling
		if (scaleX > 0.99999 && scaleX < 1.00001) {
			scaleX  = 1;
			flagx   = true;
		}
		if (scaleY > 0.99999 && scaleY < 1.00001) {
			scaleY  = 1;
			flagy   = true;
		}
		if (flagx&&flagy) {
			scaleFlag = true;
		}
		
	    scaleRect(rectMission);
	    scaleRect(rectBulletHole1);
	    scaleRect(rectBulletHole2);
	    scaleRect(rectBulletHole3);
	    scaleRect(rectResult);
	    scaleRect(rectMenuBtn);
	    scaleRect(rectRateBtn);
	    scaleRect(rectNextBtn);
	    
	    // These positions depend on the field initializers declared further down having already
	    // run, which Java guarantees before the constructor body starts.
	    resultLeft *= scaleX;
	    resultTop *= scaleY;
	    resultMargin *= scaleY;
	    
	    // Example: with scale 1.25 the text size becomes 27.63 × 1.25 ≈ 34.5.
	    resultSize *= scale;
		resultFace = Typeface.createFromAsset(context.getAssets(), "fonts/bnk.ttf");
	    resultPaint.setTypeface(resultFace);
	    resultPaint.setTextSize(resultSize);
	    // Alpha stays at 250 until the win animation's fade calls setAlpha on this same paint, and
	    // after that the last value set is kept.
	    int resultPaintcolor = Color.argb(250, 223, 196, 88);
	    resultPaint.setColor(resultPaintcolor);
	    
	    FLAG_Result = false;
	}
	
    /**
     * The story win path needs the bitmaps loaded by openBoard(true, ...), and both loss paths
     * need gameOverBmp from openBoard(false, ...).
     */
    public void onDraw(Canvas c) {
       	FLAG_isReady = true;
       	
    	if (Mode) {
    		if (FLAG_WIN) {
    			drawWinSuface(c);
    		}
    		else {
    			c.drawBitmap(gameOverBmp, null, rectBackground, null);
    		}
    	}
    	else  {
    		if (FLAG_WIN) {
    			drawEndlessWin(c);
    		}
    		else {
    			c.drawBitmap(gameOverBmp, null, rectBackground, null);
    		}
    	}

    	// Asks to show the feature view on every frame while it is not showing, as openBoard does.
    	if (!context.isFeatureViewShowing()) {
    		context.getHandler().sendEmptyMessage(GameActivity.MSG_ShowFeatureView);
    	}
    }
    
	/**
	 * Records which button the current press started on; each flag is set on ACTION_DOWN and
	 * consumed on ACTION_UP.
	 */
	private boolean bMenuBtn = false;
	private boolean bRateBtn = false;
	private boolean bNextBtn = false;
    
    /**
     * menuBtnBmp is the image actually drawn, and apart from being nulled in closeBoard it is only
     * ever assigned the released image menuBtnBmp0 or the pressed image menuBtnBmp1; the rate and
     * next groups follow the same scheme.
     */
    private Bitmap 	menuBtnBmp;
    private Bitmap 	menuBtnBmp0;
    private Bitmap 	menuBtnBmp1;
    
    private Bitmap 	rateBtnBmp;
    private Bitmap 	rateBtnBmp0;
    private Bitmap 	rateBtnBmp1;
    
    private Bitmap 	nextBtnBmp;
    private Bitmap 	nextBtnBmp0;
    private Bitmap 	nextBtnBmp1;
    
    private int Score;
    private int healthBonus;
    private int timeBonus;
    
    private Typeface  resultFace;
    private Paint     resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private float     resultSize    = (float)27.63, resultLeft = (float)154, resultTop = (float)200, resultMargin = (float)40;
    
    private void scaleRect(RectF rectf) {
    	rectf.left   *= scaleX;
    	rectf.top    *= scaleY;
    	rectf.right  *= scaleX;
    	rectf.bottom *= scaleY;
    }
    
    /**
     * Endless wins skip the animation and show the summary at once, and FLAG_Result stays false
     * here, which the endless touch branch does not check.
     */
    private void drawEndlessWin(Canvas c) {
		c.drawBitmap(resultBackground, null, rectBackground, null);
		c.drawBitmap(resultBmp, null, rectResult, null);
		
		// Integer division gives the multiplier: a healthBonus of 750 prints "7 x 100 = 750", and
		// a timeBonus of 125 prints "12 x 10 = 125".
		c.drawText("HEALTH BONUS: " + (healthBonus/100) + " x 100 = " + healthBonus, resultLeft, resultTop, resultPaint);
		c.drawText("TIME BONUS: " + timeBonus/10 + " x 10 = "  + timeBonus, resultLeft, resultTop + resultMargin, resultPaint);
		c.drawText("SCORE: " + Score, resultLeft, resultTop + resultMargin * 2, resultPaint);
		
		c.drawBitmap(menuBtnBmp, null, rectMenuBtn, null);
	    c.drawBitmap(rateBtnBmp, null, rectRateBtn, null);
	    c.drawBitmap(nextBtnBmp, null, rectNextBtn, null);
    }
    
	@Override
	public void closeBoard() {
		Log.w("closeing Result Borad", "---------------closing result board");

		context.getHandler().sendEmptyMessage(GameActivity.MSG_closeFeatureView);

		// Each bitmap is recycled only if present and not yet recycled, because each drawn button
		// image aliases its 0 or 1 variant, so recycling menuBtnBmp first leaves that same object
		// already recycled when menuBtnBmp0 or menuBtnBmp1 is checked.
		if (resultBackground != null && !resultBackground.isRecycled()) {
			resultBackground.recycle();
			resultBackground = null;
		}
		
		if (mission != null && !mission.isRecycled()) {
			mission.recycle();
			mission = null;
		}
		
		if (bullethole1 != null && !bullethole1.isRecycled()) {
			bullethole1.recycle();
			bullethole1 = null;
		}
		
		if (bullethole2 != null && !bullethole2.isRecycled()) {
			bullethole2.recycle();
			bullethole2 = null;
		}
		
		if (bullethole3 != null && !bullethole3.isRecycled()) {
			bullethole3.recycle();
			bullethole3 = null;
		}
		
		if (resultBmp != null && !resultBmp.isRecycled()) {
			resultBmp.recycle();
			resultBmp = null;
		}
		
		if (gameOverBmp != null && !gameOverBmp.isRecycled()) {
			gameOverBmp.recycle();
			gameOverBmp = null;
		}
		
		if (menuBtnBmp != null && !menuBtnBmp.isRecycled()) {
			menuBtnBmp.recycle();
			menuBtnBmp = null;
		}
		
		if (menuBtnBmp0 != null && !menuBtnBmp0.isRecycled()) {
			menuBtnBmp0.recycle();
			menuBtnBmp0 = null;
		}
		
		if (menuBtnBmp1 != null && !menuBtnBmp1.isRecycled()) {
			menuBtnBmp1.recycle();
			menuBtnBmp1 = null;
		}
		
		if (rateBtnBmp != null && !rateBtnBmp.isRecycled()) {
			rateBtnBmp.recycle();
			rateBtnBmp = null;
		}
		
		if (rateBtnBmp0 != null && !rateBtnBmp0.isRecycled()) {
			rateBtnBmp0.recycle();
			rateBtnBmp0 = null;
		}
		
		if (rateBtnBmp1 != null && !rateBtnBmp1.isRecycled()) {
			rateBtnBmp1.recycle();
			rateBtnBmp1 = null;
		}
		
		if (nextBtnBmp != null && !nextBtnBmp.isRecycled()) {
			nextBtnBmp.recycle();
			nextBtnBmp = null;
		}
		
		if (nextBtnBmp0 != null && !nextBtnBmp0.isRecycled()) {
			nextBtnBmp0.recycle();
			nextBtnBmp0 = null;
		}
		
		if (nextBtnBmp1 != null && !nextBtnBmp1.isRecycled()) {
			nextBtnBmp1.recycle();
			nextBtnBmp1 = null;
		}
		
		System.gc();
		
		// Clearing these flags makes touches wait for the next onDraw, and lets the story win fade
		// run again on the next showing.
		FLAG_isReady = false;
		FLAG_Result  = false;
	}

	/**
	 * Loads only the bitmaps its outcome needs: a win loads the animation images, the summary and
	 * both states of each button, while a loss loads only gameOverBmp. Bitmaps still held from an
	 * earlier showing are reused, but closeBoard nulls them all, so after a close everything is
	 * decoded again.
	 */
	public void openBoard(boolean result, int Score, int healthBonus, int timeBonus) {
		Log.w("open result Board", "-------------- opening result board");
		
		if (result) {
			if (resultBackground == null) {
				resultBackground = scaleFrom(R.drawable.resultbackgrond);
			}
			if (mission == null) {
				mission = scaleFrom(R.drawable.mission);
			}
			if (bullethole1 == null) {
				bullethole1 = scaleFrom(R.drawable.bullethole1);
			}
			if (bullethole2 == null) {
				bullethole2 = scaleFrom(R.drawable.bullethole2);
			}
			if (bullethole3 == null) {
				bullethole3 = scaleFrom(R.drawable.bullethole3);
			}
			if (resultBmp == null) {
				resultBmp = scaleFrom(R.drawable.result);
			}
			// Button images are also reloaded when recycled but still referenced, unlike the
			// images above, which are checked only for null.
			if (menuBtnBmp0 == null || menuBtnBmp0.isRecycled()) {
				menuBtnBmp0 = scaleFrom(R.drawable.score_menu);					
			}
			if (menuBtnBmp1 == null || menuBtnBmp1.isRecycled()) {
				menuBtnBmp1 = scaleFrom(R.drawable.score_menu1);
			}
			if (rateBtnBmp0 == null || rateBtnBmp0.isRecycled()) {
				rateBtnBmp0 = scaleFrom(R.drawable.score_rate);
			}
			if (rateBtnBmp1 == null || rateBtnBmp1.isRecycled()) {
				rateBtnBmp1 = scaleFrom(R.drawable.score_rate1);
			}
			if (nextBtnBmp0 == null || nextBtnBmp0.isRecycled()) {
				nextBtnBmp0 = scaleFrom(R.drawable.score_next);
			}
			if (nextBtnBmp1 == null || nextBtnBmp1.isRecycled()) {
				nextBtnBmp1 = scaleFrom(R.drawable.score_next1);
			}
			
			// Every button starts in its released state.
			menuBtnBmp = menuBtnBmp0;
			rateBtnBmp = rateBtnBmp0;
			nextBtnBmp = nextBtnBmp0;
		}
		else {
			if (gameOverBmp == null) {
				gameOverBmp = scaleFrom(R.drawable.gameover);
			}
		}
		
		// Restarting the clock and the fade here makes each showing replay the story win sequence
		// from its first step.
		resultAlpha    = 0;
		lastUpdateTime = System.currentTimeMillis();
		FLAG_WIN       = result;
		this.Score     = Score;
		this.healthBonus = healthBonus;
		this.timeBonus   = timeBonus;
		context.getHandler().sendEmptyMessage(GameActivity.MSG_ShowFeatureView);
	}
	
	private void drawWinSuface(Canvas c){
		c.drawBitmap(resultBackground, null, rectBackground, null);
		drawWinAnimation(c);
	}
	
	/**
	 * Elapsed time since openBoard selects a step. Under 400 ms only the mission image shows. One,
	 * two and three bullet holes appear at 400, 900 and 1500 ms, and from 2800 ms the mission and
	 * holes fade out while the result, bonus text and pressed button images fade in. The fire
	 * sound plays on every frame in the first 40 ms of each hole step, so it is heard only if a
	 * frame lands in that window.
	 */
	private void drawWinAnimation(Canvas c) {
		currentTime = System.currentTimeMillis();
		if (currentTime - lastUpdateTime < 400) {
			c.drawBitmap(mission, null, rectMission, null);  
		}
		else if (currentTime - lastUpdateTime < 900) {
			// Example: a frame at 420 ms draws the first hole and plays the sound, while a frame
			// at 460 ms draws the same but stays silent.
			if (currentTime - lastUpdateTime<440) {
				SoundManager.playSound(SoundsConstants.SOUND_FIRE);
			}
			c.drawBitmap(mission, null, rectMission, null);  
			c.drawBitmap(bullethole1, null, rectBulletHole1, null);
		}	
		else if (currentTime - lastUpdateTime < 1500) {
			if (currentTime - lastUpdateTime<940) {
				SoundManager.playSound(SoundsConstants.SOUND_FIRE);
			}
			c.drawBitmap(mission, null, rectMission, null);  
			c.drawBitmap(bullethole1, null, rectBulletHole1, null);
			c.drawBitmap(bullethole2, null, rectBulletHole2, null);
		}
		else if (currentTime - lastUpdateTime < 2800){
			if (currentTime - lastUpdateTime<1540) {
				SoundManager.playSound(SoundsConstants.SOUND_FIRE);
			}
			c.drawBitmap(mission, null, rectMission, null);  
			c.drawBitmap(bullethole1, null, rectBulletHole1, null);
			c.drawBitmap(bullethole2, null, rectBulletHole2, null);
			c.drawBitmap(bullethole3, null, rectBulletHole3, null);
		}
		else {
			// One paint carries both alphas: it is set to 255 - resultAlpha for the outgoing
			// images and then to resultAlpha for the incoming ones, which also applies to the
			// text.
			if (!FLAG_Result) {
				resultAlpha += 3;
				// Clamping to 255 and setting FLAG_Result ends the fade and enables the buttons;
				// 0xff is reached after 85 frames of +3.
				if (resultAlpha >= 0xff) {
					resultAlpha = 0xff;
					FLAG_Result = true;
				}
				
				resultPaint.setAlpha(0xff - resultAlpha);
				c.drawBitmap(mission, null, rectMission, resultPaint);  
				c.drawBitmap(bullethole1, null, rectBulletHole1, resultPaint);
				c.drawBitmap(bullethole2, null, rectBulletHole2, resultPaint);
				c.drawBitmap(bullethole3, null, rectBulletHole3, resultPaint);
				
				resultPaint.setAlpha(resultAlpha);
				c.drawBitmap(resultBmp, null, rectResult, resultPaint);
				c.drawText("HEALTH BONUS: " + (healthBonus/100) + " x 100 = " + healthBonus, resultLeft, resultTop, resultPaint);
				c.drawText("TIME BONUS: " + timeBonus/10 + " x 10 = "  + timeBonus, resultLeft, resultTop + resultMargin, resultPaint);
				c.drawText("SCORE: " + Score, resultLeft, resultTop + resultMargin * 2, resultPaint);
				
				c.drawBitmap(menuBtnBmp1, null, rectMenuBtn, resultPaint);
				c.drawBitmap(rateBtnBmp1, null, rectRateBtn, resultPaint);
				c.drawBitmap(nextBtnBmp1, null, rectNextBtn, resultPaint);
				
			}
			else {
				// After the fade, the button images follow the press state set in onTouchEvent,
				// and the text keeps the paint's last alpha of 255.
				c.drawBitmap(resultBmp, null, rectResult, null);
				c.drawText("HEALTH BONUS: " + (healthBonus/100) + " x 100 = " + healthBonus, resultLeft, resultTop, resultPaint);
				c.drawText("TIME BONUS: " + timeBonus/10 + " x 10 = "  + timeBonus, resultLeft, resultTop + resultMargin, resultPaint);
				c.drawText("SCORE: " + Score, resultLeft, resultTop + resultMargin * 2, resultPaint);
				
				c.drawBitmap(menuBtnBmp, null, rectMenuBtn, null);
				c.drawBitmap(rateBtnBmp, null, rectRateBtn, null);
				c.drawBitmap(nextBtnBmp, null, rectNextBtn, null);
			}
		}
	}
	
	/**
	 * Decodes a drawable at its stored pixel size, with density scaling turned off by inScaled
	 * false. Unless scaleFlag is set, it shrinks each axis whose scale is below 1 and leaves an
	 * axis with a larger scale at its original size, since drawBitmap stretches into the
	 * destination rectangle anyway. Example: a 200x100 image with scaleX 0.75 and scaleY 1.2
	 * becomes 150x100.
	 */
	private Bitmap scaleFrom(int id) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id, options);
		
		if (bmp == null) {
			Debug.debug("decode wrong", "---------------------wrong");
		} 
		
		if (!scaleFlag) {
			// only shrink, never enlarge
			int dstWidth  =  scaleX < 1.0? (int)(bmp.getWidth()  * scaleX) : bmp.getWidth();
			int dstHeight =  scaleY < 1.0? (int)(bmp.getHeight()  * scaleY) : bmp.getHeight();

			Bitmap image = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true);
			// createScaledBitmap can return the source itself when the size is unchanged, so the
			// source is recycled only when a new bitmap was made.
			if (image != bmp) {
				bmp.recycle();
			}
			bmp = image;
		}	
		
		return bmp;
	}
	
	/**
	 * Touch coordinates are compared in screen pixels with the scaled rectangles. A press is
	 * recorded on ACTION_DOWN only when it starts inside a button, and ACTION_UP acts on the
	 * recorded button wherever the finger is lifted; other actions are ignored.
	 */
	public void onTouchEvent(MotionEvent event) {
		final float x     = event.getX();
		final float y     = event.getY();
		    
		if (FLAG_isReady) {
			if (Mode) {
				if (FLAG_WIN) {
					final int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
					
						case MotionEvent.ACTION_DOWN:					
							// Story win buttons stay inactive until the fade has finished.
							if (FLAG_Result) {
								if (rectMenuBtn.contains(x, y)) {
									bMenuBtn = true;
									menuBtnBmp = menuBtnBmp1;
								}
								else if (rectRateBtn.contains(x, y)) {						
									bRateBtn = true;
									rateBtnBmp = rateBtnBmp1;
								}
								else if (rectNextBtn.contains(x, y)) {
									bNextBtn = true;
									nextBtnBmp = nextBtnBmp1;
								}
							}
							break;
		
						case MotionEvent.ACTION_UP:
							if (FLAG_Result) {
								if (bMenuBtn) {
									bMenuBtn = false;
									menuBtnBmp = menuBtnBmp0;
									ixravexView.go2MenuBoard(this);
								}
								else if (bRateBtn) {
									bRateBtn = false;
									rateBtnBmp = rateBtnBmp0;
									context.rateApp();
								}
								else if (bNextBtn) {
									bNextBtn = false;
									nextBtnBmp = nextBtnBmp0;
									ixravexView.go2StoryBoard(this);
								}
							}
							break;
						}
				}
				else {
					final int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
					
						case MotionEvent.ACTION_DOWN:					
							if (rectMenuBtn.contains(x, y)) {
								bMenuBtn = true;
								menuBtnBmp = menuBtnBmp1;
							}
							else if (rectRateBtn.contains(x, y)) {						
								bRateBtn = true;
								rateBtnBmp = rateBtnBmp1;
							}
							else if (rectNextBtn.contains(x, y)) {
								bNextBtn = true;
								nextBtnBmp = nextBtnBmp1;
							}
							break;
		
						case MotionEvent.ACTION_UP:
							// On a story loss, any release returns to the menu whichever button,
							// if any, was pressed; the checks below only reset the press state.
							ixravexView.go2MenuBoard(this);
							if (bMenuBtn) {
								bMenuBtn = false;
								menuBtnBmp = menuBtnBmp0;
							}
							else if (bRateBtn) {
								bRateBtn = false;
								rateBtnBmp = rateBtnBmp0;
							}
							else if (bNextBtn) {
								bNextBtn = false;
								nextBtnBmp = nextBtnBmp0;
							}
							break;
						}
				}
			}
			else {
				if (FLAG_WIN) {
					final int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
					
						case MotionEvent.ACTION_DOWN:					
							if (rectMenuBtn.contains(x, y)) {
								bMenuBtn = true;
								menuBtnBmp = menuBtnBmp1;
							}
							else if (rectRateBtn.contains(x, y)) {						
								bRateBtn = true;
								rateBtnBmp = rateBtnBmp1;
							}
							else if (rectNextBtn.contains(x, y)) {
								bNextBtn = true;
								nextBtnBmp = nextBtnBmp1;
							}
							break;
		
						case MotionEvent.ACTION_UP:
							if (bMenuBtn) {
								bMenuBtn = false;
								menuBtnBmp = menuBtnBmp0;
								ixravexView.go2MenuBoard(this);
							}
							else if (bRateBtn) {
								bRateBtn = false;
								rateBtnBmp = rateBtnBmp0;
								context.rateApp();
							}
							else if (bNextBtn) {
								bNextBtn = false;
								nextBtnBmp = nextBtnBmp0;
								// Next in endless mode starts another endless game rather than the
								// story board.
								ixravexView.go2EndlessGameBoard(this);
							}
							break;
						}
				}
			}
		}  
	}

	/**
	 * The no-argument open does nothing; this board is opened through openBoard(boolean, int, int,
	 * int).
	 */
	@Override
	public void openBoard() {}

	@Override
	public boolean isHoldingOn() {
		return false;
	}
    

}
