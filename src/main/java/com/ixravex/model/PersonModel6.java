/*
 * An enemy that starts in the SHOOTING status and stays there until any hit on an opaque pixel
 * kills it. The constructor loads its textures, converts its pixel constants to screen units,
 * places the flame rectangle, and runs one changeStatus call so that the firing cycle starts. Each
 * later changeStatus call does one of two things. It steps the SHOOTSTATUS sub-state through
 * ALIVE, FIREING and PREPAREING by wall-clock time, or it plays the death animation until CLEAR.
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
 * Enemy that stays in the shooting cycle (status SHOOTING) until it is hit. Any hit on an opaque
 * pixel kills it in one shot.
 */
public class PersonModel6 extends Person{
	/**
	 * Head and body limits are measured in bitmap pixels down from the figure's top, and
	 * createPersonModel divides them by scaled_y to get screen units.
	 */
	private float headHeight1 = 16;
	private float bodyHeight1 = 50;
	/**
	 * The flame offset and size are in bitmap pixels relative to the figure's position, and
	 * initFireRectF converts them to screen units.
	 */
	private float fireRectX = 72;
	private float fireRectY = -2;
	private float fireRectWidth = 38;
	private float fireRectHeight = 39;
	/**
	 * This starts at 0, so the constructor's changeStatus call finds more than 5000 ms elapsed and
	 * sets SHOOTSTATUS to ALIVE.
	 */
	private long lastShootTime;
	private long lastUpdateTime = System.currentTimeMillis();
	private long currentTime;
	
	private long AliveToShootTime = 15000;// 从站立状态进入射击状态的间隔时间
	private float shootProbability = 0.6f;//射击状态下开枪的概率
	
	public PersonModel6(int id,int positionID,float x, float y,float width,float height,Board gameBoard){
		super(id,positionID,x,y,width,height,gameBoard);
		createPersonModel();
		initFireRectF(x, y);
		changeStatus();
	}

	/**
	 * 创建人物模型
	 */
	private void createPersonModel(){
		Shoot1Bmp=Textures.personShoot5Bmp;
		DeadBmp=Textures.personDead5Bmp;
		personStatus=SHOOTING;
		drawBitmap=Shoot1Bmp[0];
		// This must run before the divisions below and before initFireRectF, because both read
		// scaled_x and scaled_y.
		getScaled();
		headHeight1/=scaled_y;
		bodyHeight1/=scaled_y;
	}
	
	/**
	 * 初始化人物开枪的火焰范围的位置
	 * @param x 人物的位置x坐标
	 * @param y 人物的位置y坐标
	 */
	protected void initFireRectF(float x,float y){
		fireRect=new RectF();
		// The fields are divided in place, so this runs once, from the constructor.
		fireRectX/=scaled_x;
		fireRectY/=scaled_y;
		fireRectWidth/=scaled_x;
		fireRectHeight/=scaled_y;
		
		fireRect.left = fireRectX+x;
		fireRect.top = fireRectY+y;
		fireRect.right = fireRect.left+fireRectWidth;
		fireRect.bottom = fireRect.top+fireRectHeight;
		fireBmp=Textures.fireBmp;
	}
	
