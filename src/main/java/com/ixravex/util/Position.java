/*
 * A personId tied to a rectangle given by x, y, width and height.
 */
package com.ixravex.util;

public class Position {
	public int personId;
	public float x;
	public float y;
	public float width;
	public float height;

	public Position(int personId, float x, float y, float width, float height) {
		this.personId = personId;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Scales in place, so repeated calls compound: x 100 and width 50 scaled by 1.5 become 150 and
	 * 75.
	 */
	public void scalePostion(float scalex, float scaley) {
		x *= scalex;
		y *= scaley;
		width *= scalex;
		height *= scaley;
	}
}
