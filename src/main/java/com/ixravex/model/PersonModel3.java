/*
 * Runs one enemy that hides for a while, then takes aim and fires at random. It dies when a shot
 * lands on an opaque pixel of its current bitmap. The constructor sets the bitmaps, scales the hit
 * bands and muzzle-flash rectangle from bitmap pixels to screen units, and runs one changeStatus
 * pass. changeStatus moves personStatus between hiding, shooting, dying and cleared, and while
 * shooting it steps SHOOTSTATUS through aim, fire and lower, timing each phase from lastShootTime.
 * isShot sorts a hit into head, body, other, or a miss that exposes the person, and onDraw adds
 * the flash while firing.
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
 * SHOOT流程：躲避状态(到时间后随机转为射击) ---->瞄准----->开火 ----> 收枪 ---->回到瞄准
 * 中弹：进入死亡动画，播放音效
 * 
 */

public class PersonModel3 extends Person {
	/*********************************************************************/
	/******************************** Section A **************************/
	/*********************************************************************/
	private static final int SHOOT_WAITTING_TIME = 1500;// 1.5s

	private static final int s = 1000; // s*1ms

	/**
	 * Head and body bands are measured down from the top of the bitmap in bitmap pixels. The *1
	 * pair applies in state ALIVE (hiding) and the *2 pair in every other state, because the two
	 * poses differ.
	 */
	private float headHeight1 = 44; // 爆头高度

	private float bodyHeight1 = 127; // 击中身体

	private float headHeight2 = 45;

	private float bodyHeight2 = 130;

	/**
	 * Muzzle-flash rectangle, as an offset from the constructor's x and y plus a size, in bitmap
	 * pixels until initFireRectF divides these fields by the scale factors.
	 */
	private float fireRectX = 20;

	private float fireRectY = 8;

	private float fireRectWidth = 61;

	private float fireRectHeight = 63;

	private long lastUpdateTime = System.currentTimeMillis(); // 上次状态更新时间

	/**
	 * Only the first wait is 15 s; once it runs out without a switch to shooting, changeStatus
	 * sets it to 5 s for every later retry.
	 */
	private long AliveToShootTime = 15 * s; // 15s后才开始发起射击

	private float shootProbability = 0.6F;// 出射的概率--两次之间

	/*********************************************************************/
	/******************************** Section B **************************/
	/*********************************************************************/
	// 射击流程
	private long lastShootTime; // 上次射击时间

	/**
	 * Set at the start of changeStatus and read by updateFireStatus without a refresh, so the fire
	 * timer uses the time of the current update.
	 */
	private long currentTime; // 时间值

	/*****************************************************************/
	/********************************* Section C *********************/
	/*****************************************************************/
	/*******************************
	 * 
	 * AliveBmp -------->无枪的躲避位图 Shoot1Bmp --------->
	 * 有枪的瞄准位图 DeadBmp --------->
	 * 死亡动画 fireBmp --------->枪火位图
	 * 
	 * 状态：1——躲避，3——射击，4——死亡动画，5——死亡后消失
	 * 状态标记：personStatus；
	 * 
	 * 
	 *******************************/
	// 构造函数
	public PersonModel3(int id, int positionID, float x, float y, float width,
			float height, Board gameBoard) {
		super(id, positionID, x, y, width, height, gameBoard);
		createPersonModel();
		initFireRectF(x, y);
		// A person that starts in state SHOOTING still has lastShootTime 0, so this first update
		// takes the over-5-s branch and starts aiming at once.
		changeStatus();
	}

