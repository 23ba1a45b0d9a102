/*
 * Contract for objects that render themselves onto a supplied Canvas.
 */
package com.ixravex.graph;

import android.graphics.Canvas;

/**
 * Drawable接口
 * 主要将控件绘图细节进行封装，与Canvas绑定
 *
 */
public interface IDrawable {
	void onDraw(Canvas c);
}
