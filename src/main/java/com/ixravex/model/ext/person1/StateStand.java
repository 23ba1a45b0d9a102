/*
 * A standing state that waits a random time before switching its person to the shoot state. A
 * one-shot timer runs for 15 s after entry. When it fires, a random draw against probability
 * either switches state or rearms the timer for 5 s to try again. Entry through Person.changeState
 * calls reset, which restores the 15 s wait.
 */
package com.ixravex.model.ext.person1;

import android.graphics.Canvas;

import com.ixravex.model.ext.HitsPart;
import com.ixravex.model.ext.PersonModel;
import com.ixravex.model.ext.PersonState;
import com.ixravex.util.Timer;
import com.ixravex.util.Utility;

public class StateStand implements PersonState {
	final static long StandTime1 = 15000;
	final static long StandTime2 = 5000;
	/**
	 * The chance of leaving at each check: nextFloat is uniform on [0, 1), so values below 0.4
	 * occur 40% of the time.
	 */
	final static float probability = 4.0f / 10.0f;

	public StateStand(Person1 person) {
		this.person = person;
		timer = new Timer(StandTime1);
		timer.reset();
	}

	@Override
	public void initState() {

	}

	@Override
	public void onDraw(Canvas c) {
	}

	@Override
	public void update(long timeSpan) {
		timer.update(timeSpan);
		// The timer is one-shot, so this flag stays true until reset: a retry resets it, and
		// entering this state again does, via changeState. Example: checks at 15 s, 20 s, 25 s;
		// still standing after 25 s with chance 0.6 × 0.6 = 0.36.
		if(timer.isTimerCallbackTriggered()) {
			if(Utility.random.nextFloat() < probability) {
				changeState();
			} else
			{
				timer.setTimer(StandTime2);
				timer.reset();
			}
		}
	}

	@Override
	public void changeState() {
		// Leaves through the person, so that the shoot state is reset before it becomes current.
		person.changeState(person.getShootState());
	}

	@Override
	public void reset() {
		timer.setTimer(StandTime1);
		timer.reset();
	}

	@Override
	public int getCurrentState() {
		return PersonState.STAND;
	}

	Person1 person;
	PersonModel model;
	Timer timer;

	public static class Model extends PersonModel {
		float headHeight;
		float bodyHeight;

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
