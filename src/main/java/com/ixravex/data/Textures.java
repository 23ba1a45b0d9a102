/*
 * Decodes the game's image resources into public static Bitmap fields that drawing code reads
 * directly, creating them once through getInstance. The constructor works out per-axis ratios of
 * the screen to an 800x480 base. loadBitmaps then recycles any bitmaps left in the statics,
 * decodes the interface images through scaleFrom (which can only shrink them), and hands off to
 * loadPersonBmp. loadPersonBmp cuts character frames out of sprite sheets by splitting each sheet
 * into equal cells, with no screen scaling. The statics outlive any Textures object, so
 * destroyBitmaps runs before each load to release the previous set.
 */
package com.ixravex.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.ixravex.activity.R;

public class Textures {
	/**
	 * Interface images from here to fireBmp are decoded through scaleFrom, so on screens smaller
	 * than 800x480 they are shrunk on the affected axis.
	 */
	public static Bitmap cameraBmp;
	public static Bitmap camera1Bmp;
	public static Bitmap scoreBarBmp;
	public static Bitmap medicalBmp;
	public static Bitmap energyBmp;

	public static Bitmap fireButtonBmp;
	public static Bitmap fireButtonBmp1;
	public static Bitmap fireButtonReady;
	public static Bitmap holdButton;
	public static Bitmap holdButtonReady;

	public static Bitmap bulletBmp;
	public static Bitmap headshootBmp;
	public static Bitmap footshootBmp;
	public static Bitmap bodyshootBmp;
	public static Bitmap fireBmp;

	// type1;
	public static Bitmap personAlive1Bmp;
	/**
	 * Types 1 to 3 share one sheet, one row per type; shoot index 0 and 1 come from columns 1 and
	 * 4, dead index 0 and 1 from columns 2 and 3.
	 */
	public static Bitmap[] personShoot1Bmp = new Bitmap[2];
	public static Bitmap[] personDead1Bmp = new Bitmap[2];

	// type2;
	public static Bitmap personAlive2Bmp;
	public static Bitmap[] personShoot2Bmp = new Bitmap[2];
	public static Bitmap[] personDead2Bmp = new Bitmap[2];

	// type3;
	public static Bitmap personAlive3Bmp;
	public static Bitmap[] personShoot3Bmp = new Bitmap[2];
	public static Bitmap[] personDead3Bmp = new Bitmap[2];
	
	//type4
	public static Bitmap[] personShoot4Bmp=new Bitmap[2];
	public static Bitmap[] personDead4Bmp=new Bitmap[2];
	
	//type5
	public static Bitmap[] personShoot5Bmp=new Bitmap[2];
	public static Bitmap[] personDead5Bmp=new Bitmap[2];
	
	//type6
	public static Bitmap personAlive6Bmp;
	/**
	 * Three shoot frames; loadPersonBmp fills index 1 from cell 1, index 0 from cell 4 and index 2
	 * from cell 5 of the person3 sheet.
	 */
	public static Bitmap[] personShoot6Bmp=new Bitmap[3];
	public static Bitmap[] personDead6Bmp=new Bitmap[2];
	public static Bitmap personHurt6Bmp;
	
	//type7
	public static Bitmap personAlive7Bmp;
	public static Bitmap personShoot7Bmp;
	/**
	 * Six frames cut in order from cells 4 to 9 of the person4 sheet.
	 */
	public static Bitmap[] personActive_left7Bmp=new Bitmap[6];
	public static Bitmap[] personActive_right7Bmp=new Bitmap[6];
	public static Bitmap[] personDead7Bmp=new Bitmap[2];
	
	//type8
	public static Bitmap personAlive8Bmp;
	public static Bitmap[] personShoot8Bmp=new Bitmap[2];
	public static Bitmap[] personDead8Bmp=new Bitmap[2];
	
	//type9
	public static Bitmap[] personShoot9Bmp=new Bitmap[2];
	/**
	 * Dive frames come from cells 2 and 3 of the person6 sheet, between the shoot and dead cells.
	 */
	public static Bitmap[] personDive9Bmp=new Bitmap[2];
	public static Bitmap[] personDead9Bmp=new Bitmap[2];
	/**
	 * Decoded whole from its own resource, with no cropping or screen scaling.
	 */
	public static Bitmap personInvisible;
	
