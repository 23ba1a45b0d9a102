package com.ixravex.util;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * This class is a position modifier, which inherent from IModifier interface.
 * 
 * 
 */
public class PositionModifier implements IModifier {

	// ===========================================================
	// Fields
	// ===========================================================
	public Point curPosition;

	// position when the modifier starts to work.
	public Point oriPosition;

	// the destination the modifier would arrive.
	public Point tarPosition;

	/**
	 * Distance per unit of elapsed time; each component's sign must point from origin toward
	 * target, or isArrival stays false.
	 */
	public PointF speed;

	// curPosition before truncation, so steps under one unit add up.
	private float exactX, exactY;

	private boolean bIsRevert = false; // the flag indicates whether need
										// to revert the object when
										// modifier is at target position.
	private boolean bIsRepeat = false; // the flag indicates whether need
										// to reset the modifier when the
										// modifier is at target position.

	private boolean arrivalListenerTriggered = false;
	private OnArrivalListener onArrivalListener = null;

	// ===========================================================
	// Constructor
	// ===========================================================

	public PositionModifier(final Point origin, final Point target,
			final PointF speed) {

		this.oriPosition = origin;
		this.tarPosition = target;
		// Copied so moving leaves the origin intact; origin and target themselves are kept by
		// reference.
		this.curPosition = new Point(origin);
		exactX = origin.x;
		exactY = origin.y;

		this.speed = speed;

		arrivalListenerTriggered = false;
	}

	public void setRevert(boolean isRevert) {
		this.bIsRevert = isRevert;
	}

	public void setRepeat(boolean isRepeat) {
		this.bIsRepeat = isRepeat;
	}

	public void reset() {
		curPosition.set(oriPosition.x, oriPosition.y);
		exactX = oriPosition.x;
		exactY = oriPosition.y;
		arrivalListenerTriggered = false;
	}

	/**
	 * Swaps the ends, negates speed in place and jumps to the new origin; a PointF shared with
	 * another modifier flips there too.
	 */
	public void revert() {
		Point tmp = oriPosition;
		oriPosition = tarPosition;
		tarPosition = tmp;

		speed.x = -speed.x;
		speed.y = -speed.y;
		curPosition.set(oriPosition.x, oriPosition.y);
		exactX = oriPosition.x;
		exactY = oriPosition.y;
		arrivalListenerTriggered = false;
	}

	@Override
	public void update(long timeEslaped) {
		// Point fields are int, so curPosition shows the exact position truncated: x 3 plus 0.05 ×
		// 10 = 3.5 shows 3, and the next such step reaches 4.
		exactX += speed.x * timeEslaped;
		exactY += speed.y * timeEslaped;
		curPosition.x = (int) exactX;
		curPosition.y = (int) exactY;
		// Fires once per leg; the flag blocks repeats until reset or revert clears it.
		if (isArrival() && !arrivalListenerTriggered) {
			arrivalListenerTriggered = true;
			Debug.debug("arrival listener is trigged...");

			if (onArrivalListener != null) {
				onArrivalListener.onArrival();
			}

			// With both set, reset runs first and revert then swaps ends, so the next leg starts
			// from the old target.
			if (bIsRepeat) {
				reset();
			}

			if (bIsRevert) {
				revert();
			}
		}
	}

	/**
	 * With repeat or revert on, the flag is cleared in the same update that sets it, so this reads
	 * false afterwards.
	 */
	public boolean getIsArrival() {
		return arrivalListenerTriggered;
	}

	public void setArrivalListener(OnArrivalListener onArrivalListener) {
		this.onArrivalListener = onArrivalListener;
	}

	/**
	 * Arrival means passing the target strictly on a moving axis: origin x 0, target 10 arrives at
	 * 11, not at 10. Equal ends count as arrived at once.
	 */
	private boolean isArrival() {
		boolean bA = false;
		if (oriPosition.x == tarPosition.x && oriPosition.y == tarPosition.y) {
			bA = true;
		} else {
			if (oriPosition.x != tarPosition.x) {
				if (tarPosition.x > oriPosition.x) {
					if (curPosition.x > tarPosition.x) {
						bA = true;
					} else {
						bA = false;
					}
				} else {
					if (curPosition.x < tarPosition.x) {
						bA = true;
					} else {
						bA = false;
					}
				}
			}
			if (!bA && oriPosition.y != tarPosition.y) {
				if (tarPosition.y > oriPosition.y) {
					if (curPosition.y > tarPosition.y) {
						bA = true;
					} else {
						bA = false;
					}
				} else {
					if (curPosition.y < tarPosition.y) {
						bA = true;
					} else {
						bA = false;
					}
				}
			}
		}
		return bA;
	}

	interface OnArrivalListener {
		void onArrival();
	}
}
