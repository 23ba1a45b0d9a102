/*
 * Runs an enemy that walks back and forth along a row, stops now and then to stand, and dies when
 * a shot hits an opaque pixel of its current bitmap. The constructor prepares a mirroring matrix
 * and scales the walking range, hit bands and per-frame steps from bitmap pixels to screen units.
 * setBitmap can later swap the textures and redo that scaling. changeStatus moves at most one tick
 * per 120 ms, stepping a walk frame, a standing pause, a shooting phase or the death animation.
 * onDraw flips the bitmap horizontally while the person walks right.
 */
package com.ixravex.model;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import com.ixravex.activity.SoundManager;
import com.ixravex.board.Board;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;

/**
 * 移动(6帧) <---->站住，来回移动；射击状态下随机开火
 * 
 * 状态：1——站住，2——移动，3——射击，4——死亡动画，5——死亡后消失
 * 
 */

public class PersonModel4 extends Person {
	/*********************************************************************/
	private int BmpHeigh;

	private int BmpWidth;

	private long currentTime;

	/**
	 * Head and body bands are in bitmap pixels, divided by scaled_y during setup. The *1 pair
	 * applies while standing (state ALIVE) and the *2 pair otherwise.
	 */
	private float headHeight1 = 14; // 爆头高度

	private float bodyHeight1 = 31; // 击中身体

	private float headHeight2 = 26;

	private float bodyHeight2 = 38;

	// 每帧移动位移
	private float[] moveX = { 8F, 15F, 27F, 4F, 13F, 25F };

	private float fireRectX = 16;

	private float fireRectY = 23;

	private float fireRectWidth = 6;

	private float fireRectHeight = 6;

	/**
	 * Starts at 0, so the first changeStatus call only sets the clock, and the first real tick
	 * follows about 120 ms later.
	 */
	private long lastUpdateTime;

	private float shootProbability = 0.6F;// 出射的概率--两次之间

	// 射击流程
	private long lastShootTime; // 上次射击时间

	/*********************************************************************/
	private float scale;

	private Bitmap Active_leftBmp[] = new Bitmap[6]; // 面向左

	private Bitmap Active_rightBmp[] = new Bitmap[6]; // 面向右

	private int index = 0;

	private float distance = 0F;

	/**
	 * true walks left with a negative x offset; false walks right and makes onDraw mirror the
	 * bitmap.
	 */
	private boolean direction = true; // 运动方向

	/**
	 * Scaled by screenScale in the constructor; the walker turns at the first step that takes
	 * distance past this value.
	 */
	private float maxDistance = 100F; // 单向最大运动距离

	Matrix matrix = new Matrix();
	Camera camera = new Camera();
	RectF rf;
	Matrix tmpMatrix;

	// 构造函数
	public PersonModel4(int id, int positionID, float x, float y, float width,
			float height, float screenScale, Board gameBoard) {
		super(id, positionID, x, y, width, height, gameBoard);
		// 绕Y轴翻转180度的矩阵，用于向右移动时镜像绘制
		camera.save();
		camera.rotateY(180);
		camera.getMatrix(matrix);
		camera.restore();
		rf = new RectF();
		tmpMatrix = new Matrix();
		maxDistance *= screenScale;
		createPersonModel();
	}

	/**************************************************************************/
	/******************************** Section 1 *******************************/
	/**************************************************************************/

	/*****************************************************************
	 * 创建位图 常数值、具体的计算大小
	 * 
	 ******************************************************************/
	private void createPersonModel() {
		// With no Textures instance nothing is set up and scale stays 0, which also tells
		// setBitmap that there is no earlier scaling to undo.
		if (Textures._singleInstance != null) {
			AliveBmp = Textures.personAlive7Bmp;
			ShootBmp = Textures.personShoot7Bmp;
			DeadBmp = Textures.personDead7Bmp;

			Active_leftBmp = Textures.personActive_left7Bmp;
			Active_rightBmp = Textures.personActive_right7Bmp;
			// Status 2 is walking, written as a bare number throughout this class.
			personStatus = 2;
			drawBitmap = Active_leftBmp[0];

			getScaled(); // get scaled to calculate the real headHeight
							// bodyHeight
			headHeight1 /= scaled_y;
			bodyHeight1 /= scaled_y;
			headHeight2 /= scaled_y;
			bodyHeight2 /= scaled_y;

			// scale is screen units per bitmap pixel, the inverse of the sense of scaled_x: a
			// 50-unit rectangle over a 100-pixel frame gives 0.5, which halves each moveX step.
			scale = (rectPerson.right - rectPerson.left)
					/ drawBitmap.getWidth();
			Log.w("scaled_x", scale + "");
			for (int i = 0; i < 6; i++) {
				moveX[i] *= scale;

			}
		}
	}

