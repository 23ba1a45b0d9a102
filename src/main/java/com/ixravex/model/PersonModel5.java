/*
 * Runs an enemy that shoots from the start: it aims, fires at random and lowers its gun in a loop
 * until a shot lands on an opaque pixel of its current bitmap. The constructor sets the textures,
 * scales the head band and muzzle-flash rectangle from bitmap pixels to screen units, and runs one
 * changeStatus pass. changeStatus steps SHOOTSTATUS through aim, fire and lower, using
 * lastShootTime as the shared phase clock, and plays the death animation after a hit. isShot only
 * separates head hits from other hits, and onDraw adds the flash while firing.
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
 * SHOOT流程：瞄准----->开火 ----> 收枪 ---->回到瞄准
 * 中弹：进入死亡动画，播放音效
 * 
 */

public class PersonModel5 extends Person {
	/*********************************************************************/
	/******************************** Section A **************************/
	/*********************************************************************/
	private float headHeight1 = 18; // 爆头高度

	/**
	 * Muzzle-flash offset from the constructor's x and y plus its size, in bitmap pixels until
	 * initFireRectF converts these fields in place.
	 */
	private float fireRectX = 17;

	private float fireRectY = 3;

	private float fireRectWidth = 35;

	private float fireRectHeight = 36;

	private long lastUpdateTime = System.currentTimeMillis(); // 上次状态更新时间

	private long AliveToShootTime = 15000L;

	private float shootProbability = 0.6F;// 出射的概率--两次之间

	/*********************************************************************/
	/******************************** Section B **************************/
	/*********************************************************************/
	// 射击流程
	private long lastShootTime; // 上次射击时间

	/**
	 * Set at the start of changeStatus; updateFireStatus reads it without refreshing it.
	 */
	private long currentTime;

	/*****************************************************************/
	/********************************* Section C *********************/
	/*****************************************************************/
	/*******************************
	 * 
	 * AliveBmp -------->不需要 Shoot1Bmp --------->
	 * 有枪的瞄准位图 DeadBmp --------->
	 * 死亡动画 fireBmp --------->枪火位图
	 * 
	 * 状态：3——射击，4——死亡动画，5——死亡后消失
	 * 状态标记：personStatus；
	 * 
	 * 
	 *******************************/
	// 构造函数
	public PersonModel5(int id, int positionID, float x, float y, float width,
			float height, Board gameBoard) {
		super(id, positionID, x, y, width, height, gameBoard);
		createPersonModel();
		initFireRectF(x, y);
		// lastShootTime starts at 0, so this first pass takes the over-5 s branch and begins
		// aiming with a fresh clock.
		changeStatus();
	}

	/**************************************************************************/
	/******************************** Section 1 *******************************/
	/**************************************************************************/
	/*******************************************************
	 * 
	 * 设置人物位图，初始为射击状态，按缩放比例换算爆头高度
	 * 
	 *******************************************************/
	private void createPersonModel() {
		Shoot1Bmp = Textures.personShoot4Bmp;
		DeadBmp = Textures.personDead4Bmp;// 2帧
		// Every instance starts in SHOOTING, and the class never sets ALIVE on personStatus, so
		// there is no hiding phase and AliveBmp is not set.
		personStatus = SHOOTING;
		drawBitmap = Shoot1Bmp[0];
		getScaled(); // get scaled to calculate the real headHeight
		// Dividing by scaled_y turns the 18-pixel band into screen units, for example 9 when
		// scaled_y is 2.
		headHeight1 /= scaled_y;
	}

