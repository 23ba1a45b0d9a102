/*
 * Enemy type 1: the constructor loads its textures, starts it hidden (ALIVE) or exposed (SHOOTING)
 * at even odds, converts pixel-measured head, body and muzzle-flash sizes to screen units, and
 * runs one changeStatus. Each later changeStatus call advances a timer-driven state machine: ALIVE
 * may turn to SHOOTING, SHOOTING cycles its sub-state through ALIVE, FIREING and PREPAREING, and
 * DEAD plays a two-frame death animation before CLEAR. isShot classifies a touch by opaque bitmap
 * pixels and either kills or exposes the person.
 */
package com.ixravex.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.ixravex.activity.SoundManager;
import com.ixravex.board.Board;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;

/**
 * 敌人 类型1
 *
 */
public class PersonModel1 extends Person {
	//瞄准图片中的头部是一个像素，身体是一个像素
	private float headHeight1 = 44;
	/**
	 * Bitmap pixels until createPersonModel divides them by scaled_y; afterwards they are screen
	 * offsets below rectPerson.top.
	 */
	private float bodyHeight1 = 122;
	//活下射击图片中的头部是一个像素，身体是一个像素（为了区分跟瞄准图片的大小）
	private float headHeight2 = 87;
	private float bodyHeight2 = 153;
	//射击时火的图片位置
	private float fireRectX = 89, fireRectY = 55, fireRectWidth = 66, fireRectHeight = 68;
	
	/**
	 * The first roll to leave ALIVE comes after 15 s; each failed roll sets AliveToShootTime to 5
	 * s and restarts the wait.
	 */
	private long lastUpdateTime = System.currentTimeMillis();
	private long currentTime;
	private long AliveToShootTime = 15000;
	private long lastShootTime;
	private float shootProbability = 0.6f;

	public PersonModel1(int personID, int positionID, float x, float y,
			float width, float height, Board gameBoard) {
		super(personID, positionID, x, y, width, height, gameBoard);
		// Order matters: createPersonModel sets drawBitmap and the scale factors that
		// initFireRectF divides by.
		createPersonModel();
        initFireRectF(x, y);
        changeStatus();
	}
	
