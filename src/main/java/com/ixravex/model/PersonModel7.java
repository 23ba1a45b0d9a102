/*
 * A two-hit enemy: the first hit wounds it (HURT) and the second kills it. When the textures are
 * loaded, it starts either standing (ALIVE) or shooting with equal chance, its pixel limits are
 * scaled to screen units, and it gets three flame rectangles, one per shooting frame. Each
 * changeStatus call can move it from ALIVE into SHOOTING after a random wait, or run a 1300 ms
 * burst that alternates shooting frames and flame positions. A call can also return it from HURT
 * straight into firing after 600 ms, or step the death animation until CLEAR.
 */
package com.ixravex.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.ixravex.activity.SoundManager;
import com.ixravex.board.Board;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;

public class PersonModel7 extends Person{
	/**
	 * These limits are measured from the figure's top in bitmap pixels; the 1 pair applies while
	 * ALIVE and the 2 pair in every other status, and all four are divided by scaled_y.
	 */
	private float headHeight1 = 35;
	private float bodyHeight1 = 125;
	private float headHeight2 = 45;
	private float bodyHeight2 = 135;
	private Bitmap[] x_ShootBmp;
	/**
	 * Each flame rectangle matches one entry of x_ShootBmp and is chosen by fireIndex in onDraw;
	 * the three rectangles differ only in their x offset.
	 */
	private RectF[] x_rectFire;
	private float[] fireRectX = {66,71,82};
	private float[] fireRectY = {28,28,28};
	private float[] fireRectWidth = {71,71,71};
	private float[] fireRectHeight = {73,73,73};
	
	private Bitmap hurtBmp;//被打中
	
	private long lastShootTime = System.currentTimeMillis();
	private long lastUpdateTime = System.currentTimeMillis();
	private long currentTime;
	
	/**
	 * This counts hits left; killPerson decrements it, so the first hit wounds and the second
	 * kills.
	 */
	private int health = 2;
	
	private long AliveToShootTime = 20000;//从站立状态进入射击状态的间隔时间
	private float shootProbability = 0.8f;//射击状态下开枪的概率
	
	public PersonModel7(int id,int positionID,float x, float y,float width,float height,Board gameBoard){
		super(id,positionID,x,y,width,height,gameBoard);
		x_rectFire=new RectF[3];
		x_ShootBmp=new Bitmap[3];
		createPersonModel();
		initFireRectF(x, y);	
		changeStatus();
	}
	
	/**
	 * 创建人物模型，给图片资源赋值
	 */
	private void createPersonModel(){
		// Without the texture singleton, nothing is assigned or scaled here, and setBitmap can
		// supply the bitmaps and scaling instead.
		if (Textures._singleInstance!=null) {	
			AliveBmp=Textures.personAlive6Bmp;
			x_ShootBmp=Textures.personShoot6Bmp;
			DeadBmp=Textures.personDead6Bmp;
			fireBmp=Textures.fireBmp;
			hurtBmp=Textures.personHurt6Bmp;
			
			if (random.nextFloat()<0.5) {				
				personStatus=SHOOTING;
				drawBitmap=x_ShootBmp[0];
			}else {
				personStatus=ALIVE;
				drawBitmap=AliveBmp;
			}
			getScaled();
			headHeight1/=scaled_y;
			bodyHeight1/=scaled_y;
			headHeight2/=scaled_y;
			bodyHeight2/=scaled_y;
		}
	}
	/**
	 * 给人物模型设置图片资源
	 * @param personAliveBmp 人物站立状态对应的图片
	 * @param personShootBmp 人物射击状态对应的图片
	 * @param personDeadBmp 人物死亡状态对应的图片
	 */
	public void setBitmap(Bitmap personAliveBmp,Bitmap[] personShootBmp,Bitmap[] personDeadBmp,Bitmap fireBmp,Bitmap personHurtBmp){
		
		AliveBmp=personAliveBmp;
		x_ShootBmp=personShootBmp;
		DeadBmp=personDeadBmp;
		this.fireBmp = fireBmp;
		hurtBmp = personHurtBmp;
		
		// Only 20% of figures start shooting here, against 50% in createPersonModel.
		if (random.nextFloat()<0.2) {				
			personStatus=SHOOTING;
			drawBitmap=x_ShootBmp[0];
		}else {
			personStatus=ALIVE;
			drawBitmap=AliveBmp;
		}
		// Undoes the division of createPersonModel or an earlier call, so it is applied once.
		if (scaled_y != 0) {
			headHeight1*=scaled_y;
			bodyHeight1*=scaled_y;
			headHeight2*=scaled_y;
			bodyHeight2*=scaled_y;
		}
		getScaled();
		headHeight1/=scaled_y;
		bodyHeight1/=scaled_y;
		headHeight2/=scaled_y;
		bodyHeight2/=scaled_y;
	}
	
