/*
 * Base for an on-screen enemy: it holds the figure's screen rectangle, the bitmaps for each phase,
 * and a serializable PersonMemo of its construction arguments. Two integers track state,
 * personStatus for the overall phase and SHOOTSTATUS for the sub-state while shooting. Subclasses
 * load bitmaps, advance both in changeStatus, and classify touches in isShot, where this base
 * reports NONE. onDraw stretches whichever drawBitmap is current into rectPerson.
 */
package com.ixravex.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.ixravex.board.Board;
import com.ixravex.util.Debug;
import com.ixravex.util.Utility;

import java.io.Serializable;
import java.util.Random;

/**
 * 此类为人物的抽象类
 *
 */
@SuppressWarnings("serial")
public class Person implements Serializable {
	
	/**
	 * Filled from the constructor arguments; Person does not write it again, so it keeps the
	 * starting placement.
	 */
	public static class PersonMemo implements Serializable {
		private static final long serialVersionUID = -6542917477553344928L;
		public int id;
		public int positionID;
		public float x;
		public float y;
		public float width;
		public float height;
	}

	private static final long serialVersionUID = -70572393942593343L;

	public static final int NONE = -1;
	
	/**
	 * Hit results returned by isShot, separate from the status values below, so HEADSHOOT and
	 * SHOOTING sharing 3 does not clash.
	 */
	public static final int UNCOVER = 0;
	public static final int BODYSHOOT = 2;
	public static final int HEADSHOOT = 3;
	public static final int FOOTSHOOT = 4;
	
	/**
	 * ALIVE and AIMING share 1, so comparisons cannot tell them apart; PREPAREING, ALIVE and
	 * FIREING are reused as SHOOTSTATUS values.
	 */
	public static final int ALIVE = 1; //活着（未瞄准）--》瞄准--》未瞄准--》。。。
	public static final int AIMING = 1; //瞄准状态
	public static final int DEAD = 4; //死亡动画--》孤魂野鬼
	public static final int FIREING = 2; //射击状态（开火和停火）--》 人物身上
	public static final int SHOOTING = 3; //射击（准备开火和准备停火），（射击）--》人物身上，（未射击）--》孤魂野鬼
	public static final int PREPAREING = 0; //准备瞄准（隐藏，并且渐变显示）--》准备射击
	public static final int CLEAR = 5; //底层的恶魂状态
	public static final int HURT = 6; //扔手雷的状态
	public static final int DIVE = 7;
	
	protected static Random random = Utility.random;
	protected RectF rectPerson = new RectF();
	protected RectF rectFire = new RectF();
	public PersonMemo memo = new PersonMemo();
	
	protected Bitmap drawBitmap;
	
	//三张瞄准,发射,死亡的图片
	protected Bitmap AliveBmp;
	protected Bitmap ShootBmp;
	protected Bitmap fireBmp;
	protected RectF fireRect;
	
	//射击状态下的动画,开火和停火
	protected Bitmap[] Shoot1Bmp=new Bitmap[2];

	protected int deadIndex = 0;
	protected int fireIndex = 0;
	protected int IntervalTime = 0;
	protected int FireIntervalTime = 0;
	//死亡状态下的视频
	protected Bitmap[] DeadBmp = new Bitmap[2];//底层该状态为0
	protected Bitmap[] FireBmp = new Bitmap[2];
	//射击的子状态
	protected int SHOOTSTATUS;
	protected int personStatus;
	
	/**
	 * Bitmap pixels per screen unit, set by getScaled: multiplying a screen offset by it gives a
	 * pixel position, dividing a pixel size by it gives screen units.
	 */
	protected float scaled_x, scaled_y; // 放大倍数
	
	private float leftVolume = 1.0f;
	private float rightVolume = 1.0f;
	
	protected int ID; // 物体id
	protected int positionID; // 位置id
	
	protected Board gameBoard;
		
	//人物活着--》射击，然后才会死亡
	public Person(int personID, int positionID, float x, float y, float width, float height, Board gameBoard) {
		rectPerson.set(x, y, x+width, y+height);
		this.gameBoard = gameBoard;
		this.ID = personID;
		this.positionID = positionID;
		this.SHOOTSTATUS = ALIVE;
		
		memo.id = personID;
		memo.positionID = positionID;
		memo.x = x;
		memo.y = y;
		memo.width = width;
		memo.height = height;
	}

	public int getPositionID() {
		return positionID;
	}

	public int getPersonId() {
		return ID;
	}

	public int getPersonStatus() {
		return personStatus;
	}

	/**
	 * Outside SHOOTING the sub-state reads as PREPAREING, hiding whatever SHOOTSTATUS the person
	 * kept from an earlier phase.
	 */
	public int getShootingStatus() {
		return personStatus == SHOOTING ? SHOOTSTATUS : PREPAREING;
	}
	
	public float getPersonFootPosition() {
		return rectPerson.bottom;
	}

	//人物位图与屏幕的比例关系
	protected void getScaled() {
		// Needs drawBitmap set first. Example: a 200-pixel-wide bitmap in a 100-wide rectangle
		// gives scaled_x = 2.
		scaled_x = drawBitmap.getWidth() / (rectPerson.right - rectPerson.left);
		scaled_y = drawBitmap.getHeight() / (rectPerson.bottom - rectPerson.top);
	}

	public int isShot(float x, float y) {
		return NONE;
	}

	public void changeStatus() {
		Debug.debug("changeStatus --- person");
	}

	//画图
	public void onDraw(Canvas c) {
		c.drawBitmap(drawBitmap, null, rectPerson, null);
	}

}
