/*
 * Holds one score-board image, which openBoard decodes and scales to the screen and closeBoard
 * recycles. Its design-unit rectangle is converted to screen pixels once at construction.
 */
package com.ixravex.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.Log;

import com.ixravex.activity.R;
import com.ixravex.activity.SniperView;

import java.util.Random;

public class ScoreBoard implements Board {
	private int				  screenWidth;
	private int				  screenHeight;
	private float			  scaleX, scaleY, scale;
	
    /**
     * Design-unit rectangle, scaled in place once by initScoreBoard.
     */
    private RectF 			  rectScoreBoard = new RectF(83, 0, 688, 440);
    
    private Resources         res;
    private BitmapFactory.Options options;
    private boolean           scaleFlag;
    private Bitmap            scoreBoard;
    
    private Random            random;

    private Context        	  context;
    private SniperView        ixravexView;

	public ScoreBoard(int screenWidht, int screenHeight, float scaleX, float scaleY, Context contex, SniperView ixravexView) {		
		this.screenWidth  = screenWidht;
		this.screenHeight = screenHeight;
		this.scaleX       = scaleX;
		this.scaleY       = scaleY;
		this.context      = contex;
		this.ixravexView   = ixravexView;
		// scale is the smaller of the two axis scales, taken before the near-1 snapping in
		// initScoreBoard.
		this.scale        = scaleX<scaleY? scaleX : scaleY;
		
		initScoreBoard();
	}
	
	private void initScoreBoard() {
		res              = context.getResources();
		options          = new BitmapFactory.Options();
	    options.inScaled = false;
		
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
		scaleRects();
	}
	
	private void scaleRects() {
		scaleRect(rectScoreBoard);
	}
	
	private void scaleRect(RectF rectf) {
		rectf.left   *= scaleX;
		rectf.top    *= scaleY;
		rectf.right  *= scaleX;
		rectf.bottom *= scaleY;
	}
	

	/**
	 * Each call decodes a new bitmap into scoreBoard; closeBoard recycles it and nulls the field.
	 */
	@Override
	public void openBoard() {
		scoreBoard = scaleFrom(R.drawable.scoreboard);
		
	}

	@Override
	public void closeBoard() {
		if (scoreBoard != null && !scoreBoard.isRecycled()) {
			scoreBoard.recycle();
			scoreBoard = null;		
		}
	}
	
	/**
	 * Unlike ResultBoard.scaleFrom, this resizes both axes by their scale, so values above 1
	 * enlarge the image: a 400x300 image with scaleX 1.5 and scaleY 0.8 becomes 600x240. Decoding
	 * skips density scaling, and the source is recycled only when createScaledBitmap returns a new
	 * bitmap.
	 */
	private Bitmap scaleFrom(int id) {
		Bitmap bmp = BitmapFactory.decodeResource(res, id, options);
		
		if (bmp == null) {
			Log.w("decode wrong", "---------------------wrong");
		} 
		
		if (!scaleFlag) {
			int dstWidth = (int)(bmp.getWidth()  * scaleX);
			int dstHeight = (int)(bmp.getHeight()  * scaleY);

			Bitmap image = Bitmap.createScaledBitmap(bmp, dstWidth, dstHeight, true);
			if (image != bmp) {
				bmp.recycle();
			}
			bmp = image;
		}	
		
		return bmp;
	}
	
	@Override
	public boolean isHoldingOn() {
		return false;
	}

}