	/*****************************************************************
	 * 换上自己需要的位图
	 * 
	 * @param personAliveBmp
	 * @param personShootBmp
	 * @param personDeadBmp
	 * @param personActive_leftBmp
	 * @param personActive_rightBmp
	 * 
	 ******************************************************************/
	public void setBitmap(Bitmap personAliveBmp, Bitmap personShootBmp,
			Bitmap[] personDeadBmp, Bitmap[] personActive_leftBmp,
			Bitmap[] personActive_rightBmp) {
		// Undoes the scaling of createPersonModel or an earlier call, so it is applied once.
		if (scale != 0) {
			// The undo relies on scaled_y still holding the value the bands were divided by, so it
			// has to run before getScaled below.
			headHeight1 *= scaled_y;
			bodyHeight1 *= scaled_y;
			headHeight2 *= scaled_y;
			bodyHeight2 *= scaled_y;
			for (int i = 0; i < 6; i++) {
				moveX[i] /= scale;
			}
		}
		AliveBmp = personAliveBmp;
		ShootBmp = personShootBmp;
		DeadBmp = personDeadBmp;
		Active_leftBmp = personActive_leftBmp;
		Active_rightBmp = personActive_rightBmp;
		personStatus = 2;
		// Setting new textures also puts the person back to walking, starting from the first left
		// frame.
		drawBitmap = Active_leftBmp[0];

		getScaled(); // get scaled to calculate the real headHeight bodyHeight
		headHeight1 /= scaled_y;
		bodyHeight1 /= scaled_y;
		headHeight2 /= scaled_y;
		bodyHeight2 /= scaled_y;

		scale = (rectPerson.right - rectPerson.left)
				/ drawBitmap.getWidth();
		Log.w("scaled_x", scale + "");
		for (int i = 0; i < 6; i++) {
			moveX[i] *= scale;
		}
	}

	private void changeActiveStatus() {

		// Each tick draws frame index and then moves by that frame's step, so the drawn frame and
		// the offset always match.
		if (direction) {// 向左的运动时
			drawBitmap = Active_leftBmp[index];
			index++;
			rectPerson.offset(-moveX[index - 1], 0);
			distance += moveX[index - 1];
			// After the sixth frame the cycle wraps, with a 30% chance to stop and stand; standing
			// keeps distance, so walking later resumes where it left off.
			if (index == 6) {
				index = 0;
				if (random.nextFloat() < 0.3) {
					personStatus = ALIVE;
					drawBitmap = AliveBmp;
				}
			}
			// Example at scale 1 and maxDistance 100: the six frames add up to 92, the next
			// frame's 8 reaches exactly 100, and the following 15 reaches 115, which is past the
			// limit, so the walker turns.
			if (distance > maxDistance) {
				distance = 0F;
				index = 0;
				direction = !direction;
			}
		} else {
			// The rightward walk draws the same left-facing frames; onDraw mirrors them because
			// direction is now false.
			drawBitmap = Active_leftBmp[index];
			index++;
			rectPerson.offset(moveX[index - 1], 0);
			distance += moveX[index - 1];
			if (index == 6) {
				index = 0;
				if (random.nextFloat() < 0.3) {
					personStatus = ALIVE;
					drawBitmap = AliveBmp;
				}
			}
			if (distance > maxDistance) {
				distance = 0F;
				index = 0;
				direction = !direction;
			}
		}
	}

	protected void initFireRectF(float x, float y) {
		fireRect = new RectF();
		fireRect.left = fireRectX + x;
		fireRect.top = fireRectY + y;
		fireRect.right = fireRect.left + fireRectWidth;
		fireRect.bottom = fireRect.top + fireRectHeight;
	}

	/**************************************************************************/
	/******************************** Section 2 *******************************/
	/**************************************************************************/

	/*****************************************************************

	 * <pre>
	 * isFeel 当前射击点位于人物矩形坐标 
	 * isKilled 击中点---不透明区域         
	 * isHeadShoot 爆头位置   
	 * isBodyShoot 躯体中弹
	 * 
	 * 判断顺序：爆头 -> 身体 -> 其它不透明区域
	 * </pre>
	 * 
	 ******************************************************************/

	private boolean isFeel(float center_x, float center_y) {
		return rectPerson.contains(center_x, center_y);
	}

	private boolean isKilled(float center_x, float center_y) {
		// Maps the point into drawBitmap's pixels, so the walking frames and the standing frame
		// each give their own hit shape.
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

	private boolean isHeadShoot(float center_x, float center_y) {

		if (personStatus == ALIVE) {// 站住状态与其它状态的头部高度不同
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
	/****************************************** Section 3 *********************/
	/**************************************************************************/
	@Override
	public int isShot(float center_x, float center_y) {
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
					// Unlike the other models, a transparent hit inside the rectangle leaves this
					// person's state unchanged.
					return Person.NONE;
				}
			}
		}
		return Person.NONE;
	}

