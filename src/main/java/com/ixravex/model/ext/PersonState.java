/*
 * The contract for one state of a person: it updates, draws, answers hit tests and reports its
 * kind through one of the numeric codes below.
 */
package com.ixravex.model.ext;

import android.graphics.Canvas;

public interface PersonState extends ILiving {

	public static final int STAND = 1;
	public static final int SHOOT = 2;
	public static final int PREPAREINGSHOOT = 3;
	public static final int DEAD = 4;
	public static final int DIVE = 5;

	public void initState();

	public void changeState();

	public void update(long timeSpan);

	public void onDraw(Canvas c);

	public void reset();

	public int getCurrentState();

}
