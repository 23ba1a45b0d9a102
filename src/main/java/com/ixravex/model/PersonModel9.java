/*
 * Runs one enemy figure that stays exposed and alternates between firing and diving out of sight,
 * and plays a two-frame death animation when hit. The game calls changeStatus once per update,
 * which drives a fire cycle in status SHOOTING and a timed five-step dive in status DIVE. Each
 * touch goes to isShot, whose head zone depends on how far the figure is submerged. onDraw adds a
 * muzzle flash during firing. The methods share personStatus, SHOOTSTATUS, divingStatus and the
 * timestamps currentTime, lastShootTime and lastUpdateTime.
 */
package com.ixravex.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.ixravex.activity.SoundManager;
import com.ixravex.board.Board;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;

/**
 * Starts in status SHOOTING and may dive (status DIVE) between shots; divingStatus then steps HALF,
 * HEAD, INVISIBLE, HEAD_R, HALF_R.
 */
public class PersonModel9 extends Person {

	/**
	 * Muzzle-flash offset and size relative to x, y in bitmap pixels, converted to screen units by
	 * initFireRectF.
	 */
	private float fireRectX = 12;
	private float fireRectY = 13;
	private float fireRectWidth = 24;
	private float fireRectHeight = 24;

	private long lastUpdateTime = System.currentTimeMillis();
	private long AliveToShootTime = 15000;
	private float shootProbability = 0.6f;
	private long currentTime;
	private long lastShootTime;

	Bitmap[] shooting = new Bitmap[2];
	Bitmap[] diving = new Bitmap[2];

	Bitmap[] dying = new Bitmap[2];

	/**
	 * Holds one of HALF (1) through HALF_R (5) and is read only while personStatus is DIVE.
	 */
	protected int divingStatus;

	private float headHeight1 = 18;
	private float headHeight2 = 20;

	private float headHeight3 = 31;
	private float headHeight4 = 47;

	protected int HALF = 1;
	/**
	 * Time spent fully submerged, drawn when the dive reaches INVISIBLE.
	 */
	private long divingTime;
	protected int HEAD = 2;
	protected int INVISIBLE = 3;
	protected int HEAD_R = 4;
	protected int HALF_R = 5;

	public PersonModel9(int id, int positionID, float x, float y, float width,
			float height, Board gameBoard) {
		super(id, positionID, x, y, width, height, gameBoard);
		createPersonModel();
		// getScaled inside createPersonModel must run before initFireRectF divides by scaled_x and
		// scaled_y.
		initFireRectF(x, y);
		changeStatus();

	}

	private void createPersonModel() {
		shooting = Textures.personShoot9Bmp;
	
		dying = Textures.personDead9Bmp;
		diving = Textures.personDive9Bmp;

		// set the original personStatus

		personStatus = SHOOTING;

		drawBitmap = shooting[0];
		getScaled();
		headHeight1 /= scaled_y;
		headHeight2 /= scaled_y;
		headHeight3 /= scaled_y;
		headHeight4 /= scaled_y;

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
		// Maps the screen point to bitmap pixels by multiplying its offset from rectPerson's
		// corner by the scale factors. Points off the bitmap and fully transparent pixels (value
		// 0) do not count.
		int pointx = Math.round((x - rectPerson.left) * scaled_x);
		int pointy = Math.round((y - rectPerson.top) * scaled_y);

		if (pointx >= 0 && pointx < drawBitmap.getWidth() && pointy >= 0
				&& pointy < drawBitmap.getHeight())
			if (drawBitmap.getPixel(pointx, pointy) == 0)
				return false;
			else {
				return true;
			}
		else
			return false;
	}

	private boolean isHeadShoot(float x, float y) {
		boolean headShoot = false;
		if (personStatus == SHOOTING) {
			if ((rectPerson.top + headHeight1) >= y) {
				if (isKilled(x, y))
					headShoot = true;

			}
		} else if (personStatus == DIVE) {

			// When half submerged, the head zone is the top headHeight3; in status SHOOTING it is
			// headHeight1.
			if (divingStatus == HALF || divingStatus == HALF_R) {
				if ((rectPerson.top + headHeight3) >= y) {
					if (isKilled(x, y)) {
						headShoot = true;
					}
				}

			} else if (divingStatus == HEAD || divingStatus == HEAD_R) {
				// only the head is visible, so any hit is a head shot
				if (isKilled(x, y)) {
					headShoot = true;
				}

			}

		}

		// Any other dive step, including INVISIBLE, never yields a head shot here.
		return headShoot;
	}