	/*************************************************************
	 * 
	 * FIRE矩形初始化数据
	 * 
	 *************************************************************/
	protected void initFireRectF(float x, float y) {
		fireRect = new RectF();
		// Divided in place, so this depends on running once, after createPersonModel has set the
		// scale factors.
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

	/**************************************************************************/
	/******************************** Section 2 *******************************/
	/**************************************************************************/

	/*****************************************************************

	 * <pre>
	 * isFeel 当前射击点位于人物矩形坐标 
	 * isKilled 击中点---不透明区域         
	 * isHeadShoot 爆头位置   
	 * 
	 * 判断顺序：爆头 -> 其它不透明区域
	 * </pre>
	 * 
	 ******************************************************************/
	private boolean isFeel(float center_x, float center_y) {
		return rectPerson.contains(center_x, center_y);
	}

	private boolean isKilled(float center_x, float center_y) {
		// Maps the screen point into the current drawBitmap's pixels; points that round to outside
		// the bitmap are misses.
		int pointx = Math.round((center_x - rectPerson.left) * scaled_x);
		int pointy = Math.round((center_y - rectPerson.top) * scaled_y);
		if (pointx < 0 || pointx >= drawBitmap.getWidth() || pointy < 0
				|| pointy >= drawBitmap.getHeight()) {
			return false;
		}
		if (drawBitmap.getPixel(pointx, pointy) == Color.TRANSPARENT) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 击中点在头部高度以内且像素不透明即是爆头
	 * 
	 * @param center_x
	 * @param center_y
	 * @return
	 */
	private boolean isHeadShoot(float center_x, float center_y) {

		// Any opaque point whose y is at most headHeight1 below the top counts as a head hit.
		if ((rectPerson.top + headHeight1) >= center_y) {
			return isKilled(center_x, center_y);
		}

		return false;
	}

	/**************************************************************************/
	/****************************************** Section 4 *********************/
	/**************************************************************************/
	@Override
	public int isShot(float center_x, float center_y) {
		if (personStatus != DEAD && personStatus != CLEAR) {
			if (isFeel(center_x, center_y)) {
				if (isHeadShoot(center_x, center_y)) {
					killPerson();
					return Person.HEADSHOOT;// 爆头
				} else if (isKilled(center_x, center_y)) {
					killPerson();
					return Person.BODYSHOOT;// 击中身体
				} else {
					// The person is already shooting, so a transparent hit inside the rectangle
					// leaves the state as it is and only reports UNCOVER.
					uncoverPerson();
					return Person.UNCOVER;// 未击中
				}
			}
		}
		return Person.NONE; // 没有射中任何Person
	}

	/***************************************************************************
	 * 
	 * 中弹死亡，播放音效；未命中则保持射击状态
	 * 
	 **************************************************************************/
	private void killPerson() {
		personStatus = DEAD; // 中弹
		deadIndex = 0;
		IntervalTime = 0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON5DEAD, 0.6F, 0.6F);
	}

	private void uncoverPerson() {
		personStatus = SHOOTING; // 射击状态
	}

	/**************************************************************************/
	/******************************* Section 5 ********************************/
	/**************************************************************************/

	/*******************************************************************
	 * 
	 * 每隔1.5s按shootProbability随机开火
	 * 
	 *******************************************************************/
	private void updateShootStatus() {
		currentTime = System.currentTimeMillis();
		// The clock resets whether or not the 60% roll succeeds, so each 1.5 s window gives one
		// roll.
		if (currentTime - lastShootTime > 1500) {
			if (random.nextFloat() < shootProbability) {
				SHOOTSTATUS = FIREING; // 开火
				fireIndex = 0;
				FireIntervalTime = 0;
				// When gameBoard.isHoldingOn() is true, the fire sound drops from 0.7 volume to
				// 0.2.
				if (gameBoard.isHoldingOn()) {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON5FIRE, 0.2f, 0.2f);
				} else {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON5FIRE, 0.7F, 0.7F);
				}
			}
			lastShootTime = System.currentTimeMillis();
		}
	}

	// 枪火显示200ms后结束开火
	private void updateFireStatus() {
		// lastShootTime was set as firing began, so the flash lasts about 200 ms; resetting it on
		// exit times the 500 ms lowering phase.
		if (currentTime - lastShootTime < 200) {
			fireBmp = Textures.fireBmp;
		} else {
			SHOOTSTATUS = PREPAREING;
			lastShootTime = System.currentTimeMillis();
		}
	}

	/**************************************************************************/
	/****************************** Section 6 *********************************/
	/**************************************************************************/
	/***************************************************************
	 * 按状态切换位图
	 ***************************************************************/
	@Override
	public void changeStatus() {
		currentTime = System.currentTimeMillis();

		if (personStatus == SHOOTING) {
			// A gap over 5 s restarts at aiming but leaves drawBitmap as it was until the next
			// aiming update.
			if (currentTime - lastShootTime > 5000) {
				lastShootTime = System.currentTimeMillis();
				SHOOTSTATUS = ALIVE;
			} else {
				if (SHOOTSTATUS == ALIVE) { // 瞄准
					updateShootStatus();
					drawBitmap = Shoot1Bmp[0];
				} else if (SHOOTSTATUS == FIREING) { // 开火
					updateFireStatus();
					fireBmp = Textures.fireBmp;
				} else if (SHOOTSTATUS == PREPAREING) {
					// Example cycle: a roll fires at t=10000, the flash ends near 10200,
					// Shoot1Bmp[1] shows until about 10700, and the next roll can come after about
					// 12200.
					if (currentTime - lastShootTime < 500) {
						drawBitmap = Shoot1Bmp[1];
					} else {
						SHOOTSTATUS = ALIVE;
						lastShootTime = System.currentTimeMillis();
					}

				}
			}
		} else if (personStatus == DEAD) {
			drawBitmap = DeadBmp[deadIndex];// 播放DEADBmp动画
			IntervalTime++;
			// The death animation counts calls, not milliseconds: 10 on frame 0, then 30 on frame
			// 1, then state CLEAR.
			if (deadIndex == 0) { // 死亡动画第一帧
				if (IntervalTime == 10) {
					IntervalTime = 0;
					deadIndex = 1;
				}

			} else {
				if (IntervalTime == 30) {
					IntervalTime = 0;
					deadIndex = 0;
					personStatus = CLEAR; // 死亡动画结束后消失
				}
			}
		}
	}

	/*****************************************************************/
	/******************************* Section 7 ***********************/
	/*****************************************************************/

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		// Drawn after super.onDraw so the flash sits on top, and only during the firing phase.
		if (personStatus == SHOOTING && SHOOTSTATUS == FIREING) { // 开火时绘制枪火
			c.drawBitmap(fireBmp, null, fireRect, null);
		}
	}
}
