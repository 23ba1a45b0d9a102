/*
 * Shows the story screen between levels: a background, one or three level pictures sized to the
 * screen, and story text typed into an offscreen page bitmap a few frames per character, with a
 * key sound for each letter. openBoard must run before drawing, because it reads the level from
 * Preferences, resets the typing state and loads the pictures; closeBoard recycles them and stops
 * the music. onDraw runs each frame and does one of three things: types the level text, shows the
 * three timed pictures of the level 8 long story, or shows the mission-finished text. Taps in
 * onTouchEvent reveal the text a page at a time. Once all of it is shown, a tap asks SniperView to
 * move to the game, the menu or the story board again. The typing cursor, page cursor, pen
 * position and FLAG_STORY_END are shared by the drawing and touch methods.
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

import com.ixravex.activity.R;
import com.ixravex.activity.SniperView;
import com.ixravex.activity.SoundManager;
import com.ixravex.data.Preferences;
import com.ixravex.data.SoundsConstants;

import java.util.Random;

public class StoryBoard implements Board {
	
	/**
	 * storyBmp is the level picture; storyBmp1 and storyBmp2 are loaded only for the three-picture
	 * layouts (the long story and level 13) and are null otherwise.
	 */
	private Bitmap backgroundBmp,storyBmp, storyBmp1, storyBmp2;
	/**
	 * rectStory is scaled once in initStoryBoard; openBoard then replaces it with an entry of
	 * rectStory1, which is already scaled.
	 */
	private RectF rectBackground, rectStory = new RectF(52,128,335,334);
	/**
	 * scale is the smaller of scaleX and scaleY and sizes the font, so text keeps its proportions;
	 * e.g. 1.5 and 1.25 give 1.25, so TextSize becomes about 27.8.
	 */
	private float scale, scaleX, scaleY;
	private BitmapFactory.Options options;
	private Resources res;
	private int screenWidth;
	private int screenHeight; 
	private Context context;
	private long startTime;
	/**
	 * True only when both axes are within 0.00001 of 1; then scaleFrom returns decoded bitmaps
	 * without resizing.
	 */
	private boolean scaleFlag;
	
	/**
	 * In every story string '\n' ends a typed line and '#' ends a page: the page is wiped and
	 * typing continues at the top. These texts fill storyText slots 8 to 15.
	 */
	private String storyText12 = "After a short time of\npeace, we got our new\ntask to save my friend,\nMike. We lost connection\nwith him in an action\nagainst the terrorists\nbut the signals showed#that he was still alive.\nHe was the last child of\nhis family so we need to\nget him back.";
	private String storyText13 = "After a fierce fight at\nthe harbor, I managed to\nget on board one of the\nenemy submarines. I hope\nI could find out something\nabout where is Mike.";
	private String storyText14 = "With clearing the enemy’s\nships, I have to move on\nand be more careful as\nI was gonna reach their\nbase, Island of Death.";
	private String storyText15 = "It took me some time\nbefore I could finally\nfind out where the base\nwas because of the\ncomplex terrain of the\nisland. Time was short\nas Mike was gonna be#executed soon.";
	private String storyText16 = "Signals showed that I\nam close to Mike, really\nclose this time. I have\nto be a hundred times\nmore cautious. One small\nmistake will end up with\nMike being killed.";
	private String storyText17 = "Right before the\nexecution, I shot down\ntwo guards. But the third\none ran away. We need to\nbe hurry as the other\nenemies will find us\nsoon. We will never get\nout of here if the island\nis blocked.";
	private String storyText18 = "My boss sent us a map\nshowing the way to the\nairport. According to\nhim, our spy had\ncontrolled the airport.\nWe just need to get a\nway to the airport.";
	private String storyText19 = "We survived once again.\n\"I hope we can get\nretired this time\",\nMike said. But who knows?";
	
	
	private String storyText1 = "You are an ace ixravex of\nGlobal Anti-Terrorism\nOrganization, an unsung hero\nin the war against new\nterrorism. Over the years,\nyou have successfully\nprevented lots of terrorist#attacks.Now, a new threat is\nemerging. The largest\nterrorist organization in\nthe world is planning to\nsteal nuclear " +
			"information\nfrom US government. Your#new mission is to stop\nthem.";
	private String storyText2 = "According to the sources,\nTom Steven is the secret\nagent dispatched to steal\nnuclear information. His\nvilla is located on the\nother side of the bank.#" +
			"  I'm trying to get close\nto the villa and find out\nmore information about \nhe task.";
	private String storyText3 = "We successfully crossed\nthe river but there are\nmore enemies around the\nhouse. Tom Steven must\nbe in the house. Let's\nrush into the house and\nfind out what the hell\nis going on in the house.";
	private String storyText4 = "Tom Steven left the villa\nbefore we arrived. Damn it!\nWho leaked the information?\nWell, at least he left some\nclues for us, a picture of\nterrorists' another base.";
	private String storyText5 = "With the help from the\nsatellite, we found the\nlocation of terrorists’\nbase. According to the\nsource, Tom Steven will get\nthe nuclear information#this weekend. Time is\nnot our side now.";
	private String storyText6 = "The enemies are hiding in\nthe dark building and they\nare well-equipped. We need\nto be more careful. Oops,\nthe enemies have spotted\nus. Let’s shoot back!";
	private String storyText7 = "We killed most of the\nenemies. The rest of them\nare trying to break through\nand we need to stop them.\nIt's just a piece of cake.";
	private String storyText8 = "We successfully cleared\nthe base of the terrorists.\nTom Steven killed himself.\nWe found large amount of\nweapons in the building.\nLet’s report our success\nto the headquarters.";
	/**
	 * storyText9 to storyText11 are not in storyText; drawLongStory shows them, one per timed
	 * picture.
	 */
	private String storyText9 = "We are picked up by a\nhelicopter from \nthe headquarters.";
	private String storyText10 = "The pilot started the\nengines and closed the\ndoor. We are very\nanxious to return home.";
	private String storyText11 = "The plane flied into\nthe clouds. There are\nmore difficult tasks in\nthe future waiting for us.";
	
	/**
	 * Indexed by levelNum, so only levels 0 to 15 have text; slot 15 holds the same string the
	 * mission-finished screen shows.
	 */
	private String [] storyText = {
			storyText1, storyText2, storyText3, storyText4, storyText5,
			storyText6, storyText7, storyText8,storyText12, storyText13,
			storyText14, storyText15, storyText16, storyText17, storyText18, storyText19
	};
	
	/**
	 * Screen positions of the text page, scaled in place once by initStoryBoard. Entries 0 to 15
	 * serve the levels, 8 to 10 also the three long-story texts, and 18 the mission-finished text;
	 * the scale loop covers exactly 19 entries, so both arrays must keep that length.
	 */
	private float [] textX1 = {
			370, 370, 370, 370, 370,
			370, 370, 370, 370, 370,
			370, 370, 370, 414, 380, 370, 370, 370,370
	};
	
	private float [] textY1 = {
			120, 130, 120, 100, 110,
			120, 130, 100, 130, 130,
			130, 120, 120, 120, 120, 120, 120, 120, 120
	};
	/**
	 * One-slot buffer that getTextWidths fills with the advance of the single character being
	 * drawn.
	 */
	float[] letterWidth = new float[1];
	/**
	 * Typing cursor into the level text; letterStart1 below marks where the current page starts,
	 * so finishType can redraw a whole page on a tap.
	 */
	private int letterStart;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Typeface mFace;
	private int mFontHeight;
	private float TextSize = 22.26f;
	private Bitmap textRecordBmp;
	private Canvas canvas;
	/**
	 * Frames a character that is neither a letter nor a newline stays current after frame 0; drawn
	 * anew from 1 to 3 each time such a character is drawn.
	 */
	private int interval;
	private float textX = 370, textY = 120;
	/**
	 * Page size before scaling; the page bitmap is created at this size times the screen scale.
	 */
	private float textBmpWidth = 410, textBmpHeight = 400;
	private RectF rectStoryText = new RectF(370, 120, 770, 440);
	private boolean DEBUG = true;
	private Random random;
	/**
	 * Pen position inside the page bitmap; chy starts at one font height because drawText treats y
	 * as the baseline.
	 */
	private float chx, chy;
	
	private int levelNum;
	private SniperView ixravexView;
	
	private boolean touched = false;
	private boolean FLAG_IsBackgroundMusicOn = false;
	/**
	 * Set only for level 8 while Preferences.FLAG_HALF_MISSION is on; switches onDraw to the three
	 * timed pictures.
	 */
	private boolean FLAG_LongSTORY = false;
	/**
	 * Becomes true when all text is shown; while false, a tap reveals the next page instead of
	 * leaving the board.
	 */
	private boolean FLAG_STORY_END = false;
	private boolean FLAG_FINISH_MISSION = false;
	/**
	 * -1 means the current character has not been shown; drawStoryText increments first, so the
	 * character is drawn on frame 0.
	 */
	private int frameCount = -1;
	private boolean FLAG_typing;
	
	/**
	 * Typed lines per page; reaching this many newlines breaks the page just as '#' does.
	 */
	private int MAXLINES = 10;
	private int lines;
	/**
	 * Picture rects in design coordinates, scaled in place once: 0 to 12 per level, 13 to 15 the
	 * three pictures of level 13, 16 level 14, 17 to 19 the three long-story pictures, and 20
	 * level 15 and the mission-finished screen.
	 */
	private RectF rectStory1[] = {
			new RectF(52,132,357,347),
			new RectF(60,140,328,305),
			new RectF(104,122,324,372),
			new RectF(123,124,327,356),
			new RectF(57,120,305,347),
			new RectF(80,85,293,400),
			new RectF(93,117,308,359),
			new RectF(59,130,345,342),
			new RectF(97,84,274,337),
			new RectF(54,121,345,335),
			new RectF(60,129,339,327),//10
			new RectF(56,129,344,326),
			new RectF(57,121,345,335),
			new RectF(17,37,238,214),
			new RectF(240,111,418,256),
			new RectF(124,266,343,444),
			new RectF(74,135,325,321),
			new RectF(51,152,339,305),
			new RectF(107,118,305,343),
			new RectF(63,142,367,322),
			new RectF(53,135,344,321),
	};
	
	
	/**
	 * Position of the blinking "Tap to continue" or "To be continue" prompt, scaled in
	 * initStoryBoard.
	 */
	float tbcX = 500, tbcY = 350;
	/**
	 * Frame counter for the prompt's dot animation, shared by drawLongStory and drawFinishMission.
	 */
	private int counter = 0;
	private int letterStart1 = 0;
	/**
	 * Stores the screen size and scale factors and builds all scaled geometry, the font and the
	 * page bitmap at once; level bitmaps are loaded later, in openBoard.
	 */
	public StoryBoard(int screenWidht, int screenHeight, float scaleX, float scaleY, Context contex, SniperView ixravexView){
		this.screenWidth = screenWidht;
		this.screenHeight = screenHeight;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.context = contex;
		this.ixravexView = ixravexView;
		scale = scaleX< scaleY? scaleX: scaleY;
		initStoryBoard();
	}
	
	/*
	 * initialize storyboard
	 */
	private void initStoryBoard(){
		rectBackground = new RectF(0,0,screenWidth,screenHeight);
		res = context.getResources();
		options = new BitmapFactory.Options();
		options.inScaled = false;
		
		boolean flagx = false, flagy = false;
		scaleFlag = false;
		
		// Values within 0.00001 of 1 are snapped to exactly 1, so a float scale that is nearly
		// unity does not count as a resize.
		if(scaleX > 1 - 0.00001 && scaleX < 1 + 0.00001){
			scaleX = 1f;
			flagx = true;
		}
		if(scaleY > 1 - 0.00001 && scaleY < 1 + 0.00001){
			scaleY = 1f;
			flagy = true;
		}
		
		if(flagx && flagy)
			scaleFlag = true;
		// Runs after the snapping so the rects use the snapped factors; it scales the arrays in
		// place, so it must run only once.
		scaleRects();
		
		textX *= scaleX;
		textY *= scaleY;
		
		for(int i = 0; i < 19; i ++){// text position of every level
			textX1[i] *= scaleX;
			textY1[i] *= scaleY;
		}
		textBmpWidth *= scaleX;
		textBmpHeight *= scaleY;
		TextSize *= scale;
		
        mFace=Typeface.createFromAsset(context.getAssets(),"fonts/amerh.ttf");
        int color = Color.rgb(0xdd, 0xdd, 0xdd);
    	mPaint.setColor(color);
    	mPaint.setTextSize(TextSize);
    	mPaint.setTypeface(mFace);
    	 Paint.FontMetrics fm = mPaint.getFontMetrics();
    	 // Line height is the font's ascent-to-descent span rounded up, plus 2 pixels of spacing.
    	 mFontHeight = (int) (Math.ceil(fm.descent-fm.ascent)+2);
    	 
        // ARGB_4444 keeps an alpha channel, so erasing to 0 leaves a transparent page over the
        // background.
        textRecordBmp = Bitmap.createBitmap((int)textBmpWidth, (int)textBmpHeight, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(textRecordBmp);
        random = new Random(System.currentTimeMillis());
        tbcX *= scaleX;
        tbcY *= scaleY;
	}
	
	@Override
	public void openBoard() {
		// Must run before the picture choice below, because it reads levelNum from Preferences.
		prepareStory();
		FLAG_STORY_END = false;
		Log.w("opening storyboard", "----------------openning story board");
		backgroundBmp = scaleFrom(R.drawable.story_scene);
		// The long story runs once: clearing the preference flag makes the next opening of level 8
		// take the normal branch.
		if(levelNum == 8 && Preferences.FLAG_HALF_MISSION){
			startTime = System.currentTimeMillis();
			storyBmp = scaleFrom(R.drawable.story9_1);
			storyBmp1 = scaleFrom(R.drawable.story9_2);
			storyBmp2 = scaleFrom(R.drawable.story9_3);
			Preferences.FLAG_HALF_MISSION = false;
			FLAG_LongSTORY = true;
		} else{
			FLAG_LongSTORY = false;
		// The mission-finished screen takes precedence over the level picture and clears its
		// preference flag so it is shown once.
		if(Preferences.FLAG_FINISH_MISSION){
			Preferences.FLAG_FINISH_MISSION = false;
			FLAG_FINISH_MISSION = true;
			storyBmp = scaleFrom(R.drawable.story16);
			rectStory = rectStory1[20];
		} else{
		switch(levelNum){
		case 0:
			storyBmp = scaleFrom(R.drawable.story1);
			break;
		case 1:
			storyBmp = scaleFrom(R.drawable.story2);
			break;
		case 2:
			storyBmp = scaleFrom(R.drawable.story3);
			break;
		case 3:
			storyBmp = scaleFrom(R.drawable.story4);
			break;
		case 4:
			storyBmp = scaleFrom(R.drawable.story5);
			break;
		case 5:
			storyBmp = scaleFrom(R.drawable.story6);
			break;
		case 6:
			storyBmp = scaleFrom(R.drawable.story7);
			break;
		case 7:
			storyBmp = scaleFrom(R.drawable.story8);
			break;
		case 8:
			storyBmp = scaleFrom(R.drawable.story9);
			break;
		case 9:
			storyBmp = scaleFrom(R.drawable.story10);
			break;
		case 10:
			storyBmp = scaleFrom(R.drawable.story11);
			break;
		case 11:
			storyBmp = scaleFrom(R.drawable.story12);
			break;
		case 12:
			storyBmp = scaleFrom(R.drawable.story13);
			break;
		case 13:
			storyBmp = scaleFrom(R.drawable.story14_1);
			storyBmp1 = scaleFrom(R.drawable.story14_2);
			storyBmp2 = scaleFrom(R.drawable.story14_3);
			break;
		case 14:
			storyBmp = scaleFrom(R.drawable.story15);
			break;
		case 15:
			storyBmp = scaleFrom(R.drawable.story16);
			break;
		}
		rectStory = rectStory1[levelNum];
		// Entries 14 and 15 are drawn by level 13 as its second and third images, so level 14 uses
		// entry 16, and level 15 the rect of its picture on the mission-finished screen.
		if(levelNum == 14)
			rectStory = rectStory1[16];
		if(levelNum == 15)
			rectStory = rectStory1[20];
		}	
		}
			
	}

	@Override
	public void closeBoard() {
		// Each bitmap is recycled only if still live and then nulled, so a second close finds
		// nothing left to recycle.
		if(backgroundBmp != null && !backgroundBmp.isRecycled()){
			backgroundBmp.recycle();
			backgroundBmp = null;
		}
		if(storyBmp != null && !storyBmp.isRecycled()){
			storyBmp.recycle();
			storyBmp = null;
		}
		
		if(storyBmp1 != null && !storyBmp1.isRecycled()){
			storyBmp1.recycle();
			storyBmp1 = null;
		}
		
		if(storyBmp2 != null && !storyBmp2.isRecycled()){
			storyBmp2.recycle();
			storyBmp2 = null;
		}
		
		if (DEBUG) Log.w("closing story Board", "--------------closing Story Board **");
		// Clearing this makes onDraw start the music again the next time the board is drawn.
		FLAG_IsBackgroundMusicOn = false;
		FLAG_FINISH_MISSION = false;
		System.gc();
		SoundManager.stopBgMusic();
	}

	@Override
	public boolean isHoldingOn() {
		return false;
	}
	
	public void onDraw(Canvas c) {
		// If music is off the flag stays false, so this check repeats every frame and music starts
		// as soon as it is turned on.
		if(!FLAG_IsBackgroundMusicOn) playMenuBackgroundMusic();
		
		c.drawBitmap(backgroundBmp, null, rectBackground, null);
		if(FLAG_LongSTORY)
			drawLongStory(c);
		else{
			// After these three pictures storyBmp is drawn again into rectStory, which openBoard
			// set to rectStory1[13].
			if(levelNum == 13){
				c.drawBitmap(storyBmp, null, rectStory1[13], null);
				c.drawBitmap(storyBmp1, null, rectStory1[14], null);
				c.drawBitmap(storyBmp2, null, rectStory1[15], null);
			}
			
		c.drawBitmap(storyBmp, null, rectStory, null);
		if(FLAG_FINISH_MISSION)
			drawFinishMission(c);
		else{
			// Once typing stops, at the end of the text or after a tap, the page bitmap keeps its
			// content and is only blitted.
			if(FLAG_typing)
			drawStoryText();
		
		c.drawBitmap(textRecordBmp, textX1[levelNum], textY1[levelNum], null);
		}
		}
	}
	
	/*
	 * draw story text
	 */
	private void drawStoryText(){
		
		// Typewriter effect driven by frame count. frameCount counts frames spent on the current
		// character. A letter is drawn on frame 0 with a sound and advanced on frame 2 (3 frames).
		// A newline moves down on frame 0 and advances on frame 4 (5 frames). Other characters
		// take a random 2 to 4 frames.
		frameCount ++;
		if(letterStart < stringLength){
			char ch = storyText[levelNum].charAt(letterStart);
			String str = String.valueOf(ch);
			mPaint.getTextWidths(str, letterWidth);
			if(Character.isLetter(ch)){
				if(frameCount == 0){
					SoundManager.playSound(SoundsConstants.SOUND_KEYLETTER);
					// Only frame 0 draws, so each character lands on the page once even though it
					// stays current for several frames.
					canvas.drawText(storyText[levelNum].substring(letterStart, letterStart+1), chx, chy, mPaint);
					chx += letterWidth[0];
				}
				else if(frameCount >= 2){
					letterStart ++;
					frameCount = -1;
				}
			} else if(ch == '\n'){	
				if(frameCount == 0){
					chy += mFontHeight;
					chx = 0;
					lines ++;
				} else if(frameCount >= 4){
					letterStart ++;
					frameCount = -1;
					// MAXLINES typed lines fill the page, so it is cleared and typing restarts at the
					// top.
					if(lines == MAXLINES){
						lines = 0;
						chx = 0;
						chy = mFontHeight;
						textRecordBmp.eraseColor(0);
						// A tap now shows this page, from its start.
						letterStart1 = letterStart;
					}
				}
			}else if(ch == '#'){
				// '#' is consumed in a single frame with no delay and no drawing; recording
				// letterStart1 lets a tap redraw this new page from its start.
				letterStart ++;
				letterStart1 = letterStart;
				frameCount = -1;
				lines = 0;
				chx = 0;
				chy = mFontHeight;
				textRecordBmp.eraseColor(0);
			}else{
				if(frameCount == 0){
					canvas.drawText(storyText[levelNum].substring(letterStart, letterStart+1), chx, chy, mPaint);
					chx += letterWidth[0];
					interval = random.nextInt(3) + 1;
				} else if(frameCount >= interval){
					letterStart ++;
					frameCount = -1;
				}
			}
		} else{
			// The cursors reset but the page is not erased, so the last page stays visible and
			// FLAG_STORY_END lets the next tap leave.
			letterStart = 0;
			chx = 0;
			chy = mFontHeight;
			FLAG_typing = false;
			frameCount = -1;
			FLAG_STORY_END = true;
		}
	}
	
	private int stringLength;
	/**
	 * Shows three pictures with their texts for 2.5 seconds each, timed from startTime set in
	 * openBoard; after 7.5 seconds the last picture stays and a tap is accepted.
	 */
	private void drawLongStory(Canvas c) {
		
		if(System.currentTimeMillis() - startTime < 2500){
			c.drawBitmap(storyBmp, null, rectStory1[17], null);
			// drawStory renders the whole first page every frame, so this text appears at once
			// instead of being typed.
			drawStory(storyText9);
			c.drawBitmap(textRecordBmp, textX1[8], textY1[8], null);
		
		} else if(System.currentTimeMillis() - startTime < 5000){
			c.drawBitmap(storyBmp1, null, rectStory1[18], null);
			drawStory(storyText10);
			c.drawBitmap(textRecordBmp, textX1[9], textY1[9], null);
		
		} else if(System.currentTimeMillis() - startTime < 7500){
			c.drawBitmap(storyBmp2, null, rectStory1[19], null);
			drawStory(storyText11);
			c.drawBitmap(textRecordBmp, textX1[10], textY1[10], null);
			
			// Each failed test also increments counter: one dot for 12 frames (0 to 11), two dots
			// while counter climbs by 2 (12 to 22, 6 frames), three dots while it climbs by 3 (24
			// to 33, 4 frames), then one reset frame at 36, a 23-frame cycle.
			if(counter++ < 12)
				c.drawText("Tap to Continue.", tbcX, tbcY, mPaint);
			else if(counter++ < 24)
				c.drawText("Tap to Continue..", tbcX, tbcY, mPaint);
			else if(counter++ < 36)
				c.drawText("Tap to Continue...", tbcX, tbcY, mPaint);
			else if(counter >= 36){
				c.drawText("Tap to Continue...", tbcX, tbcY, mPaint);
				counter = 0;
			}
		} else{
			c.drawBitmap(storyBmp2, null, rectStory1[19], null);
			drawStory(storyText11);
			c.drawBitmap(textRecordBmp, textX1[10], textY1[10], null);
			
			Log.w("counter", counter+"");
			if(counter++ < 12)
				c.drawText("Tap to continue.", tbcX, tbcY, mPaint);
			else if(counter++ < 24)
				c.drawText("Tap to continue..", tbcX, tbcY, mPaint);
			else if(counter++ < 36)
				c.drawText("Tap to continue...", tbcX, tbcY, mPaint);
			else if(counter >= 36){
				c.drawText("Tap to continue...", tbcX, tbcY, mPaint);
				counter = 0;
			}
			// Only in this last phase may a tap leave: onTouchEvent switches boards once
			// FLAG_STORY_END is true.
			FLAG_STORY_END = true;
		}
	}

	/**
	 * Draws the first page of s in one pass into a cleared page bitmap, stopping at the first '#'
	 * or after MAXLINES newlines; letterStart1 restarts at 0 on every call. An empty s leaves the
	 * page untouched and only sets FLAG_STORY_END.
	 */
	private void drawStory(String s){
		stringLength = s.length();
		letterStart1 = 0;
		chx = 0;
		chy = mFontHeight;
		FLAG_typing = false;
		lines = 0;
		if(letterStart1 < stringLength){
			textRecordBmp.eraseColor(0);
			while(letterStart1 < stringLength){
			char ch = s.charAt(letterStart1);
			String str = String.valueOf(ch);
			mPaint.getTextWidths(str, letterWidth);
			if(ch == '\n'){	
				chy += mFontHeight;
				chx = 0;
				letterStart1 ++;
				lines ++;
				if(lines == MAXLINES){
					lines = 0;
					break;
				} 	
			}else if(ch == '#'){
				letterStart1 ++;
				frameCount = -1;
				lines = 0;
				chx = 0;
				chy = mFontHeight;
				break;
			}else{
				canvas.drawText(s.substring(letterStart1, letterStart1+1), chx, chy, mPaint);
				chx += letterWidth[0];
				letterStart1 ++;
			}
		}
		} else{
			FLAG_STORY_END = true;
		}
	}
	
	/**
	 * Touch down in a normal story jumps ahead a page; touch up decides whether to leave. Because
	 * finishType can set FLAG_STORY_END on down, the up of the same tap can already go to the game
	 * board.
	 */
	public void onTouchEvent(MotionEvent event){
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch(action&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Log.w("touchEvent", "action down");
			if(!FLAG_LongSTORY){
				if(!FLAG_FINISH_MISSION && !FLAG_STORY_END)
					finishType();
			} else{
				if(FLAG_STORY_END); 
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.w("touchEvent", "action up");
			if(!FLAG_LongSTORY){
				if(!FLAG_FINISH_MISSION){
					if(FLAG_STORY_END){
						touched = false;
						ixravexView.go2GameBoard(this);
					}else touched = true;
				}else{
					// On the mission-finished screen any tap returns to the menu.
					ixravexView.go2MenuBoard(this);
				}
			}else{
				if(FLAG_STORY_END){
					// With FLAG_HALF_MISSION already cleared by openBoard, the next openBoard for
					// level 8 takes the normal branch.
					ixravexView.go2StoryBoard(this);
					FLAG_LongSTORY = false;
				}
			}
			break;
		}
	}
	
	private void playMenuBackgroundMusic() {
		if(Preferences.isMusicOn()){
			FLAG_IsBackgroundMusicOn = true;
			// Even levels play the first story track, odd levels the second, both at volume 0.8.
			if(levelNum % 2 == 0)
				SoundManager.setBgMusic(context, R.raw.storybackground1, 0.8f);
			else 
				SoundManager.setBgMusic(context, R.raw.storybackground2, 0.8f);
			Log.w("play background music", "play background music");
		} else return;
		
	}

	/**
	 * Decodes a drawable at its stored pixel size (inScaled is off) and only shrinks it: each axis
	 * is multiplied by its factor when that factor is below 1 and kept otherwise, e.g. a 400-pixel
	 * width with scaleX 0.75 becomes 300. With scaleFlag set no resizing happens.
	 */
	private Bitmap scaleFrom(int id) {
		Bitmap tmp = BitmapFactory.decodeResource(res, id,
				options);
		if (tmp == null)
			Log.w("decode wrong", "---------------------wrong");
		if (!scaleFlag) {
			int dstWidth, dstHeight;
			if (scaleX < 1)
				dstWidth = (int) (tmp.getWidth() * scaleX);
			else
				dstWidth = tmp.getWidth();
			if (scaleY < 1)
				dstHeight = (int) (tmp.getHeight() * scaleY);
			else
				dstHeight = tmp.getHeight();
			Bitmap retImage = Bitmap.createScaledBitmap(tmp, dstWidth,
					dstHeight, true);
			// createScaledBitmap may return the source itself, so the source is recycled only when
			// a new bitmap was made.
			if (retImage != tmp) {
				tmp.recycle();
				tmp = retImage;
			}
		}
		return tmp;
	}
	
	/**
	 * Renders at once the page starting at letterStart1, stops typing and leaves letterStart1 at
	 * the next page, so each tap shows one more page. When letterStart1 is already at the end it
	 * only sets FLAG_STORY_END. E.g. storyText1 has two '#': tapped during its first page, three
	 * taps show its three pages and a fourth ends the story.
	 */
	private void finishType(){
		chx = 0;
		chy = mFontHeight;
		FLAG_typing = false;
		lines = 0;
		if(letterStart1 < stringLength){
			// The page is erased only when something is left to draw, so the final tap keeps the
			// last page on screen.
			textRecordBmp.eraseColor(0);
			while(letterStart1 < stringLength){
			char ch = storyText[levelNum].charAt(letterStart1);
			String str = String.valueOf(ch);
			mPaint.getTextWidths(str, letterWidth);
			if(ch == '\n'){	
				chy += mFontHeight;
				chx = 0;
				letterStart1 ++;
				lines ++;
				if(lines == MAXLINES){
					lines = 0;
					break;
				} 	
			}else if(ch == '#'){
				letterStart1 ++;
				frameCount = -1;
				lines = 0;
				chx = 0;
				chy = mFontHeight;
				break;
			}else{
				canvas.drawText(storyText[levelNum].substring(letterStart1, letterStart1+1), chx, chy, mPaint);
				chx += letterWidth[0];
				letterStart1 ++;
			}
		}
		} else{
			FLAG_STORY_END = true;
		}
	}
	
	
	/*
	 * prepare story parameters
	 */
	private void prepareStory(){
		// This value indexes storyText, textX1 and rectStory1, so it must lie between 0 and 15.
		levelNum = Preferences.levelNum;
		stringLength = storyText[levelNum].length();
		letterStart = 0;
		letterStart1 = 0;
		textRecordBmp.eraseColor(0);
		chx = 0;
		chy = mFontHeight;
		FLAG_typing = true;
		frameCount = -1;
		lines = 0;
	}

	/**
	 * Multiplies the rect in place, so calling it twice on one rect would scale it twice.
	 */
	private void scaleRect(RectF r){
		r.left *= scaleX;
		r.top *= scaleY;
		r.right *= scaleX;
		r.bottom *= scaleY;
	}
	
	private void scaleRects() {// all the rects needed to be scaled
		scaleRect(rectStory);
		for (int i = 0; i < rectStory1.length; i++) {
			scaleRect(rectStory1[i]);
		}
	}
	
	/**
	 * Redraws storyText19 at once every frame, animates the "To be continue" prompt with the
	 * shared counter, and marks the story ended; taps here go to the menu through the
	 * FLAG_FINISH_MISSION branch of onTouchEvent.
	 */
	private void drawFinishMission(Canvas c){
		drawStory(storyText19);
		c.drawBitmap(textRecordBmp, textX1[18], textY1[18], null);
		if(counter++ < 12)
			c.drawText("To be continue.", tbcX, tbcY, mPaint);
		else if(counter++ < 24)
			c.drawText("To be continue..", tbcX, tbcY, mPaint);
		else if(counter++ < 36)
			c.drawText("To be continue...", tbcX, tbcY, mPaint);
		else if(counter >= 36){
			c.drawText("To be continue...", tbcX, tbcY, mPaint);
			counter = 0;
		}
		FLAG_STORY_END = true;
	}
	
}