	@Override
	public int isShot(float x, float y) {
		int shot;
		float check_x = x;
		float check_y = y;
		// Returns 3 for a head shot, 2 for any other opaque pixel, 0 for a transparent pixel
		// inside rectPerson, and -1 otherwise or once DEAD or CLEAR.
		if (personStatus != DEAD && personStatus != CLEAR)
			if (isFeel(check_x, check_y)) {
				if (isHeadShoot(check_x, check_y)) {
					killPerson();
					shot = 3;
				} else if (isKilled(check_x, check_y)) {
					killPerson();
					shot = 2;
				} else {
					// uncoverPerson has an empty body, so a near miss only returns 0.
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
		IntervalTime = 0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON5DEAD, 0.6f, 0.6f);
	}

	private void uncoverPerson() {
	}

	private void updateShootStatus() {
		currentTime = System.currentTimeMillis();
		// In each 1500 ms window the person fires with 60% odds, dives with 0.4 × 0.6 = 24% odds,
		// and otherwise does nothing (16%).
		if (currentTime - lastShootTime > 1500) {
			if (random.nextFloat() < shootProbability) {
				SHOOTSTATUS = FIREING;
				fireIndex = 0;
				FireIntervalTime = 0;
				if (gameBoard.isHoldingOn())
					SoundManager.playSound(SoundsConstants.SOUND_PERSON5FIRE, 0.2f, 0.2f);
				else
					SoundManager.playSound(SoundsConstants.SOUND_PERSON5FIRE, 0.7f, 0.7f);

			}
			// no shot this time: maybe start diving
			else if (random.nextFloat() < 0.6) {
				personStatus = DIVE;
				divingStatus = HALF;
				// Marks the start of the dive; HALF, HEAD and INVISIBLE are all timed from this
				// stamp.
				lastUpdateTime = currentTime;

			}

			lastShootTime = System.currentTimeMillis();
		}
	}

	private void updateFireStatus() {

		// Depends on currentTime having been set by changeStatus in the same call.
		if ((currentTime - lastShootTime) < 200) {
			fireBmp = Textures.fireBmp;

		} else {
			SHOOTSTATUS = PREPAREING;
			lastShootTime = System.currentTimeMillis();
		}

	}

	private void updateDiveStatus() {
		// Timeline from the dive start: half body until 300 ms, head until 350 ms, then invisible.
		// After surfacing, the head shows for 150 ms and the half body for 250 ms, each timed from
		// a fresh stamp. The call that changes a step keeps the previous bitmap for that frame.
		if (divingStatus == HALF)// first part
		{
			if ((currentTime - lastUpdateTime) < 300)
				drawBitmap = diving[0];
			else
				// second part of the picture
				divingStatus = HEAD;
		} else if (divingStatus == HEAD)// second part
		{
			// Still timed from the start of the dive: the head shows from 300 to 350 ms.
			if ((currentTime - lastUpdateTime) < 300 + 50)
				drawBitmap = diving[1];
			else {
				divingStatus = INVISIBLE;
				// nextInt(1000) gives 0–999, so the figure stays hidden 2000–2999 ms; with 2500 it
				// reappears at 350 + 2500 = 2850 ms after the dive start.
				divingTime = random.nextInt(1000) + 2000;
			}
		}

		else if (divingStatus == INVISIBLE)// third part
		{
			if ((currentTime - lastUpdateTime) < (300 + 50 + divingTime))
				drawBitmap = Textures.personInvisible;
			else {
				divingStatus = HEAD_R;
				// Restarts the clock so the two resurfacing steps are timed from the moment the
				// head reappears.
				lastUpdateTime = currentTime;
			}
		} else if (divingStatus == HEAD_R)// coming back up, head only
		{
			if ((currentTime - lastUpdateTime) < 150)
				drawBitmap = diving[1];
			else
			{
				divingStatus = HALF_R;
				lastUpdateTime = currentTime;
			}
		}

		else if (divingStatus == HALF_R) {
			if ((currentTime - lastUpdateTime) < 250)
				drawBitmap = diving[0];
			else {
				personStatus = SHOOTING;
				lastUpdateTime = currentTime;
				// Stamping lastShootTime makes the next firing roll wait at least 1500 ms.
				// SHOOTSTATUS is still the ALIVE sub-state from which the dive was chosen.
				lastShootTime = currentTime;
			}
		}

	}

	@Override
	public void changeStatus() {
		// change the status of personStatus

		currentTime = System.currentTimeMillis();

		if (personStatus == SHOOTING) {
			// lastShootTime starts at 0, so the constructor's changeStatus call takes this branch
			// and sets the initial sub-state.
			if (currentTime - lastShootTime > 5000) {
				lastShootTime = System.currentTimeMillis();
				SHOOTSTATUS = ALIVE;
			} else if (SHOOTSTATUS == ALIVE) {
				updateShootStatus();
				drawBitmap = shooting[0];

			} else if (SHOOTSTATUS == FIREING) {

				updateFireStatus();

				fireBmp = Textures.fireBmp;

			} else if (SHOOTSTATUS == PREPAREING) {
				if ((currentTime - lastShootTime) < 500) {
					drawBitmap = shooting[1];

				} else {
					SHOOTSTATUS = ALIVE;
					lastShootTime = System.currentTimeMillis();
				}

			}
		} else if (personStatus == DIVE) {
			// Each call advances the dive by elapsed time; the last step sets personStatus back to
			// SHOOTING.
			updateDiveStatus();
		} else if (personStatus == DEAD) {
			// Frame 0 shows for 10 calls and frame 1 for 30, then status CLEAR.
			drawBitmap = dying[deadIndex];
			// Counts calls, not milliseconds, so the animation speed follows the update rate.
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
		// The flash is layered over the person and appears only in the FIREING sub-state of
		// SHOOTING.
		if (personStatus == SHOOTING)
			if (SHOOTSTATUS == FIREING)
				canvas.drawBitmap(fireBmp, null, fireRect, null);

	}

}
