/*
 * Enemy type 2, driven by the same timers, hit zones and death sequence as type 1 but with its own
 * textures, sounds and pixel measurements for head, body and muzzle flash. Construction loads
 * textures, picks ALIVE or SHOOTING at even odds, scales the measurements to screen units, and
 * runs one changeStatus. Every later changeStatus call moves the state machine on, and isShot
 * turns a touch into a hit result.
 */
package com.ixravex.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.ixravex.activity.SoundManager;
import com.ixravex.board.Board;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;

public class PersonModel2 extends Person {
	
	/**
	 * Head and body heights in bitmap pixels, the 1 pair for the ALIVE pose and the 2 pair for
	 * others; createPersonModel converts them to screen units.
	 */
	private float headHeight1 = 50;
	private float bodyHeight1 = 137;
	private float headHeight2 = 46;
	private float bodyHeight2 = 132;
	
	/**
	 * Muzzle flash offset and size in bitmap pixels relative to the person's top-left corner,
	 * scaled once by initFireRectF.
	 */
	private float fireRectX = 43, fireRectY = 27, fireRectWidth = 55, fireRectHeight = 57;
	
	private long lastUpdateTime = System.currentTimeMillis();
	private long currentTime;
	private long AliveToShootTime = 15000;
	private long lastShootTime;
	
	private float shootProbability = 0.6f;

	public PersonModel2(int personID, int positionID, float x, float y,
			float width, float height, Board gameBoard) {
		super(personID, positionID, x, y, width, height, gameBoard);
		
		// createPersonModel must run first: it sets drawBitmap and the scale factors that
		// initFireRectF and the hit tests use.
		createPersonModel();
        initFireRectF(x, y);
        changeStatus();
	}
	
	private void createPersonModel() {
		AliveBmp = Textures.personAlive2Bmp;
		Shoot1Bmp = Textures.personShoot2Bmp;
		DeadBmp = Textures.personDead2Bmp;
		if (random.nextFloat() < 0.5) {
			personStatus = SHOOTING;
		} else {
			personStatus = ALIVE;
		}
		drawBitmap = AliveBmp;
		// Scaling uses AliveBmp. Example: bodyHeight1 137 with scaled_y 2 becomes 68.5 screen
		// units below the top edge.
		getScaled();
		headHeight1 /= scaled_y;
		bodyHeight1 /= scaled_y;
		headHeight2 /= scaled_y;
		bodyHeight2 /= scaled_y;
	}
	
	protected void initFireRectF(float rectPersonX,
			float rectPersonY) {
		fireRect = new RectF();
		fireRectX /= scaled_x;
		fireRectY /= scaled_y;
		fireRectWidth /= scaled_x;
		fireRectHeight /= scaled_y;
		fireRect.left = fireRectX + rectPersonX;
		fireRect.top = fireRectY + rectPersonY;
		fireRect.right = fireRect.left + fireRectWidth;
		fireRect.bottom = fireRect.top + fireRectHeight;
		fireBmp = Textures.fireBmp;
	}
	
	private boolean isFeel(float x, float y) {
		return rectPerson.contains(x, y);
	}
	
	private boolean isKilled(float x, float y) {
		// Screen-to-pixel mapping: a touch 30 units below rectPerson.top with scaled_y 2 samples
		// pixel row 60.
		int pointx = Math.round((x - rectPerson.left) * scaled_x);
		int pointy = Math.round((y - rectPerson.top) * scaled_y);
		if (pointx < 0 || pointx >= drawBitmap.getWidth() || pointy < 0 || pointy >= drawBitmap.getHeight()) {
			return false;
		}
		return (drawBitmap.getPixel(pointx, pointy) != Color.TRANSPARENT);
	}
	
	private boolean isHeadShoot(float x, float y) {
		boolean isHeadShoot;
		if (personStatus == ALIVE) {
			if (rectPerson.top + headHeight1 >= y) {
				if (isKilled(x, y)) {
					isHeadShoot = true;
				} else {
					isHeadShoot = false;
				}
			} else {
				isHeadShoot = false;
			}
		} else {
			if (rectPerson.top + headHeight2 >= y) {
				if (isKilled(x, y)) {
					isHeadShoot = true;
				} else {
					isHeadShoot = false;
				}
			} else {
				isHeadShoot = false;
			}
		}
		return isHeadShoot;
	}
	
	private boolean isBodyShoot(float x, float y) {
		boolean isBodyShoot;
		if (personStatus == ALIVE) {
			if (rectPerson.top + bodyHeight1 >= y) {
				if (isKilled(x, y)) {
					isBodyShoot = true;
				} else {
					isBodyShoot = false;
				}
			} else {
				isBodyShoot = false;
			}
		} else {
			if (rectPerson.top + bodyHeight2 >= y) {
				if (isKilled(x, y)) {
					isBodyShoot = true;
				} else {
					isBodyShoot = false;
				}
			} else {
				isBodyShoot = false;
			}
		}
		return isBodyShoot;
	}

