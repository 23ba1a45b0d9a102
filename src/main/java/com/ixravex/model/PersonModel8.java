/*
 * Runs one enemy figure that starts hidden (status ALIVE) or exposed (status SHOOTING), fires on a
 * timer while exposed, and plays a two-frame death animation when hit. The constructor scales the
 * hit zones and the muzzle-flash rectangle to the person's on-screen size. After that, the game
 * calls changeStatus once per update to advance the state machine, isShot for each touch, and
 * onDraw to render. Those three methods share personStatus, the SHOOTSTATUS sub-state and the
 * timestamps currentTime, lastShootTime and lastUpdateTime.
 */
package com.ixravex.model;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.ixravex.activity.SoundManager;
import com.ixravex.board.Board;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;

public class PersonModel8 extends Person {

	/**
	 * Zone heights are in bitmap pixels; createPersonModel divides them by scaled_y to get screen
	 * units, so headHeight1 of 12 with scaled_y 2 becomes 6. Pair 1 applies in status ALIVE and
	 * pair 2 in every other status.
	 */
	private float headHeight1 = 12;
	private float bodyHeight1 = 60;
	private float headHeight2 = 16;
	private float bodyHeight2 = 57;
	/**
	 * Muzzle-flash offset and size relative to the person's x, y, in bitmap pixels until
	 * initFireRectF converts them.
	 */
	private float fireRectX = 60;
	private float fireRectY = 8;
	private float fireRectWidth = 30;
	private float fireRectHeight = 30;

	private long lastUpdateTime = System.currentTimeMillis();
	/**
	 * The first ALIVE-to-SHOOTING roll waits 15000 ms; after a failed roll changeStatus lowers
	 * this to 5000.
	 */
	private long AliveToShootTime = 15000;
	private float shootProbability = 0.6f;
	private long currentTime;
	private long lastShootTime;

	public PersonModel8(int id, int positionID, float x, float y, float width,
			float height, Board gameBoard) {
		super(id, positionID, x, y, width, height, gameBoard);
		// createPersonModel must run first because its getScaled call provides scaled_x and
		// scaled_y, which initFireRectF divides by.
		createPersonModel();
		initFireRectF(x, y);
		changeStatus();

	}

	private void createPersonModel() {
		AliveBmp = Textures.personAlive8Bmp;
		Shoot1Bmp = Textures.personShoot8Bmp;
		DeadBmp = Textures.personDead8Bmp;
		// set the original personStatus

		if (random.nextFloat() < 0.5) {
			personStatus = SHOOTING;
		} else {
			personStatus = ALIVE;
		}

		// Even a person starting in status SHOOTING shows AliveBmp until the constructor's
		// changeStatus call picks its real frame.
		drawBitmap = AliveBmp;
		getScaled();
		headHeight1 /= scaled_y;
		bodyHeight1 /= scaled_y;
		headHeight2 /= scaled_y;
		bodyHeight2 /= scaled_y;

	}

	protected void initFireRectF(float x, float y) {
		fireRect = new RectF();
		fireRectX /= scaled_x;
		fireRectY /= scaled_y;
		fireRectWidth /= scaled_x;
		fireRectHeight /= scaled_y;
		fireRect.left = fireRectX + x;
		fireRect.top = fireRectY + y;
		fireRect.right = fireRect.left + fireRectWidth;
		fireRect.bottom = fireRect.top + fireRectHeight;
		fireBmp = Textures.fireBmp;
	}

	private boolean isFeel(float x, float y) {
		if (rectPerson.contains(x, y))
			return true;
		else
			return false;
	}

	// a hit counts only on a non-transparent pixel of the current bitmap
	private boolean isKilled(float x, float y) {
		// Converts the screen point into bitmap pixel coordinates by undoing the scaling: 15 units
		// right of rectPerson.left with scaled_x 2 gives pixel column 30. A point outside the
		// bitmap is a miss, and getPixel returning 0 means a fully transparent pixel.
		int pointx = Math.round((x - rectPerson.left) * scaled_x);
		int pointy = Math.round((y - rectPerson.top) * scaled_y);

		if (pointx >= 0 && pointx < drawBitmap.getWidth() && pointy >= 0
				&& pointy < drawBitmap.getHeight())
			if (drawBitmap.getPixel(pointx, pointy) == 0)
				return false;
			else
				return true;
		else
			return false;
	}

	private boolean isHeadShoot(float x, float y) {
		boolean headShoot;
		if (personStatus == ALIVE) {
			// The head zone is the top headHeight of rectPerson; status ALIVE uses the first pair
			// of heights and every other status the second.
			if (rectPerson.top + headHeight1 >= y) {
				if (isKilled(x, y))
					headShoot = true;
				else
					headShoot = false;
			} else
				headShoot = false;
		} else {
			if (rectPerson.top + headHeight2 >= y) {
				if (isKilled(x, y))
					headShoot = true;
				else
					headShoot = false;
			} else
				headShoot = false;
		}
		return headShoot;
	}

	private boolean isBodyShoot(float x, float y) {
		boolean bodyShoot;
		if (personStatus == ALIVE) {
			// The body zone runs from the top down and includes the head zone; isShot tests the
			// head first, so only hits below the head count as body.
			if (rectPerson.top + bodyHeight1 >= y) {
				if (isKilled(x, y))
					bodyShoot = true;
				else
					bodyShoot = false;
			} else
				bodyShoot = false;
		}

		else {
			if (rectPerson.top + bodyHeight2 >= y) {
				if (isKilled(x, y))
					bodyShoot = true;
				else
					bodyShoot = false;
			} else
				bodyShoot = false;
		}

		return bodyShoot;
	}

