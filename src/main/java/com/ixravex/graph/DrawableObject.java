/*
 * Draws a bitmap, or a region of it, so that a chosen reference point of the image lands on a
 * given screen position. The placement setters only store values and raise bModified; onDraw
 * recomputes dstRect from them lazily, so several changes between frames cost one recalculation,
 * and the bitmap is then drawn scaled into that rectangle.
 */
package com.ixravex.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 静态纹理的绘图控件, 其实可以做一个图集,
 * 并且该纹理是不变的 
 *
 */
public class DrawableObject implements IDrawable {
	protected Bitmap bitmap;
	protected Rect textureRect;
	protected RectF dstRect = new RectF();
	protected Paint paint;
	protected PointF position = new PointF(); //屏幕绘制的坐标
	//绘图的参考点,即以该点为中心画点坐标,透视图中的默认是点的中心为自身的坐标
	protected Point refPoint = new Point(); 
	float width;
	float height;
	//控件是否可见
	boolean bVisible = true;
	boolean bModified; // 是否修改了
	
	public DrawableObject(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public void setTexture(Bitmap bmp, Rect texRect) {
		bitmap = bmp;
		this.textureRect = texRect;
		bModified = true;
	}
	
	//指定全部纹理图片
	public void setTexture(Bitmap bmp) {
		setTexture(bmp, null);
	}
	
	public Bitmap getTexture() {
		return bitmap;
	}
	
	//设置该控件在屏幕上绘图的坐标, 即参考点在屏幕上的坐标
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
		bModified = true;
	}
	
	//获取该控件的屏点上的坐标, 即以参考点为中心点计算出来的坐标
	public PointF getPosition() {
		// Returns the internal PointF; writing to it skips bModified, so dstRect keeps its old
		// value until a setter runs.
		return position;
	}
	
	public void setRefPoint(int x, int y) {
		refPoint.x = x;
		refPoint.y = y;
		bModified = true;
	}

	/**
	 * Screen units per bitmap pixel, taken from the whole bitmap even when a textureRect is set;
	 * needs a non-null bitmap.
	 */
	public float getTextureSx() {
		return width / bitmap.getWidth();
	}
	
	public float getTextureSy() {
		return height / bitmap.getHeight();
	}
	
	public void setWidth(float w) {
		width = w;
		bModified = true;
	}
	
	public void setHeight(float h) {
		height = h;
		bModified = true;
	}
	
	public void setPaint(Paint p) {
		paint = p;
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	public void setVisible(boolean v) {
		bVisible = v;
	}
	
	public boolean getVisible() {
		return bVisible;
	}
	
	//重绘需要设置坐标,然后该坐标与绘图点刚好匹配(参考点的纹理坐标)
	//为了不重复计算,在坐标或者参考点发生变化时,重新计算位置
	@Override
	public void onDraw(Canvas c) {
		// Recomputed before the visibility check so dstRect is already current when the control is
		// shown; without a bitmap it waits for setTexture.
		if (bModified && bitmap != null) {
			bModified = false;
			updatePosition();
		}
		if (!bVisible) {
			return ;
		}
		if (bitmap == null) {
			return ;
		}
		// A null textureRect draws the whole bitmap into dstRect.
		c.drawBitmap(bitmap, textureRect, dstRect, paint);
	}
	
	//参考点的纹理坐标+起点坐标 = 参考点的屏幕坐标
	private void updatePosition() {
		// Example: a 100x50 bitmap shown at 200x100 with refPoint (10, 5) gives offsets 20 and 10,
		// so position (300, 400) yields dstRect (280, 390, 480, 490).
		float texture_x = refPoint.x * getTextureSx();
		float texture_y = refPoint.y * getTextureSy();
		dstRect.left = position.x - texture_x;
		dstRect.top = position.y - texture_y;
		dstRect.right = dstRect.left + width;
		dstRect.bottom = dstRect.top + height;
	}
}
