/*
 * Holds the select screen's draw and touch rectangles. Each one is given in design coordinates and
 * multiplied once by scaleX and scaleY in the constructor, except background, which covers the
 * full screen unscaled.
 */
package com.ixravex.board.data;

import android.graphics.RectF;

public class SelectRectFs {
	public RectF background = new RectF();
	public RectF selectTouchRect = new RectF(496, 120, 710, 373);
	public RectF missionSceneThumRect = new RectF(108, 110, 343, 251);
	public RectF backRect = new RectF(653, 393, 748, 446);
	public RectF missionStart = new RectF(110,254,344,336);

	private int screenWidth;
	private int screenHeight;
	private float scaleX;
	private float scaleY;

	public SelectRectFs(int screenWidth, int screenHeight, float scaleX,
			float scaleY) {
		super();
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		init();
	}

	private void init() {
		// background uses the screen size as it is, so it is left out of scaleRectFs.
		background.set(0, 0, screenWidth, screenHeight);
		scaleRectFs();
	}

	private void scaleRectFs() {
		scaleRectF(this.selectTouchRect);
		scaleRectF(this.missionSceneThumRect);
		scaleRectF(this.backRect);
		scaleRectF(this.missionStart);
	}

	/**
	 * Scales in place; for example, backRect.left 653 with scaleX 1.5 becomes 979.5.
	 */
	private void scaleRectF(RectF rectf) {
		rectf.left *= this.scaleX;
		rectf.top *= this.scaleY;
		rectf.right *= this.scaleX;
		rectf.bottom *= this.scaleY;
	}
}