	//创建1模型的人物，贴图
	private void createPersonModel() {
		AliveBmp = Textures.personAlive1Bmp;
		Shoot1Bmp = Textures.personShoot1Bmp;
		DeadBmp = Textures.personDead1Bmp;
		if (random.nextFloat() < 0.5) {
			personStatus = SHOOTING;
		} else {
			personStatus = ALIVE;
		}
		// Scale factors come from AliveBmp whatever the starting status.
		drawBitmap = AliveBmp;
		getScaled();
		headHeight1 /= scaled_y;
		bodyHeight1 /= scaled_y;
		headHeight2 /= scaled_y;
		bodyHeight2 /= scaled_y;
	}
	
	
	//初始化火光 bitmap 背景等
	protected void initFireRectF(float rectPersonX,
			float rectPersonY) {
		fireRect = new RectF();
		// Divided in place, so this runs once. Example: scaled_x = 2 turns fireRectX 89 into 44.5
		// units right of the person's left edge.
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
	
	//判断屏幕上的点（手指）是否在人物的矩形区域内
	private boolean isFeel(float x, float y) {
		return rectPerson.contains(x, y);
	}
	
	//判断人物模型是否被击中
	private boolean isKilled(float x, float y) {
		// Example: rectPerson.left 100, x 150 and scaled_x 2 give pointx 100. Points off the
		// bitmap miss; any non-transparent pixel hits.
		int pointx = Math.round((x - rectPerson.left) * scaled_x);
		int pointy = Math.round((y - rectPerson.top) * scaled_y);
		if (pointx < 0 || pointx >= drawBitmap.getWidth() || pointy < 0 || pointy >= drawBitmap.getHeight()) {
			return false;
		}
		return (drawBitmap.getPixel(pointx, pointy) != Color.TRANSPARENT);
	}
	
	//判断人物的头部是否被击中
	private boolean isHeadShoot(float x, float y) {
		boolean isHeadShoot;
		// The head line depends on pose: headHeight1 for ALIVE, headHeight2 for other statuses.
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
	
	//判断人物的身体部分是否被击中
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

	//触摸人物判断是否被击中
	@Override
	public int isShot(float x, float y) {
		if (personStatus == DEAD || personStatus == CLEAR) {
			return Person.NONE;
		}
		if (isFeel(x, y)) {
			// Zones are tried top-down; an opaque pixel below the body line counts as FOOTSHOOT,
			// and a transparent pixel inside the rectangle only exposes the person.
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
	
	//人物被杀
	private void killPerson() {
		personStatus = DEAD;
		deadIndex = 0;
		IntervalTime = 0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON1DEAD, 0.6f, 0.6f);
	}
	
	//显露人物射击状态
	private void uncoverPerson() {
		personStatus = SHOOTING;
	}

	//人物射击状态的更新
	private void updateShootStatus() {
		currentTime = System.currentTimeMillis();
		// One roll per 1.5 s; lastShootTime resets even when the roll fails.
		if (currentTime - lastShootTime > 1500) {
			if (random.nextFloat() < shootProbability) {
				SHOOTSTATUS = FIREING;
				fireIndex = 0;
				FireIntervalTime = 0;

				if (gameBoard.isHoldingOn()) {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON1FIRE, 0.2f, 0.2f);
				} else {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON1FIRE, 0.6f, 0.6f);
				}
			}
			lastShootTime = System.currentTimeMillis();
		}
	}
	
	//开火的时候,先弄出火光
	private void updateFireStatus() {
		// Relies on currentTime from the same changeStatus call; the flash lasts 200 ms after the
		// shot, then PREPAREING starts with a new timestamp.
		if (currentTime - lastShootTime < 200) {
			fireBmp = Textures.fireBmp;
		} else {
			SHOOTSTATUS = PREPAREING;
			lastShootTime = System.currentTimeMillis();
		}
	}
	
	//人物状态的变化
	@Override
	public void changeStatus() {
		
		currentTime = System.currentTimeMillis();

		if (personStatus == ALIVE) {
			drawBitmap = AliveBmp;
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
			// lastShootTime starts at 0, so the first SHOOTING call lands here and starts the
			// cycle at ALIVE.
			if (currentTime - lastShootTime > 5000) {
				lastShootTime = System.currentTimeMillis();
				SHOOTSTATUS = ALIVE;
				drawBitmap = Shoot1Bmp[0];
			} else {
				if (SHOOTSTATUS == ALIVE) {
					updateShootStatus();
					drawBitmap = Shoot1Bmp[0];
				} else if (SHOOTSTATUS == FIREING) {
					updateFireStatus();
					fireBmp = Textures.fireBmp;
				} else if (SHOOTSTATUS == PREPAREING){
					// Shoot1Bmp[1] shows for 500 ms after the flash before ALIVE resumes, so with
					// the 200 ms flash and 1.5 s wait, shots are at least 2.2 s apart.
					if (currentTime - lastShootTime < 500) {
						drawBitmap = Shoot1Bmp[1];
					} else {
						SHOOTSTATUS = ALIVE; //开关的变化
						lastShootTime = System.currentTimeMillis();
					}
				}
			}
		} else if (personStatus == DEAD) {

			// Counts calls, not time: DeadBmp[0] for 10 calls, DeadBmp[1] for the next 30, then
			// CLEAR.
			drawBitmap = DeadBmp[deadIndex];
			IntervalTime++;
			if (deadIndex == 0) {
				if (IntervalTime == 10) {
					IntervalTime = 0;
					deadIndex = 1; //血
				}
			} else {
				if (IntervalTime == 30) {
					IntervalTime = 0;
					deadIndex = 0;
					personStatus = CLEAR; //底层的恶魂状态
				}
			}
		}
	}

	//动态效果的切换图片设置drawBitmap图片
	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		// The flash is layered over the body only during FIREING.
		if (personStatus == SHOOTING && SHOOTSTATUS == FIREING) {
			c.drawBitmap(fireBmp, null, fireRect, null);
		}
	}
}