	/**************************************************************************/
	/********************************** Section 4 *****************************/
	/**************************************************************************/

	private void killPerson() {
		personStatus = DEAD;
		deadIndex = 0;
		IntervalTime = 0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON4DEAD, 0.6F, 0.6F);
	}

	/**************************************************************************/
	/******************************* Section 5 ********************************/
	/**************************************************************************/

	private void uncoverPerson() {
		personStatus = SHOOTING;
	}

	private void updateShootStatus() {
		currentTime = System.currentTimeMillis();
		// A gap over 10 s only re-arms the clock, so a shooter coming back after a long pause
		// waits another 1.5 s before its first roll.
		if (currentTime - lastShootTime > 10000) { // 间隔过长则重新计时
			lastShootTime = System.currentTimeMillis();
		} else if (currentTime - lastShootTime > 1500) {
			if (random.nextFloat() < shootProbability) {
				SHOOTSTATUS = FIREING; // 开火
				fireIndex = 0;
				FireIntervalTime = 0;
			}
			// Re-armed whether or not the 60% roll fires, which gives one roll per 1.5 s window.
			lastShootTime = System.currentTimeMillis();
		}
	}

	/**************************************************************************/
	/********************************* Section 6 ******************************/
	/**************************************************************************/

	@Override
	public void changeStatus() {
		currentTime = System.currentTimeMillis();
		// The 5 s guard keeps a long pause from counting as a tick, and the 120 ms gate means a
		// caller that runs faster still sees only one step per 120 ms.
		if ((currentTime - lastUpdateTime) > 5000) { // 超过5秒未更新则重新计时
			lastUpdateTime = System.currentTimeMillis();
		} else if ((currentTime - lastUpdateTime) > 120) { // 每120ms更新一次状态
			if (personStatus == ALIVE) { // 站住
				IntervalTime++;
				// Every second tick, about 240 ms, a standing person rolls a 30% chance to start
				// walking again.
				if (IntervalTime >= 2) {
					drawBitmap = AliveBmp;
					if (random.nextFloat() < 0.3) {
						personStatus = 2;
					}
					IntervalTime = 0;
				}
			} else if (personStatus == SHOOTING) {
				drawBitmap = ShootBmp;
				// In this class a fire or prepare phase lasts one tick, and the next tick returns
				// to aiming with a fresh clock.
				if (SHOOTSTATUS == PREPAREING) { // 射击等待
					lastShootTime = System.currentTimeMillis();
					SHOOTSTATUS = ALIVE;
				} else if (SHOOTSTATUS == ALIVE) {
					updateShootStatus();
				} else {
					lastShootTime = System.currentTimeMillis();
					SHOOTSTATUS = ALIVE;
				}
			} else if (personStatus == DEAD) {
				drawBitmap = DeadBmp[deadIndex];
				IntervalTime++;
				if (deadIndex == 0) { // 死亡动画第一帧
					// The death animation runs for 3 ticks on frame 0 and 4 on frame 1, each tick
					// over 120 ms, then moves to state CLEAR.
					if (IntervalTime == 3) {
						IntervalTime = 0;
						deadIndex = 1;
					}
				} else {
					if (IntervalTime == 4) {
						IntervalTime = 0;
						deadIndex = 0;
						personStatus = CLEAR; // 死亡动画结束后消失
					}
				}
			} else if (personStatus == 2) { // 运动
				changeActiveStatus();
			}
			lastUpdateTime = System.currentTimeMillis();
		}
	}

	/**************************************************************************/
	/********************************* Section 7 ******************************/
	/**************************************************************************/

	@Override
	public void onDraw(Canvas c) {
		if (direction) {
			c.drawBitmap(drawBitmap, null, rectPerson, null);
		} else {
			// save and restore keep the mirror transform off everything drawn after this person.
			c.save();
			tmpMatrix = c.getMatrix();
			tmpMatrix.preConcat(matrix);
			c.setMatrix(tmpMatrix);
			// The mirror maps x to -x, so left and right are negated and swapped: with rectPerson
			// from 100 to 150, rf runs from -150 to -100 and lands back on 100 to 150.
			rf.left = -rectPerson.right;
			rf.right = -rectPerson.left;
			rf.top = rectPerson.top;
			rf.bottom = rectPerson.bottom;
			c.drawBitmap(drawBitmap, null, rf, null);
			c.restore();
		}

	}
}
