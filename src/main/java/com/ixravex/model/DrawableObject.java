/*
 * Keeps a bitmap with a source rectangle in model coordinates and its screen rectangle; rePosition
 * sets the source, setMatrix transforms it onto the screen, and onDraw stretches the bitmap into
 * the result.
 */
package com.ixravex.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class DrawableObject { //RectF只有四个float数
	protected RectF dstRect = new RectF();
	protected RectF srcRect = new RectF();
	protected Bitmap drawable;
	
	public void rePosition(float x, float y, float width, float height) {
		srcRect.left = x; srcRect.top = y;
		srcRect.right = x + width; srcRect.bottom = y + height;
	}
	
	@SuppressWarnings("unused")
	private void deleteDrawableObject() {
	}
	
	public float getX() {
		return dstRect.left;
	}
	
	public float getY() {
		return dstRect.top;
	}
	
	public RectF getRect() {
		return dstRect;
	}
	
	public Bitmap getDrawable() {
		return drawable;
	}
	
	public void move(float dx, float dy) {
		dstRect.offset(dx, dy);
	}
	
	public float getWidth()
	{
		return dstRect.right - dstRect.left;
	}
	
	public void setBitmap(Bitmap bmp)
	{
		drawable = bmp;
	}
	
	public void setMatrix(Matrix matrix)
	{
		// mapRect stores the bounding box of the transformed srcRect, replacing any offset applied
		// earlier by move.
		matrix.mapRect(dstRect, srcRect);
	}
		
	public void onDraw(Canvas c) {
		if (drawable != null) {
			c.drawBitmap(drawable, null, dstRect, null);
		}
	}
}
