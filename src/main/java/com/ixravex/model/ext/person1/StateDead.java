/*
 * Nothing here moves a person on, since both changeState and update are empty. Drawing is also
 * empty, so a person in this state shows only its pre- and post-effects.
 */
package com.ixravex.model.ext.person1;

import android.graphics.Canvas;

import com.ixravex.model.ext.HitsPart;
import com.ixravex.model.ext.PersonState;

/**
 * Reports DEAD from getCurrentState and isDead; every other method does nothing or returns a
 * default.
 */
public class StateDead implements PersonState {


	public StateDead() {
		
	}

	@Override
	public void initState() {

	}

	@Override
	public void changeState() {

	}

	@Override
	public void update(long timeSpan) {

	}

	@Override
	public void onDraw(Canvas c) {

	}

	@Override
	public void reset() {
		
	}

	@Override
	public int getCurrentState() {
		return PersonState.DEAD;
	}

	@Override
	public HitsPart hitPart(float x, float y) {
		return null;
	}

	@Override
	public boolean isDead() {
		return true;
	}

	/**
	 * Shots never register, so a person in this state cannot be hit again.
	 */
	@Override
	public boolean isShot(float x, float y) {
		return false;
	}

}