	private Context context;
	private Resources res;
	private int screenWidth;
	private int screenHeight;
	private float scaleX;
	private float scaleY;
	private float scale;
	/**
	 * True only when both ratios snapped to exactly 1, which tells scaleFrom to return decoded
	 * bitmaps untouched.
	 */
	private boolean scaleFlag;
	/**
	 * Shared decode options passed to every decode in scaleFrom and loadPersonBmp.
	 */
	private BitmapFactory.Options options;
	private static Matrix matrixP4;
	
	/**
	 * Holds the instance made by getInstance; while it is non-null, later getInstance calls return
	 * it and ignore their arguments.
	 */
	public static Textures _singleInstance;

	/**
	 * Private, so instances come only from getInstance; it runs the whole load synchronously, so
	 * the caller waits for every decode to finish.
	 */
	private Textures(Context context, int screenWidth, int screenHeight) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// Ratios against the 800x480 base; for example, a 480x320 screen gives scaleX 0.6 and
		// scaleY about 0.667.
		this.scaleX = (screenWidth * 1.0F / 800.0F);
		this.scaleY = (screenHeight * 1.0F / 480.0F);
		// scale keeps the smaller raw ratio, taken before the snapping below; a 1280x720 screen
		// gives 1.6 and 1.5, so scale is 1.5.
		this.scale = (this.scaleX < this.scaleY ? this.scaleX : this.scaleY);
		// scaling is skipped when the screen matches the 800x480 base size
		boolean flagx = false, flagy = false;
		this.scaleFlag = false;
		// Float division can land just off 1, so values within 0.00001 of it are snapped to
		// exactly 1.
		if ((this.scaleX > 0.99999) && (this.scaleX < 1.00001)) {
			this.scaleX = 1.0F;
			flagx = true;
		}
		if ((this.scaleY > 0.99999) && (this.scaleY < 1.00001)) {
			this.scaleY = 1.0F;
			flagy = true;
		}
		if (flagx && flagy)
			this.scaleFlag = true;
		// Loading runs last because scaleFrom reads scaleX, scaleY and scaleFlag, which are set
		// above.
		loadBitmaps();
	}

	/**
	 * Creates the instance on the first call that has a context. The screen size passed then fixes
	 * the scaling for every bitmap, and later calls return the same object whatever size they
	 * pass.
	 */
	public static Textures getInstance(Context context, int screenWidth, int screenHeight) {
		if (_singleInstance == null) {
			// With a null context and no instance yet, nothing is created and the method returns
			// null.
			if (context != null) {
				Log.w("Loading Texture", "-------------loading texture");
				_singleInstance = new Textures(context, screenWidth, screenHeight);
			}
		}
		return _singleInstance;
	}

	/**
	 * Fetches resources and decode options into fields before any decode, because scaleFrom reads
	 * both from the instance. It then frees the old statics, fills the interface images one by
	 * one, and finishes with the person sheets.
	 */
	private void loadBitmaps() {
		this.res = this.context.getResources();
		this.options = new BitmapFactory.Options();
		// Without this, BitmapFactory would resize drawables for the screen density, so sheet cell
		// sizes and scaleFrom ratios would apply to images that were already resized.
		this.options.inScaled = false;
		// The static fields may still hold bitmaps from an earlier instance, so they are recycled
		// before being overwritten.
		destroyBitmaps();
		cameraBmp = scaleFrom(R.drawable.camera);
		camera1Bmp = scaleFrom(R.drawable.camera1);

		scoreBarBmp = scaleFrom(R.drawable.scorebar);
		medicalBmp = scaleFrom(R.drawable.medical);
		energyBmp = scaleFrom(R.drawable.energy);
		
		fireButtonBmp = scaleFrom(R.drawable.firebutton);
		fireButtonBmp1 = scaleFrom(R.drawable.firebutton1);
		fireButtonReady=scaleFrom(R.drawable.firebuttonready);
		holdButton = scaleFrom(R.drawable.holdbutton);
		holdButtonReady=scaleFrom(R.drawable.holdbuttonready);

		bulletBmp = scaleFrom(R.drawable.bullet);
		bodyshootBmp = scaleFrom(R.drawable.bodyshoot);
		headshootBmp = scaleFrom(R.drawable.headshoot);
		footshootBmp = scaleFrom(R.drawable.footshoot);
		fireBmp = scaleFrom(R.drawable.fire);
		// Person sprites go through loadPersonBmp instead of scaleFrom, so they keep their decoded
		// pixel size on every screen.
		loadPersonBmp(res, options);
	}

	/**
	 * Splits each sprite sheet into equal cells and copies each cell into its static field. The
	 * cell width is the sheet width divided by a column count fixed per sheet, and the cell height
	 * is the full height, except for the first sheet, which has three rows.
	 */
	private void loadPersonBmp(Resources res, BitmapFactory.Options opts) {
		float bmpwidth, bmpheight;
		Bitmap tempbmp = BitmapFactory.decodeResource(res, R.drawable.person, opts);
		// Five columns and three rows, with integer division before the float store; a 502x360
		// sheet gives 100x120 cells, and its last two pixel columns are never used.
		bmpwidth = tempbmp.getWidth() / 5;
		bmpheight = tempbmp.getHeight() / 3;
		// Row 0 holds type 1 in the order alive, shoot[0], dead[0], dead[1], shoot[1]; rows 1 and
		// 2 repeat that order for types 2 and 3.
		personAlive1Bmp = Bitmap.createBitmap(tempbmp, 0, 0, (int) bmpwidth, (int) bmpheight);
		personShoot1Bmp[0] = Bitmap.createBitmap(tempbmp, (int) bmpwidth, 0, (int) bmpwidth, (int) bmpheight);
		personDead1Bmp[0] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 2), 0, (int) bmpwidth, (int) bmpheight);
		personDead1Bmp[1] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 3), 0, (int) bmpwidth, (int) bmpheight);
		personShoot1Bmp[1] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 4), 0, (int) bmpwidth, (int) bmpheight);

		personAlive2Bmp = Bitmap.createBitmap(tempbmp, 0, (int) bmpheight, (int) bmpwidth, (int) bmpheight);
		personShoot2Bmp[0] = Bitmap.createBitmap(tempbmp, (int) bmpwidth, (int) bmpheight, (int) bmpwidth,
				(int) bmpheight);
		personDead2Bmp[0] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 2), (int) bmpheight, (int) bmpwidth,
				(int) bmpheight);
		personDead2Bmp[1] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 3), (int) bmpheight, (int) bmpwidth,
				(int) bmpheight);
		personShoot2Bmp[1] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 4), (int) bmpheight, (int) bmpwidth,
				(int) bmpheight);

		// Row 2 starts at y equal to twice the cell height, which is 240 for the 120-pixel
		// example.
		personAlive3Bmp = Bitmap.createBitmap(tempbmp, 0, (int) (bmpheight * 2), (int) bmpwidth, (int) bmpheight);
		personShoot3Bmp[0] = Bitmap.createBitmap(tempbmp, (int) bmpwidth, (int) (bmpheight * 2), (int) bmpwidth,
				(int) bmpheight);
		personDead3Bmp[0] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 2), (int) (bmpheight * 2), (int) bmpwidth,
				(int) bmpheight);
		personDead3Bmp[1] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 3), (int) (bmpheight * 2), (int) bmpwidth,
				(int) bmpheight);
		personShoot3Bmp[1] = Bitmap.createBitmap(tempbmp, (int) (bmpwidth * 4), (int) (bmpheight * 2), (int) bmpwidth,
				(int) bmpheight);
		// The cropped frames are separate bitmaps, so the sheet is recycled once its three rows
		// are cut.
		if (tempbmp != null && !tempbmp.isRecycled())
			tempbmp.recycle();

		tempbmp = BitmapFactory.decodeResource(res, R.drawable.person1, opts);
		// One row of four cells: shoot[0], dead[0], dead[1], shoot[1].
		bmpwidth = tempbmp.getWidth() / 4;
		bmpheight = tempbmp.getHeight();
		personShoot4Bmp[0]=Bitmap.createBitmap(tempbmp, 0, 0, (int) bmpwidth, (int) bmpheight);
		personDead4Bmp[0]=Bitmap.createBitmap(tempbmp, (int)bmpwidth, 0, (int)bmpwidth, (int) bmpheight);
		personDead4Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*2), 0, (int)bmpwidth, (int) bmpheight);
		personShoot4Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*3), 0,(int) bmpwidth, (int) bmpheight);
		if (tempbmp != null && !tempbmp.isRecycled())
			tempbmp.recycle();
		
		tempbmp = BitmapFactory.decodeResource(res, R.drawable.person2, opts);
		// Same four-cell layout as the person1 sheet, filling the type 5 arrays.
		bmpwidth = tempbmp.getWidth() / 4;
		bmpheight = tempbmp.getHeight();
		personShoot5Bmp[0]=Bitmap.createBitmap(tempbmp, 0, 0, (int) bmpwidth, (int) bmpheight);
		personDead5Bmp[0]=Bitmap.createBitmap(tempbmp, (int)bmpwidth, 0, (int)bmpwidth, (int) bmpheight);
		personDead5Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*2), 0, (int)bmpwidth, (int) bmpheight);
		personShoot5Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*3), 0,(int) bmpwidth, (int) bmpheight);
		if (tempbmp != null && !tempbmp.isRecycled())
			tempbmp.recycle();
		
		tempbmp = BitmapFactory.decodeResource(res, R.drawable.person3, opts);
		// Seven cells: alive, shoot[1], dead[0], dead[1], shoot[0], shoot[2], hurt.
		bmpwidth = tempbmp.getWidth() / 7;
		bmpheight = tempbmp.getHeight();
		personAlive6Bmp=Bitmap.createBitmap(tempbmp, 0, 0, (int) bmpwidth, (int) bmpheight);
		personShoot6Bmp[1]=Bitmap.createBitmap(tempbmp, (int)bmpwidth, 0, (int)bmpwidth, (int) bmpheight);
		personDead6Bmp[0]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*2), 0, (int)bmpwidth, (int) bmpheight);
		personDead6Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*3), 0,(int) bmpwidth, (int) bmpheight);
		personShoot6Bmp[0]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*4), 0,(int) bmpwidth, (int) bmpheight);
		personShoot6Bmp[2]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*5), 0,(int) bmpwidth, (int) bmpheight);
		
		personHurt6Bmp=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*6), 0,(int) bmpwidth, (int) bmpheight);
		if (tempbmp != null && !tempbmp.isRecycled())
			tempbmp.recycle();
		
		tempbmp = BitmapFactory.decodeResource(res, R.drawable.person4, opts);
		// Ten cells: alive, shoot, dead[0], dead[1], then six movement frames.
		bmpwidth = tempbmp.getWidth() / 10;
		bmpheight = tempbmp.getHeight();
		personAlive7Bmp=Bitmap.createBitmap(tempbmp, 0, 0, (int) bmpwidth,(int) bmpheight);
		personShoot7Bmp=Bitmap.createBitmap(tempbmp, (int)(bmpwidth), 0,(int) bmpwidth, (int) bmpheight);
		personDead7Bmp[0]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*2), 0,(int) bmpwidth,(int) bmpheight);
		personDead7Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*3), 0,(int) bmpwidth,(int) bmpheight);
		for(int i=0;i<6;i++){
			// Frame i starts at cell 4 + i; with a 1000-pixel-wide sheet each cell is 100 wide, so
			// frame 5 starts at x 900.
			personActive_left7Bmp[i]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*(4+i)), 0,(int) bmpwidth,(int) bmpheight);
		}
		if (tempbmp != null && !tempbmp.isRecycled())
			tempbmp.recycle();
		
		tempbmp = BitmapFactory.decodeResource(res, R.drawable.person5, opts);
		// Five cells: alive, shoot[0], shoot[1], dead[0], dead[1].
		bmpwidth = tempbmp.getWidth() / 5;
		bmpheight = tempbmp.getHeight();
		personAlive8Bmp=Bitmap.createBitmap(tempbmp, 0, 0, (int) bmpwidth,(int) bmpheight);
		personShoot8Bmp[0]=Bitmap.createBitmap(tempbmp, (int)bmpwidth, 0, (int) bmpwidth, (int) bmpheight);
		personShoot8Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*2), 0,(int) bmpwidth, (int) bmpheight);
		personDead8Bmp[0]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*3), 0, (int)bmpwidth, (int) bmpheight);
		personDead8Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*4), 0, (int)bmpwidth, (int) bmpheight);
		
		tempbmp = BitmapFactory.decodeResource(res, R.drawable.person6, opts);
		// Six cells: shoot[0], shoot[1], dive[0], dive[1], dead[0], dead[1].
		bmpwidth = tempbmp.getWidth() / 6;
		bmpheight = tempbmp.getHeight();
		personShoot9Bmp[0]=Bitmap.createBitmap(tempbmp, 0, 0, (int) bmpwidth,(int) bmpheight);
		personShoot9Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth), 0, (int) bmpwidth, (int) bmpheight);
		personDive9Bmp[0]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*2), 0,(int) bmpwidth, (int) bmpheight);
		personDive9Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*3), 0, (int)bmpwidth, (int) bmpheight);
		personDead9Bmp[0]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*4), 0, (int)bmpwidth, (int) bmpheight);
		personDead9Bmp[1]=Bitmap.createBitmap(tempbmp, (int)(bmpwidth*5), 0, (int)bmpwidth, (int) bmpheight);
		personInvisible=BitmapFactory.decodeResource(res, R.drawable.a_, opts);
}

	/**
	 * Releases the bitmaps held in the static fields. Each one is recycled only when it is
	 * non-null and not yet recycled, then set to null, so the first call (when everything is still
	 * null) and repeated calls skip it. Clearing the reference lets readers of the statics see
	 * null instead of a recycled bitmap.
	 */
	private void destroyBitmaps() {
		if ((this.cameraBmp != null) && (!this.cameraBmp.isRecycled())) {
			this.cameraBmp.recycle();
			this.cameraBmp = null;
		}
		if ((this.camera1Bmp != null) && (!this.camera1Bmp.isRecycled())) {
			this.camera1Bmp.recycle();
			this.camera1Bmp = null;
		}
		
		if ((this.scoreBarBmp != null) && (!this.scoreBarBmp.isRecycled())) {
			this.scoreBarBmp.recycle();
			this.scoreBarBmp = null;
		}
		if ((this.medicalBmp != null) && (!this.medicalBmp.isRecycled())) {
			this.medicalBmp.recycle();
			this.medicalBmp = null;
		}
		if ((this.energyBmp != null) && (!this.energyBmp.isRecycled())) {
			this.energyBmp.recycle();
			this.energyBmp = null;
		}
		
		if ((this.fireButtonBmp != null) && (!this.fireButtonBmp.isRecycled())) {
			this.fireButtonBmp.recycle();
			this.fireButtonBmp = null;
		}
		if ((this.fireButtonBmp1 != null) && (!this.fireButtonBmp1.isRecycled())) {
			this.fireButtonBmp1.recycle();
			this.fireButtonBmp1 = null;
		}
		if ((this.fireButtonReady != null) && (!this.fireButtonReady.isRecycled())) {
			this.fireButtonReady.recycle();
			this.fireButtonReady = null;
		}

		if ((this.holdButton != null) && (!this.holdButton.isRecycled())) {
			this.holdButton.recycle();
			this.holdButton = null;
		}
		if ((this.holdButtonReady != null) && (!this.holdButtonReady.isRecycled())) {
			this.holdButtonReady.recycle();
			this.holdButtonReady = null;
		}
		
		if ((this.bulletBmp != null) && (!this.bulletBmp.isRecycled())) {
			this.bulletBmp.recycle();
			this.bulletBmp = null;
		}
		if ((this.headshootBmp != null) && (!this.headshootBmp.isRecycled())) {
			this.headshootBmp.recycle();
			this.headshootBmp = null;
		}
		if ((this.footshootBmp != null) && (!this.footshootBmp.isRecycled())) {
			this.footshootBmp.recycle();
			this.footshootBmp = null;
		}
		if ((this.bodyshootBmp != null) && (!this.bodyshootBmp.isRecycled())) {
			this.bodyshootBmp.recycle();
			this.bodyshootBmp = null;
		}
		if ((this.fireBmp != null) && (!this.fireBmp.isRecycled())) {
			this.fireBmp.recycle();
			this.fireBmp = null;
		}

		if ((this.personAlive1Bmp != null) && (!this.personAlive1Bmp.isRecycled())) {
			this.personAlive1Bmp.recycle();
			this.personAlive1Bmp = null;
		}
		// Array slots start null because the arrays are allocated when the class loads, so the
		// same null check covers slots that were never filled.
		if ((this.personShoot1Bmp[0] != null) && (!this.personShoot1Bmp[0].isRecycled())) {
			this.personShoot1Bmp[0].recycle();
			this.personShoot1Bmp[0] = null;
		}
		if ((this.personShoot1Bmp[1] != null) && (!this.personShoot1Bmp[1].isRecycled())) {
			this.personShoot1Bmp[1].recycle();
			this.personShoot1Bmp[1] = null;
		}
		if ((this.personDead1Bmp[0] != null) && (!this.personDead1Bmp[0].isRecycled())) {
			this.personDead1Bmp[0].recycle();
			this.personDead1Bmp[0] = null;
		}
		if ((this.personDead1Bmp[1] != null) && (!this.personDead1Bmp[1].isRecycled())) {
			this.personDead1Bmp[1].recycle();
			this.personDead1Bmp[1] = null;
		}
		if ((this.personAlive2Bmp != null) && (!this.personAlive2Bmp.isRecycled())) {
			this.personAlive2Bmp.recycle();
			this.personAlive2Bmp = null;
		}
		if ((this.personShoot2Bmp[0] != null) && (!this.personShoot2Bmp[0].isRecycled())) {
			this.personShoot2Bmp[0].recycle();
			this.personShoot2Bmp[0] = null;
		}
		if ((this.personShoot2Bmp[1] != null) && (!this.personShoot2Bmp[1].isRecycled())) {
			this.personShoot2Bmp[1].recycle();
			this.personShoot2Bmp[1] = null;
		}
		if ((this.personDead2Bmp[0] != null) && (!this.personDead2Bmp[0].isRecycled())) {
			this.personDead2Bmp[0].recycle();
			this.personDead2Bmp[0] = null;
		}
		if ((this.personDead2Bmp[1] != null) && (!this.personDead2Bmp[1].isRecycled())) {
			this.personDead2Bmp[1].recycle();
			this.personDead2Bmp[1] = null;
		}
		if ((this.personAlive3Bmp != null) && (!this.personAlive3Bmp.isRecycled())) {
			this.personAlive3Bmp.recycle();
			this.personAlive3Bmp = null;
		}
		if ((this.personShoot3Bmp[0] != null) && (!this.personShoot3Bmp[0].isRecycled())) {
			this.personShoot3Bmp[0].recycle();
			this.personShoot3Bmp[0] = null;
		}
		if ((this.personShoot3Bmp[1] != null) && (!this.personShoot3Bmp[1].isRecycled())) {
			this.personShoot3Bmp[1].recycle();
			this.personShoot3Bmp[1] = null;
		}
		if ((this.personDead3Bmp[0] != null) && (!this.personDead3Bmp[0].isRecycled())) {
			this.personDead3Bmp[0].recycle();
			this.personDead3Bmp[0] = null;
		}
		if ((this.personDead3Bmp[1] != null) && (!this.personDead3Bmp[1].isRecycled())) {
			this.personDead3Bmp[1].recycle();
			this.personDead3Bmp[1] = null;
		}
		
		if ((this.personShoot4Bmp[0] != null) && (!this.personShoot4Bmp[0].isRecycled())) {
			this.personShoot4Bmp[0].recycle();
			this.personShoot4Bmp[0] = null;
		}
		if ((this.personShoot4Bmp[1] != null) && (!this.personShoot4Bmp[1].isRecycled())) {
			this.personShoot4Bmp[1].recycle();
			this.personShoot4Bmp[1] = null;
		}
		if ((this.personDead4Bmp[0] != null) && (!this.personDead4Bmp[0].isRecycled())) {
			this.personDead4Bmp[0].recycle();
			this.personDead4Bmp[0] = null;
		}
		if ((this.personDead4Bmp[1] != null) && (!this.personDead4Bmp[1].isRecycled())) {
			this.personDead4Bmp[1].recycle();
			this.personDead4Bmp[1] = null;
		}
		
		if ((this.personShoot5Bmp[0] != null) && (!this.personShoot5Bmp[0].isRecycled())) {
			this.personShoot5Bmp[0].recycle();
			this.personShoot5Bmp[0] = null;
		}
		if ((this.personShoot5Bmp[1] != null) && (!this.personShoot5Bmp[1].isRecycled())) {
			this.personShoot5Bmp[1].recycle();
			this.personShoot5Bmp[1] = null;
		}
		if ((this.personDead5Bmp[0] != null) && (!this.personDead5Bmp[0].isRecycled())) {
			this.personDead5Bmp[0].recycle();
			this.personDead5Bmp[0] = null;
		}
		if ((this.personDead5Bmp[1] != null) && (!this.personDead5Bmp[1].isRecycled())) {
			this.personDead5Bmp[1].recycle();
			this.personDead5Bmp[1] = null;
		}
		
		if ((this.personAlive6Bmp != null) && (!this.personAlive6Bmp.isRecycled())) {
			this.personAlive6Bmp.recycle();
			this.personAlive6Bmp = null;
		}
		if ((this.personHurt6Bmp != null) && (!this.personHurt6Bmp.isRecycled())) {
			this.personHurt6Bmp.recycle();
			this.personHurt6Bmp = null;
		}
		if ((this.personShoot6Bmp[0] != null) && (!this.personShoot6Bmp[0].isRecycled())) {
			this.personShoot6Bmp[0].recycle();
			this.personShoot6Bmp[0] = null;
		}
		if ((this.personShoot6Bmp[1] != null) && (!this.personShoot6Bmp[1].isRecycled())) {
			this.personShoot6Bmp[1].recycle();
			this.personShoot6Bmp[1] = null;
		}
		if ((this.personShoot6Bmp[2] != null) && (!this.personShoot6Bmp[2].isRecycled())) {
			this.personShoot6Bmp[2].recycle();
			this.personShoot6Bmp[2] = null;
		}
		if ((this.personDead6Bmp[0] != null) && (!this.personDead6Bmp[0].isRecycled())) {
			this.personDead6Bmp[0].recycle();
			this.personDead6Bmp[0] = null;
		}
		if ((this.personDead6Bmp[1] != null) && (!this.personDead6Bmp[1].isRecycled())) {
			this.personDead6Bmp[1].recycle();
			this.personDead6Bmp[1] = null;
		}
		
		if ((this.personAlive7Bmp != null) && (!this.personAlive7Bmp.isRecycled())) {
			this.personAlive7Bmp.recycle();
			this.personAlive7Bmp = null;
		}
		if ((this.personShoot7Bmp != null) && (!this.personShoot7Bmp.isRecycled())) {
			this.personShoot7Bmp.recycle();
			this.personShoot7Bmp = null;
		}
		if ((this.personDead7Bmp[0] != null) && (!this.personDead7Bmp[0].isRecycled())) {
			this.personDead7Bmp[0].recycle();
			this.personDead7Bmp[0] = null;
		}
		if ((this.personDead7Bmp[1] != null) && (!this.personDead7Bmp[1].isRecycled())) {
			this.personDead7Bmp[1].recycle();
			this.personDead7Bmp[1] = null;
		}
		// The type 7 movement arrays are walked by index over their fixed length of six, after
		// checking that the array itself is non-null.
		if (this.personActive_left7Bmp!=null){
			for(int i=0;i<6;i++){
				if ((this.personActive_left7Bmp[i] != null) && (!this.personActive_left7Bmp[i].isRecycled())) {
					this.personActive_left7Bmp[i].recycle();
					this.personActive_left7Bmp[i] = null;
				}
			}
		}
		if (this.personActive_right7Bmp!=null){
			for(int i=0;i<6;i++){
				if ((this.personActive_right7Bmp[i] != null) && (!this.personActive_right7Bmp[i].isRecycled())) {
					this.personActive_right7Bmp[i].recycle();
					this.personActive_right7Bmp[i] = null;
				}
			}
		}
		
		if ((this.personAlive8Bmp != null) && (!this.personAlive8Bmp.isRecycled())) {
			this.personAlive8Bmp.recycle();
			this.personAlive8Bmp = null;
		}
		if ((this.personShoot8Bmp[0] != null) && (!this.personShoot8Bmp[0].isRecycled())) {
			this.personShoot8Bmp[0].recycle();
			this.personShoot8Bmp[0] = null;
		}
		if ((this.personShoot8Bmp[1] != null) && (!this.personShoot8Bmp[1].isRecycled())) {
			this.personShoot8Bmp[1].recycle();
			this.personShoot8Bmp[1] = null;
		}
		if ((this.personDead8Bmp[0] != null) && (!this.personDead8Bmp[0].isRecycled())) {
			this.personDead8Bmp[0].recycle();
			this.personDead8Bmp[0] = null;
		}
		if ((this.personDead8Bmp[1] != null) && (!this.personDead8Bmp[1].isRecycled())) {
			this.personDead8Bmp[1].recycle();
			this.personDead8Bmp[1] = null;
		}
		if ((this.personShoot9Bmp[0] != null) && (!this.personShoot9Bmp[0].isRecycled())) {
			this.personShoot9Bmp[0].recycle();
			this.personShoot9Bmp[0] = null;
		}
		if ((this.personShoot9Bmp[1] != null) && (!this.personShoot9Bmp[1].isRecycled())) {
			this.personShoot9Bmp[1].recycle();
			this.personShoot9Bmp[1] = null;
		}
		if ((this.personDive9Bmp[0] != null) && (!this.personDive9Bmp[0].isRecycled())) {
			this.personDive9Bmp[0].recycle();
			this.personDive9Bmp[0] = null;
		}
		if ((this.personDive9Bmp[1] != null) && (!this.personDive9Bmp[1].isRecycled())) {
			this.personDive9Bmp[1].recycle();
			this.personDive9Bmp[1] = null;
		}
		if ((this.personDead9Bmp[0] != null) && (!this.personDead9Bmp[0].isRecycled())) {
			this.personDead9Bmp[0].recycle();
			this.personDead9Bmp[0] = null;
		}
		if ((this.personDead9Bmp[1] != null) && (!this.personDead9Bmp[1].isRecycled())) {
			this.personDead9Bmp[1].recycle();
			this.personDead9Bmp[1] = null;
		}
		if ((this.personInvisible != null) && (!this.personInvisible.isRecycled())) {
			this.personInvisible.recycle();
			this.personInvisible = null;
		}
		
		// Asks the runtime to collect the released objects before loadBitmaps decodes the new set;
		// the call is only a hint and may do nothing.
		System.gc();
	}

	/**
	 * Decodes one resource and shrinks it toward the screen ratio. An axis is scaled only when its
	 * ratio is below 1, so images are never enlarged, and the aspect ratio changes when the two
	 * ratios differ. On a 480x320 screen a 100x50 image becomes 60x33; on 1280x720 both ratios
	 * exceed 1 and the size is kept.
	 */
	private Bitmap scaleFrom(int id) {
		Bitmap bmp = BitmapFactory.decodeResource(this.res, id, options);
		// A failed decode is only logged; when scaleFlag is true, the null result is returned to
		// the caller as is.
		if (bmp == null) {
			Log.w("decode wrong", "---------------------wrong");
		}
		Bitmap image;
		int dstWidth;
		int dstHeight;

		if (!scaleFlag) {
			if (scaleX < 1.0) {
				// The product is truncated toward zero, so 101 times 0.6, which is 60.6, gives 60.
				dstWidth = (int) (bmp.getWidth() * scaleX);
			}
			else {
				dstWidth = bmp.getWidth();
			}

			if (scaleY < 1.0) {
				dstHeight = (int) (bmp.getHeight() * scaleY);
			}
			else {
				dstHeight = bmp.getHeight();
			}

			image = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true);
			// createScaledBitmap can hand back the source itself when the size is unchanged, so
			// only a distinct source is recycled, and the returned bitmap stays usable.
			if (bmp != image) {
				bmp.recycle();
				bmp = image;
			}
		}
			return bmp;
	}

	/**
	 * Returns the static matrixP4 field itself, so every caller shares the same Matrix object.
	 */
	public static Matrix getPerson4Matrix(){
		return matrixP4;
	}
}
