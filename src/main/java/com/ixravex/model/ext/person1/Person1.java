/*
 * A concrete person that owns one instance of each of its three states and hands them out through
 * getters, so that a state can switch the person to another. Its hit, death and shot queries
 * return fixed values without consulting the current state.
 */
package com.ixravex.model.ext.person1;

import android.graphics.Canvas;

import com.ixravex.model.PersonID;
import com.ixravex.model.ext.HitsPart;
import com.ixravex.model.ext.Person;
import com.ixravex.model.ext.PersonState;

public class Person1 extends Person {

	/**
	 * Built with this person so that it can move the person into the shoot state.
	 */
	StateStand stand = new StateStand(this);
	StateShoot shoot = new StateShoot();
	StateDead dead = new StateDead();
	int id = PersonID.type_0;

	@Override
	public void onDraw(Canvas c)
	{
		super.onDraw(c);
	}

	@Override
	public void reset()
	{
		super.reset();
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}
	

	@Override
	public void update(long timeElapsed) {
		super.update(timeElapsed);
	}

	public StateStand getStandState()
	{
		return stand;
	}

	public StateShoot getShootState()
	{
		return shoot;
	}

	public StateDead getDeadState()
	{
		return dead;
	}
	
	public void changeState(PersonState state)
	{
		super.changeState(state);
	}

	@Override
	public HitsPart hitPart(float x, float y) {
		return null;
	}

	@Override
	public boolean isDead() {
		return false;
	}

	@Override
	public boolean isShot(float x, float y) {
		return false;
	}

}
