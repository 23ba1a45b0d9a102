/*
 * Shows two full-screen help pages one after another, then hands control back to the menu.
 * openBoard decodes and sizes both images and selects page one, onDraw draws the current page
 * stretched to the screen rectangle, and onTouchEvent advances on each finger lift. closeBoard
 * recycles both bitmaps, so openBoard must run again before the next draw. Touches count only
 * after a frame has been drawn since opening.
 */
package com.ixravex.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.ixravex.activity.R;
import com.ixravex.activity.SniperView;

public class HelpBoard implements Board {
	/**
	 * Set by onDraw and cleared by closeBoard, so touches arriving before the first frame are
	 * ignored.
	 */
	private boolean FLAG_isReady;
	private final int HELP1 = 1;
	private final int HELP2 = 2;
	private int boardStatus;
	
	private SniperView ixravexView;
	
	private int screenWidth, screeHeight;
	private float scaleX, scaleY;
	private Context context;
	private BitmapFactory.Options options;
	
	private Bitmap help1Bmp;
	private Bitmap help2Bmp;
	private Resources res;
	private RectF rectBackgound;
	
	private boolean scaleFlag;
	private float scale;
	public HelpBoard(int screenWidht, int screenHeight, float scaleX, float scaleY,Context contex, SniperView ixravexView){
		this.screenWidth = screenWidht;
		this.screeHeight = screenHeight;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.context = contex;
		this.ixravexView = ixravexView;
		
		scale = scaleX < scaleY ? scaleX : scaleY;
		this.rectBackgound = new RectF(0, 0, screenWidht,screenHeight);
		res = context.getResources();
		options = new BitmapFactory.Options();
		// The resource is decoded at its stored pixel size, without density scaling.
		options.inScaled = false;
		
		// scaleFlag is set only when both factors lie within 0.00001 of 1; scaleFrom then skips
		// resizing.
		boolean flagx,flagy;flagx =flagy = false;
		this.scaleFlag = false;
		if(scaleX > 0.99999  && scaleX < 1.00001){
			flagx = true;
		}
		if(scaleY >0.99999  &&  scaleY < 1.00001){
			flagy = true;
		}
		if(flagx && flagy){
			this.scaleFlag = true;
		}
	}
	
	public void openBoard(){
		help1Bmp = scaleFrom(R.drawable.help1);
		help2Bmp = scaleFrom(R.drawable.help2);
		boardStatus = HELP1;
	}
	public boolean isHoldingOn(){
		return false;
	}
	public void closeBoard(){
		if(help1Bmp != null && !help1Bmp.isRecycled()){
			help1Bmp.recycle();
			help1Bmp = null;
		}
		if(help2Bmp != null && !help2Bmp.isRecycled()){
			help2Bmp.recycle();
			help2Bmp = null;
		}
		// Requests a collection after the large bitmaps are freed.
		System.gc();
		FLAG_isReady = false;
	}
public void onDraw(Canvas c){
       switch (boardStatus) {
		case HELP1:
			c.drawBitmap(help1Bmp,null,rectBackgound,null);
			break;
		// Any status other than HELP1 draws the second page.
		default:
			c.drawBitmap(help2Bmp,null,rectBackgound,null);
		}
        FLAG_isReady = true;
}
	/**
	 * Only shrinks: a factor of 1 or more keeps that side. Example: an 800x480 bitmap with scaleX
	 * 0.5 and scaleY 1.2 becomes 400x480. onDraw still stretches the result to fill the screen
	 * rectangle.
	 */
	private Bitmap scaleFrom(int id){
		Bitmap bmp = BitmapFactory.decodeResource(res, id,options);
		if (bmp == null) {
			Log.w("decode wrong","---------------------wrong");
		}
		if(!scaleFlag){
			Bitmap scaledBmp = null;
			int dstWidth = 0;
			int dstHeight = 0;
			if(scaleX < 1)
			{
				 dstWidth = (int)(bmp.getWidth() * (scaleX));
			}else {
				dstWidth = bmp.getWidth();
			}
			if(scaleY < 1)
			{
				 dstHeight = (int)(bmp.getHeight() * (scaleY));
			}else {
				dstHeight = bmp.getHeight();
			}
			scaledBmp = Bitmap.createScaledBitmap(bmp, dstWidth ,dstHeight , true);
			// createScaledBitmap can return the same bitmap when the size is unchanged, and
			// recycling it then would free the bitmap being returned.
			if(scaledBmp != bmp){
				bmp.recycle();
			}
			return scaledBmp;
		}else {
			return bmp;
		}
	}
	public void onTouchEvent(MotionEvent event){
		if (FLAG_isReady) {
			int action = event.getAction();
			// The mask drops the pointer index bits, so only the action type is compared.
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				if(boardStatus == HELP1){
					boardStatus = HELP2;
				}else{
					ixravexView.go2MenuBoard(this);
				}
				break;
			}
		}
	}
}