	/**
	 * 初始化人物开枪的火焰范围的位置
	 * @param x 人物的位置x坐标
	 * @param y 人物的位置y坐标
	 */
	protected void initFireRectF(float x,float y){
		fireRect=new RectF();
		int i;
		// The first loop converts the offsets and sizes to screen units, and the second places
		// each rectangle at the figure's position; the in-place divisions mean this runs once.
		for (i = 0; i < 3; i++) {
			fireRectX[i]/=scaled_x;
			fireRectY[i]/=scaled_y;
			fireRectWidth[i]/=scaled_x;
			fireRectHeight[i]/=scaled_y;
		}
		for (i = 0; i < 3; i++) {
			x_rectFire[i] = new RectF();
			x_rectFire[i].left = fireRectX[i]+x;
			x_rectFire[i].top = fireRectY[i]+y;
			x_rectFire[i].right = x_rectFire[i].left + fireRectWidth[i];
			x_rectFire[i].bottom = x_rectFire[i].top + fireRectHeight[i];
		}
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
		// The screen point is mapped back to a drawBitmap pixel, so a hit follows whichever frame
		// is on screen, and points outside the bitmap miss.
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
		// The standing pose uses the shorter limit. With top 200 and scaled_y 1, y = 240 is a head
		// hit while SHOOTING or HURT (limit 245) but not while ALIVE (limit 235).
		if (personStatus==ALIVE) {			
			if (rectPerson.top + headHeight1>=y) {
				if (isKilled(x, y)) {
					return true;
				}
			}else {
				return false;
			}
		}else {
			if (rectPerson.top + headHeight2 >=y) {			
				if (isKilled(x, y)) {
					return true;
				}
			}else {
				return false;
			}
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
		if (personStatus==ALIVE) {			
			if (rectPerson.top + bodyHeight1>=y) {			
				if (isKilled(x, y)) {
					return true;
				}
			}else {
				return false;
			}
		}else {
			if (rectPerson.top + bodyHeight2>=y) {			
				if (isKilled(x, y)) {
					return true;
				}
			}else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 判断浮点x,y是否命中此人，如是则同时改变此人模型的存活状态和图片
	 * @param x 屏幕坐标x，非cube坐标x
	 * @param y 屏幕坐标y，非cube坐标y
	 * @return 3代表爆头，2代表打到身体，4代表打到其他部位，0代表打到掩体或只受伤未死，-1代表没命中人物
	 */
	@Override
	public int isShot(float x ,float y){
		if ((personStatus==DEAD) || (personStatus==CLEAR)) {
			return Person.NONE;
		}
		// A figure in HURT can still be hit, so a second hit during its 600 ms wounded window
		// kills it.
		if (isFeel(x,y)) {
			if (isHeadShoot(x,y)) {
				killPerson();
				// killPerson may only wound the figure (status HURT). The first hit therefore
				// returns UNCOVER, and only the killing hit returns HEADSHOOT.
				return personStatus==DEAD ? Person.HEADSHOOT : Person.UNCOVER;
			}else if (isBodyShoot(x,y)) {
				killPerson();
				return personStatus==DEAD ? Person.BODYSHOOT : Person.UNCOVER;
			}else if (isKilled(x,y)) {
				killPerson();
				return personStatus==DEAD ? Person.FOOTSHOOT : Person.UNCOVER;
			}else {
				uncoverPerson();
				return Person.UNCOVER;
			}
		}
		return Person.NONE;
	}
	
	/**
	 * 杀死该人物，则该人物的状态发生改变
	 */
	private void killPerson() {
		// Because health starts at 2, the first call always takes the HURT branch, and
		// lastUpdateTime starts the 600 ms timer that changeStatus reads.
		health--;
		if (health>0) {			
			personStatus=HURT;
			lastUpdateTime=System.currentTimeMillis();
			SoundManager.playSound(SoundsConstants.SOUND_BOSSHURT, 0.8f, 0.8f);
			drawBitmap = hurtBmp;
		}else {
			personStatus=DEAD;
			deadIndex=0;
			IntervalTime=0;
			SoundManager.playSound(SoundsConstants.SOUND_BOSSDEAD, 0.6f, 0.6f);
		}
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
		
		// This reads currentTime as set by changeStatus, not the clock. Every attempt resets
		// lastShootTime, which gives one 80% roll per 1500 ms.
		if (currentTime - lastShootTime > 1500) {			
			if ((random.nextFloat() < shootProbability)) {//随机确定射击概率
				SHOOTSTATUS = FIREING;
				fireIndex=1;
				FireIntervalTime = 0;
				
			}
			lastShootTime = System.currentTimeMillis();
		}
	
	}
	
	/**
	 * 开枪状态2，按时间切换开枪图片和火焰位置，并播放开枪音效
	 */
	private void updateFireStatus(){
	
		// The frames change every 100 ms, running 1, 0, 1, 2 three times and ending on 1 before
		// 1300 ms, and fireIndex follows so the flame stays on the gun; 450 ms after lastShootTime
		// gives frame 1 and flame rectangle 1.
		if (currentTime - lastShootTime<100) {			
			drawBitmap=x_ShootBmp[1];
			fireIndex=1;
		}else if (currentTime - lastShootTime<200) {			
			drawBitmap=x_ShootBmp[0];
			fireIndex=0;
		}else if (currentTime - lastShootTime<300) {			
			drawBitmap=x_ShootBmp[1];
			fireIndex=1;
			// The fire sound is requested on each update that falls in the 200 to 300 ms slot.
			if (gameBoard.isHoldingOn()) {
				SoundManager.playSound(SoundsConstants.SOUND_BOSSFIRE, 0.1f, 0.1f);
			}else {
				SoundManager.playSound(SoundsConstants.SOUND_BOSSFIRE, 0.3f, 0.3f);
			}
		}else if (currentTime - lastShootTime<400) {			
			drawBitmap=x_ShootBmp[2];
			fireIndex=2;
		}else if (currentTime - lastShootTime<500) {			
			drawBitmap=x_ShootBmp[1];
			fireIndex=1;
		}else if (currentTime - lastShootTime<600) {			
			drawBitmap=x_ShootBmp[0];
			fireIndex=0;
		}else if (currentTime - lastShootTime<700) {			
			drawBitmap=x_ShootBmp[1];
			fireIndex=1;
		}else if (currentTime - lastShootTime<800) {			
			drawBitmap=x_ShootBmp[2];
			fireIndex=2;
		}else if (currentTime - lastShootTime<900) {			
			drawBitmap=x_ShootBmp[1];
			fireIndex=1;
		}else if (currentTime - lastShootTime<1000) {			
			drawBitmap=x_ShootBmp[0];
			fireIndex=0;
		}else if (currentTime - lastShootTime<1100) {			
			drawBitmap=x_ShootBmp[1];
			fireIndex=1;
		}else if (currentTime - lastShootTime<1200) {			
			drawBitmap=x_ShootBmp[2];
			fireIndex=2;
		}else if (currentTime - lastShootTime<1300) {			
			drawBitmap=x_ShootBmp[1];
			fireIndex=1;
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
		if (personStatus==ALIVE) {
			drawBitmap=AliveBmp;
			// lastUpdateTime is set at construction, so the first 40% roll comes 20000 ms after
			// creation, and each failed roll waits 5000 ms for the next.
			if (currentTime - lastUpdateTime > AliveToShootTime) {
				if (random.nextFloat()<0.4) {
					personStatus=SHOOTING;
					drawBitmap=x_ShootBmp[1];
				}else {
					AliveToShootTime=5000;
					lastUpdateTime=System.currentTimeMillis();
				}
			}
		}else if (personStatus==SHOOTING) {//static status
			// This branch is taken when lastShootTime is more than 5000 ms old, and it drops the
			// sub-state back to ALIVE for a fresh firing roll.
			if (currentTime - lastShootTime >5000) {
				lastShootTime = System.currentTimeMillis();
				SHOOTSTATUS = ALIVE;//状态改变为弯腰状态
			}else if (SHOOTSTATUS == ALIVE) {//弯腰状态
				updateShootStatus();
				drawBitmap=x_ShootBmp[1];
			}else if (SHOOTSTATUS == FIREING) {//打枪状态
				updateFireStatus();
			}else if (SHOOTSTATUS == PREPAREING) {//回到站立状态
				if (currentTime - lastShootTime<3000) {
					drawBitmap=x_ShootBmp[1];
				}else {
					SHOOTSTATUS = ALIVE;
					lastShootTime = System.currentTimeMillis();
				}
			}
		}else if (personStatus==DEAD) {//dead status
			// Calls are counted, not time: DeadBmp[0] is shown for 10 calls, then DeadBmp[1] for
			// 30, then the status becomes CLEAR.
			drawBitmap = DeadBmp[deadIndex];
			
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
		}else if (personStatus==HURT) {
			// After 600 ms wounded, the figure skips the firing roll; FIREING with a fresh
			// lastShootTime makes the next updateFireStatus call start the burst at frame 1.
			if (currentTime - lastUpdateTime > 600) {
				personStatus=SHOOTING;
				SHOOTSTATUS=FIREING;
				lastShootTime=System.currentTimeMillis();

				if (gameBoard.isHoldingOn()) {
					SoundManager.playSound(SoundsConstants.SOUND_BOSSLAUGH, 0.5f, 0.5f);
				}else {
					SoundManager.playSound(SoundsConstants.SOUND_BOSSLAUGH, 1.0f, 1.0f);
				}
				
			}
		}
	}
	
	@Override
	public void onDraw(Canvas c){
		super.onDraw(c);
		if ((personStatus == SHOOTING) && (SHOOTSTATUS == FIREING)) {
			// This class only sets fireIndex to 0, 1 or 2, which matches the three entries of
			// x_rectFire.
			c.drawBitmap(fireBmp, null, x_rectFire[fireIndex], null);
		}
	}
}