	/**************************************************************************/
	/******************************** Section 1 *******************************/
	/**************************************************************************/
	/*******************************************************
	 * 
	 * 设置人物位图，随机初始状态，按缩放比例换算判定高度
	 * 
	 *******************************************************/
	private void createPersonModel() {
		AliveBmp = Textures.personAlive3Bmp;
		// Shoot1Bmp and DeadBmp are later read at indexes 0 and 1, so each texture array needs at
		// least two frames.
		Shoot1Bmp = Textures.personShoot3Bmp;// 2张
		DeadBmp = Textures.personDead3Bmp;// 2张

		// Half of all persons start already shooting and the rest start hiding; a shooting start
		// still shows AliveBmp until the constructor's changeStatus call swaps in the aiming
		// frame.
		if (random.nextFloat() < 0.5f) {
			personStatus = SHOOTING;
		} else
			personStatus = ALIVE;
		drawBitmap = AliveBmp;
		getScaled(); // get scaled to calculate the real headHeight bodyHeight
		// isKilled multiplies screen offsets by scaled_y to reach bitmap pixels, so dividing
		// converts the other way: with scaled_y 2, headHeight1 44 becomes a 22-unit band below
		// rectPerson.top.
		headHeight1 /= scaled_y;
		bodyHeight1 /= scaled_y;
		headHeight2 /= scaled_y;
		bodyHeight2 /= scaled_y;
	}

	/*************************************************************
	 * 
	 * FIRE矩形初始化数据
	 * 
	 *************************************************************/
	protected void initFireRectF(float x, float y) {
		fireRect = new RectF();
		// Converted in place, so these fields stay in screen units only because the constructor
		// calls this once, after createPersonModel has set scaled_x and scaled_y.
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
	 * isBodyShoot 击中身体
	 * 
	 * 判断顺序：爆头 -> 身体 -> 其它不透明区域
	 * </pre>
	 * 
	 ******************************************************************/
	private boolean isFeel(float center_x, float center_y) {
		return rectPerson.contains(center_x, center_y);
	}

	private boolean isKilled(float center_x, float center_y) {
		// Maps the screen point into the current drawBitmap's pixel grid; drawBitmap changes with
		// state, so the same point can hit while aiming and miss while hiding.
		int pointx = Math.round((center_x - rectPerson.left) * scaled_x);
		int pointy = Math.round((center_y - rectPerson.top) * scaled_y);
		if (pointx < 0 || pointx >= drawBitmap.getWidth() || pointy < 0
				|| pointy >= drawBitmap.getHeight()) {
			return false;
		}
		// Only a pixel equal to Color.TRANSPARENT counts as a miss; any other value, including a
		// partly transparent pixel, is a hit.
		if (drawBitmap.getPixel(pointx, pointy) == Color.TRANSPARENT) {
			return false;
		} else {
			return true;
		}
	}

	private boolean isHeadShoot(float center_x, float center_y) {

		if (personStatus == ALIVE) {// 躲避状态与射击状态的头部高度不同
			if ((rectPerson.top + headHeight1) >= center_y) {
				return isKilled(center_x, center_y);
			}
		} else {
			if ((rectPerson.top + headHeight2) >= center_y) {
				return isKilled(center_x, center_y);
			}
		}

		return false;
	}

	private boolean isBodyShoot(float center_x, float center_y) {
		if (personStatus == ALIVE) {
			// The body band also starts at the top, so it covers the head band; isShot reaches
			// this test only after the head test has failed.
			if ((rectPerson.top + bodyHeight1) >= center_y) {
				return isKilled(center_x, center_y);
			}
		} else {
			if ((rectPerson.top + bodyHeight2) >= center_y) {
				return isKilled(center_x, center_y);
			}
		}
		return false;
	}

	/**************************************************************************/
	/****************************************** Section 4 *********************/
	/**************************************************************************/
	@Override
	public int isShot(float center_x, float center_y) {
		// Dead and cleared persons ignore shots and report NONE, and so does any point outside
		// rectPerson.
		if (personStatus != DEAD && personStatus != CLEAR) {
			if (isFeel(center_x, center_y)) {
				if (isHeadShoot(center_x, center_y)) {
					killPerson();
					return Person.HEADSHOOT;// 爆头
				} else if (isBodyShoot(center_x, center_y)) {
					killPerson();
					return Person.BODYSHOOT;// 击中身体
				} else if (isKilled(center_x, center_y)) {
					killPerson();
					return Person.FOOTSHOOT;// 击中其它部位
				} else {
					// A shot inside the rectangle that lands on a transparent pixel does no harm,
					// but it switches a hiding person to shooting.
					uncoverPerson();
					return Person.UNCOVER;// 未击中，暴露
				}
			}
		}
		return Person.NONE; // 没有射中任何Person
	}

	/***************************************************************************
	 * 
	 * 中弹死亡，播放音效；未命中则转为射击状态
	 * 
	 **************************************************************************/
	private void killPerson() {
		// Resetting deadIndex and IntervalTime makes changeStatus start the death animation on its
		// first frame with a fresh count.
		personStatus = DEAD; // 中弹
		deadIndex = 0;
		IntervalTime = 0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON3DEAD, 0.6f, 0.6f);
	}