	@Override
	public int isShot(float x, float y) {
		int shot;
		float check_x = x;
		float check_y = y;
		// Returns 3 for head, 2 for body, 4 for an opaque pixel below the body zone, 0 for a
		// transparent pixel inside rectPerson, and -1 for anything outside rectPerson or a person
		// already DEAD or CLEAR.
		if (personStatus != DEAD && personStatus != CLEAR)
			if (isFeel(check_x, check_y)) {
				if (isHeadShoot(check_x, check_y)) {
					killPerson();
					shot = 3;
				} else if (isBodyShoot(check_x, check_y)) {
					killPerson();
					shot = 2;
				} else if (isKilled(check_x, check_y)) {
					killPerson();
					shot = 4;
				} else {
					// A near miss exposes a hidden person by forcing status SHOOTING.
					uncoverPerson();
					shot = 0;
				}

			} else
				shot = -1;
		else
			shot = -1;
		return shot;
	}

	private void killPerson() {
		personStatus = DEAD;
		deadIndex = 0;
		// Resets the frame counters so the death animation in changeStatus starts at frame 0.
		IntervalTime = 0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON1DEAD, 0.6f, 0.6f);
	}

	private void uncoverPerson() {
		personStatus = SHOOTING;
	}

	private void updateShootStatus() {
		currentTime = System.currentTimeMillis();
		// Allows one firing roll per 1500 ms with 60% odds; lastShootTime resets whether or not
		// the person fires.
		if (currentTime - lastShootTime > 1500) {
			if (random.nextFloat() < shootProbability) {
				SHOOTSTATUS = FIREING;
				fireIndex = 0;
				FireIntervalTime = 0;
				// The shot sound is played quieter while the board reports isHoldingOn.
				if (gameBoard.isHoldingOn())
					SoundManager.playSound(SoundsConstants.SOUND_PERSON1FIRE, 0.2f, 0.2f);
				else
					SoundManager.playSound(SoundsConstants.SOUND_PERSON1FIRE, 0.6f, 0.6f);
			}
			lastShootTime = System.currentTimeMillis();
		}
	}

	private void updateFireStatus() {

		// Uses the currentTime that changeStatus set just before; the flash lasts 200 ms after the
		// lastShootTime stamped when the shot fired.
		if ((currentTime - lastShootTime) < 200) {
			fireBmp = Textures.fireBmp;

		} else {
			SHOOTSTATUS = PREPAREING;
			lastShootTime = System.currentTimeMillis();
		}

	}

	@Override
	public void changeStatus() {
		// change the status of personStatus

		currentTime = System.currentTimeMillis();

		if (personStatus == ALIVE) {
			drawBitmap = AliveBmp;

			// Once the wait has passed, there is a 40% chance per call of exposing the person.
			if (currentTime - lastUpdateTime > AliveToShootTime) {
				if (random.nextFloat() < 0.4) {
					personStatus = SHOOTING;
					drawBitmap = Shoot1Bmp[0];
				} else {

					AliveToShootTime = 5000;
					lastUpdateTime = System.currentTimeMillis();
				}

			}
		} else if (personStatus == SHOOTING) {
			// lastShootTime starts at 0, so the first pass in status SHOOTING always lands here and
			// starts with SHOOTSTATUS 1.
			if (currentTime - lastShootTime > 5000) {
				// A gap of more than 5000 ms since the last timer reset restarts the fire cycle at
				// sub-state ALIVE.
				lastShootTime = System.currentTimeMillis();
				SHOOTSTATUS = ALIVE;
			} else if (SHOOTSTATUS == ALIVE) {
				updateShootStatus();
				drawBitmap = Shoot1Bmp[0];

			} else if (SHOOTSTATUS == FIREING) {

				updateFireStatus();

				fireBmp = Textures.fireBmp;

			} else if (SHOOTSTATUS == PREPAREING) {
				// The recoil pose Shoot1Bmp[1] holds for 500 ms before the cycle returns to
				// waiting.
				if ((currentTime - lastShootTime) < 500) {
					drawBitmap = Shoot1Bmp[1];

				} else {
					SHOOTSTATUS = ALIVE;
					lastShootTime = System.currentTimeMillis();
				}

			}
		} else if (personStatus == DEAD) {
			// Frames are counted in calls, not milliseconds: frame 0 shows for 10 calls and frame
			// 1 for 30, then status CLEAR.
			drawBitmap = DeadBmp[deadIndex];
			IntervalTime++;
			if (deadIndex == 0) {
				if (IntervalTime == 10) {
					IntervalTime = 0;
					deadIndex = 1;
				}
			} else {
				// second index
				if (IntervalTime == 30) {
					IntervalTime = 0;
					deadIndex = 0;

					personStatus = CLEAR;
				}
			}

		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The flash is drawn over the person after super.onDraw, and only in the FIREING sub-state
		// of SHOOTING.
		if (personStatus == SHOOTING)
			if (SHOOTSTATUS == FIREING)
				canvas.drawBitmap(fireBmp, null, fireRect, null);

	}

}