	@Override
	public int isShot(float x, float y) {
		// Touches on a dead or cleared person return NONE and change nothing.
		if (personStatus == DEAD || personStatus == CLEAR) {
			return Person.NONE;
		}
		if (isFeel(x, y)) {
			// Head, then body, then any other opaque pixel (FOOTSHOOT); these three kill, while a
			// transparent spot in the rectangle returns UNCOVER and switches to SHOOTING.
			if (isHeadShoot(x, y)) {
				killPerson();
				return Person.HEADSHOOT;
			} else if (isBodyShoot(x, y)) {
				killPerson();
				return Person.BODYSHOOT;
			} else if (isKilled(x, y)) {
				killPerson();
				return Person.FOOTSHOOT;
			} else {
				uncoverPerson();
				return Person.UNCOVER;
			}
		} else {
			return Person.NONE;
		}
	}
	
	private void killPerson() {
		personStatus = DEAD;
		deadIndex = 0;
		IntervalTime = 0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON2DEAD, 0.6f, 0.6f);
	}
	
	private void uncoverPerson() {
		personStatus = SHOOTING;
	}

	private void updateShootStatus() {
		currentTime = System.currentTimeMillis();
		// Rolls at most once per 1.5 s and refreshes lastShootTime either way.
		if (currentTime - lastShootTime > 1500) {
			if (random.nextFloat() < shootProbability) {
				SHOOTSTATUS = FIREING;
				fireIndex = 0;
				FireIntervalTime = 0;

				// The fire sound plays at 0.2 volume when gameBoard.isHoldingOn() is true,
				// otherwise at 0.6.
				if (gameBoard.isHoldingOn()) {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON2FIRE, 0.2f, 0.2f);
				} else {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON2FIRE, 0.6f, 0.6f);
				}
			}
			lastShootTime = System.currentTimeMillis();
		}
	}
	
	private void updateFireStatus() {
		if (currentTime - lastShootTime < 200) {
			fireBmp = Textures.fireBmp;
		} else {
			SHOOTSTATUS = PREPAREING;
			lastShootTime = System.currentTimeMillis();
		}
	}
	
	@Override
	public void changeStatus() {
		currentTime = System.currentTimeMillis();

		if (personStatus == ALIVE) {
			drawBitmap = AliveBmp;
			if (currentTime - lastUpdateTime > AliveToShootTime) {
				if (random.nextFloat() < 0.4) {
					// Unlike type 1, drawBitmap stays AliveBmp for this call; the next call sets
					// the shooting frame.
					personStatus = SHOOTING;
				} else {
					AliveToShootTime = 5000;
					lastUpdateTime = System.currentTimeMillis();
				}
			}
		} else if (personStatus == SHOOTING) {
			// On the first SHOOTING call lastShootTime is still 0, so this branch starts the
			// sub-state at ALIVE.
			if (currentTime - lastShootTime > 5000) {
				lastShootTime = System.currentTimeMillis();
				drawBitmap = Shoot1Bmp[0];
				SHOOTSTATUS = ALIVE;
			} else {
				if (SHOOTSTATUS == ALIVE) {
					updateShootStatus();
					drawBitmap = Shoot1Bmp[0];
				} else if (SHOOTSTATUS == FIREING) {
					updateFireStatus();
					fireBmp = Textures.fireBmp;
				} else if (SHOOTSTATUS == PREPAREING){
					// The 500 ms pause after the flash shows Shoot1Bmp[1] before the next roll.
					if (currentTime - lastShootTime < 500) {
						drawBitmap = Shoot1Bmp[1];
					} else {
						SHOOTSTATUS = ALIVE;
						lastShootTime = System.currentTimeMillis();
					}
				}
			}
		} else if (personStatus == DEAD) {
			drawBitmap = DeadBmp[deadIndex];
			// IntervalTime counts calls: 10 on DeadBmp[0], 30 on DeadBmp[1], then the person
			// becomes CLEAR and isShot ignores it.
			IntervalTime++;
			if (deadIndex == 0) {
				if (IntervalTime == 10) {
					IntervalTime = 0;
					deadIndex = 1;
				}
			} else {
				if (IntervalTime == 30) {
					IntervalTime = 0;
					deadIndex = 0;
					personStatus = CLEAR;
				}
			}
		}
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		// Flash drawn on top of the body only while FIREING.
		if (personStatus == SHOOTING && SHOOTSTATUS == FIREING) {
			c.drawBitmap(fireBmp, null, fireRect, null);
		}
	}
}