	private void uncoverPerson() {
		personStatus = SHOOTING; // 转为射击状态
	}

	/**************************************************************************/
	/******************************* Section 5 ********************************/
	/**************************************************************************/

	/*******************************************************************
	 * 
	 * 每隔SHOOT_WAITTING_TIME按shootProbability随机开火
	 * 
	 *******************************************************************/
	private void updateShootStatus() {
		currentTime = System.currentTimeMillis();
		// The clock is reset whether or not the roll fires, so each 1.5 s window gets exactly one
		// 60% roll.
		if (currentTime - lastShootTime > SHOOT_WAITTING_TIME) {
			if (random.nextFloat() < shootProbability) {
				SHOOTSTATUS = FIREING; // 开火
				fireIndex = 0;
				FireIntervalTime = 0;
				// When gameBoard.isHoldingOn() is true, the fire sound plays at 0.2 volume instead
				// of 0.6.
				if (gameBoard.isHoldingOn()) {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON3FIRE, 0.2f, 0.2f);
				} else {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON3FIRE, 0.6F, 0.6F);
				}
			}
			lastShootTime = System.currentTimeMillis();
		}
	}

	// 枪火显示200ms后结束开火
	private void updateFireStatus() {
		// lastShootTime was set when firing began, so the flash lasts about 200 ms; the reset on
		// leaving this phase times the 500 ms lowering phase.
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
		if (personStatus == ALIVE) {
			drawBitmap = AliveBmp;
			if ((currentTime - lastUpdateTime) > AliveToShootTime) {
				// After the wait, each update has a 40% chance to start shooting. A failed roll
				// re-arms a 5 s wait, so a failed roll at 15.1 s puts the next roll after about
				// 20.1 s.
				if (random.nextFloat() < 0.4) {
					personStatus = SHOOTING;
				} else {
					AliveToShootTime = 5 * s;
					lastUpdateTime = System.currentTimeMillis();
				}
			}
		} else if (personStatus == SHOOTING) {
			// Every shooting phase refreshes lastShootTime, so this branch runs only on entry to
			// state SHOOTING or after a gap of more than 5 s. It restarts the cycle at aiming.
			if (currentTime - lastShootTime > 5 * s) { // 超过5秒重新进入瞄准
				lastShootTime = System.currentTimeMillis();
				drawBitmap = Shoot1Bmp[0];
				// SHOOTSTATUS reuses the ALIVE constant to mean aiming.
				SHOOTSTATUS = ALIVE;

			} else {
				// Example cycle: aim until a roll fires at t=10000, flash until about 10200, show
				// the lowered frame Shoot1Bmp[1] until about 10700, then aim again with the next
				// roll after about 12200.
				if (SHOOTSTATUS == ALIVE) { // 瞄准
					updateShootStatus();
					drawBitmap = Shoot1Bmp[0];
				} else if (SHOOTSTATUS == FIREING) { // 开火
					updateFireStatus();
					fireBmp = Textures.fireBmp;
				} else if (SHOOTSTATUS == PREPAREING) {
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
			// The death animation counts calls, not milliseconds: 10 calls on frame 0, then 30 on
			// frame 1, then state CLEAR.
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
		// Drawn after super.onDraw so the flash appears on top, and only during the firing phase
		// of SHOOTING.
		if (personStatus == SHOOTING && SHOOTSTATUS == FIREING) { // 开火时绘制枪火
			c.drawBitmap(fireBmp, null, fireRect, null);
		}
	}

}