	private boolean isFeel(float center_x,float center_y){
		if (rectPerson.contains(center_x, center_y)) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 判断点(x,y)是不是在图片非透明的部分上
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isKilled(float x ,float y){
		// The point is mapped back to a drawBitmap pixel by undoing the screen scaling; with left
		// 100, scaled_x 2 and x 130, column 60 is read.
		int pointx = Math.round((x-rectPerson.left)*scaled_x);
		int pointy = Math.round((y-rectPerson.top)*scaled_y);
		if ((pointx>=0 && pointx<drawBitmap.getWidth()) 
				&& (pointy>=0 && pointy<drawBitmap.getHeight())) {
			if (drawBitmap.getPixel(pointx, pointy)!=Color.TRANSPARENT) {
				return true;	
			}else {
				return false;
			}
		}else {
			return false;
		}
	}
	
	/**
	 * 判断是否爆头
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isHeadShoot(float x,float y){
		// Everything from the top down to headHeight1 counts as head; with top 100 and headHeight1
		// 16, any y up to 116 on an opaque pixel is a head shot.
		if (rectPerson.top + headHeight1>=y) {
			if (isKilled(x, y)) {
				return true;
			}
		}else {
			return false;
		}
		return false;
	}
	
	/**
	 * 判断是否打到身体
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean isBodyShoot(float x,float y){
		
		// This range also covers the head, but isShot tests the head first, so only points between
		// the two limits end up here.
		if (rectPerson.top + bodyHeight1>=y) {			
			if (isKilled(x, y)) {
				return true;
			}
		}else {
			return false;
		}
		return false;
	}

	/**
	 * 判断浮点x,y是否命中此人，如是则同时改变此人模型的存活状态和图片
	 * @param x 屏幕坐标x，非cube坐标x
	 * @param y 屏幕坐标y，非cube坐标y
	 * @return 3代表爆头，2代表打到身体，4代表打到其他部位，0代表打到掩体，-1代表没命中人物
	 */
	@Override
	public int isShot(float x ,float y){
		if ((personStatus==DEAD) || (personStatus==CLEAR)) {
			return Person.NONE;
		}
		// Inside the bounds, an opaque pixel kills in any zone, and a transparent pixel counts
		// only as cover.
		if (isFeel(x,y)) {
			if (isHeadShoot(x,y)) {
				killPerson();
				return Person.HEADSHOOT;
			}else if (isBodyShoot(x,y)) {
				killPerson();
				return Person.BODYSHOOT;
			}else if (isKilled(x,y)) {
				killPerson();
				return Person.FOOTSHOOT;
			}else {
				uncoverPerson();
				return Person.UNCOVER;
			}
		}else {
			return Person.NONE;
		}
	}
	
	/**
	 * 杀死该人物，则该人物的状态发生改变
	 */
	private void killPerson() {
		personStatus=DEAD;
		deadIndex=0;
		IntervalTime=0;
		SoundManager.playSound(SoundsConstants.SOUND_PERSON6DEAD, 0.6f, 0.6f);	
	}

	/**
	 * 击中掩体，人物状态改变
	 */
	private void uncoverPerson() {
		personStatus=SHOOTING;
	}
	
	/**
	 * 随机开枪
	 */
	private void updateShootStatus(){
		currentTime = System.currentTimeMillis();
		// Every attempt resets lastShootTime, whether it fires or not, which gives one 60% roll
		// per 1500 ms.
		if (currentTime - lastShootTime > 1500) {			
			if ((random.nextFloat() < shootProbability)) {//随机确定射击概率
				SHOOTSTATUS = FIREING;
				fireIndex=0;
				FireIntervalTime = 0;
				if (gameBoard.isHoldingOn()) {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON6FIRE, 0.7f, 0.7f);
				}else {
					SoundManager.playSound(SoundsConstants.SOUND_PERSON6FIRE, 0.2f, 0.2f);
				}
			}
			lastShootTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * 开枪状态2，显示火焰，超时后结束开枪
	 */
	private void updateFireStatus(){
		// This reads currentTime as set by changeStatus, and the flame shows for 200 ms before
		// PREPAREING restarts the clock.
		if (currentTime - lastShootTime<200) {			
			fireBmp=Textures.fireBmp;
		}else {
			SHOOTSTATUS = PREPAREING;
			lastShootTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * 以一定的时间间隔改变人物状态
	 */
	@Override
	public void changeStatus(){
		currentTime = System.currentTimeMillis();
		if (personStatus==SHOOTING) {//static status
			if (currentTime - lastShootTime >5000) {
				lastShootTime = System.currentTimeMillis();
				SHOOTSTATUS = ALIVE;//状态改变为弯腰状态
			}else if (SHOOTSTATUS == ALIVE) {//弯腰状态
				updateShootStatus();
				drawBitmap=Shoot1Bmp[0];
			}else if (SHOOTSTATUS == FIREING) {//打枪状态
				updateFireStatus();
				fireBmp=Textures.fireBmp;
			}else if (SHOOTSTATUS == PREPAREING) {//回到站立状态
				// The second shoot frame is held for 500 ms after the flame, before the next roll.
				if (currentTime - lastShootTime<500) {
					drawBitmap=Shoot1Bmp[1];
				}else {
					SHOOTSTATUS = ALIVE;
					lastShootTime = System.currentTimeMillis();
				}
			}
		}else if (personStatus==DEAD) {//dead status
			drawBitmap = DeadBmp[deadIndex];
			
			// The death animation counts calls, not milliseconds: DeadBmp[0] is shown for 10
			// calls, then DeadBmp[1] for 30, then the status becomes CLEAR.
			IntervalTime++;
			if (deadIndex == 0 ) {
				if (IntervalTime==10) {
					IntervalTime=0;
					deadIndex=1;
				}
			}else {
				if (IntervalTime==30) {// 结束动画，回到彻底死亡状态
					IntervalTime=0;
					deadIndex=0;
					personStatus=CLEAR;
				}
			}
		}
	}
	
	/**
	 * 绘制人物模型
	 */
	@Override
	public void onDraw(Canvas c){
		super.onDraw(c);
		// The whole flame bitmap is stretched into fireRect, and only during FIREING.
		if ((personStatus == SHOOTING) && (SHOOTSTATUS == FIREING)) {
			c.drawBitmap(fireBmp, null, fireRect, null);
		}
	}
}
