/*
 * A drawn character whose behaviour comes from a swappable PersonState. update, drawing and the
 * ILiving queries all forward to the current state. Drawing layers the pre-effects, then the
 * state, then the post-effects. changeState must run before any of these calls, because state
 * starts out null.
 */
package com.ixravex.model.ext;

import android.graphics.Canvas;

import com.ixravex.graph.DrawableObject;
import com.ixravex.graph.IDrawable;
import com.ixravex.util.UpdateHandler;

public class Person implements IDrawable, UpdateHandler, ILiving {
	public DrawableObject drawable;
	public DrawableObject[] preEffects;//effects which need to play before the object.
	public DrawableObject[] postEffects;//effects which is after the object
	public PersonState state;
	public int id;
	protected boolean  bModified ;
	
	public void setPosition(float x, float y) {
		drawable.setPosition(x, y);
		bModified = true;
	}

	/**
	 * The incoming state is reset before it becomes current, so re-entering a state starts it
	 * afresh.
	 */
	public void changeState(PersonState state) {
		state.reset();
		this.state = state;
	}

	@Override
	public void onDraw(Canvas c) {
		if (preEffects != null) {
			for (DrawableObject d : preEffects) {
				d.onDraw(c);
			}
		}
		state.onDraw(c);
		if (postEffects != null) {
			for (DrawableObject d : postEffects) {
				d.onDraw(c);
			}
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void update(long timeElapsed) {
		state.update(timeElapsed);
	}

	@Override
	public HitsPart hitPart(float x, float y) {
		return state.hitPart(x, y);
	}

	@Override
	public boolean isDead() {
		return state.isDead();
	}

	@Override
	public boolean isShot(float x, float y) {
		return state.isShot(x, y);
	}
	
	
}
