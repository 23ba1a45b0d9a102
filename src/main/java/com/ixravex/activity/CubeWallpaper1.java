/*
 * A live wallpaper whose engine fills the surface with gray when it becomes visible, then keeps
 * redrawing a black frame with a red cross at a random spot. onSurfaceChanged works out scale
 * factors from a 480x800 reference size. drawBackgroud schedules the first MSG_FLAG after 16 ms,
 * and each drawDinamicPic schedules the next one 800 ms later while mVisible is true. Removing
 * MSG_FLAG on hide, on surface loss and on destroy stops the loop.
 */
package com.ixravex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.ixravex.board.Board;

import java.util.Random;

public class CubeWallpaper1 extends WallpaperService {
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new CubeEngine();
	}

	/**
	 * Implements Board with empty methods, and isHoldingOn returns false.
	 */
	class CubeEngine extends Engine implements Board {

		/**
		 * Reference size that the scale factors are measured against.
		 */
		private static final int BACKGROUND_WIDTH = 480;
		private static final int BACKGROUND_HEIGHT =800;
	
		private Bitmap bg;

		/**
		 * Set in onCreate and used by drawDinamicPic; drawBackgroud fetches the holder again
		 * itself.
		 */
		private SurfaceHolder holder;
		private boolean mVisible;
		private final Paint mPaint = new Paint();

		private int screenWidth;
		private int screenHeight;
		
		/**
		 * Only MSG_FLAG is scheduled in this engine; MSG_CARD would redraw the gray background.
		 */
		private final int MSG_CARD = 1000;
		private final int MSG_FLAG = 1001;
		/**
		 * One uniform factor that fits the reference size inside the surface; it sizes the arms of
		 * the cross.
		 */
		private float scale;
		private float scalex,scaley;
		private int width;
		private int height;
		private Random random = new Random(System.currentTimeMillis()); 
	
		/**
		 * Created on the thread that builds the engine, so both draw methods run on that thread's
		 * Looper.
		 */
		private final Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what){
				case MSG_CARD:
					drawBackgroud();
					break;
				case MSG_FLAG:
					drawDinamicPic();
					break;
				}
			}
		};
		private final Runnable mDrawCube = new Runnable (){
			public void run()
			{
			}
		};
		
		
		CubeEngine(){
			camera = new Camera();
			matrix = new Matrix();

			// Starts as a white 2 px stroke with round caps; onSurfaceChanged later switches the
			// color to red.
			final Paint paint = mPaint;
			paint.setColor(0xffffffff);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			holder = getSurfaceHolder();
	
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeMessages(MSG_FLAG);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawBackgroud();
			} else {
				mHandler.removeMessages(MSG_FLAG);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			
			this.width = width;
			this.height = height;
			
			// Takes the smaller ratio so the reference size fits. For 720x1280 the ratios are 1.5
			// and 1.6, so scale becomes 1.5.
			if ((float)width/BACKGROUND_WIDTH > (float)height/BACKGROUND_HEIGHT)
			{
				scale = (float)height /BACKGROUND_HEIGHT;
			}
			else
			{
				scale = (float)width /BACKGROUND_WIDTH;
			}
			
			initScreen();
			
			initBitmap();
			
			mPaint.setColor(0xffff0000);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeMessages(MSG_FLAG);
		}
		
		private void initScreen() {
			// Per-axis factors, unlike scale: for 720x1280, scalex is 1.5 and scaley is 1.6.
			scalex = (float)width / BACKGROUND_WIDTH;
			scaley = (float)height / BACKGROUND_HEIGHT;
		}
		private void initBitmap()	{

			CubeWallpaper1.this.getResources();
			
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inScaled = false;

		}
		
		private int stretch(int x) {	
			return (int)(x*scalex);	
		}

		
		private void drawBackgroud(){
			Canvas canvas = null;
			SurfaceHolder holder = getSurfaceHolder();
			try {
				// lockCanvas can return null, for example before the surface is ready, so drawing
				// and unlocking are both guarded.
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.GRAY);
					
				}
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
			
			// Clears any pending frame first, so repeated visibility events don't stack several
			// loops.
			mHandler.removeMessages(MSG_FLAG);
			if (mVisible){
				mHandler.sendEmptyMessageDelayed(MSG_FLAG, 16);
			}
		}
		
		// Draws a small cross at a random position, then schedules the next frame.
		private void drawDinamicPic()	{
			Canvas canvas = null;
			// A random point anywhere on the surface. Each arm is 18 reference pixels times scale,
			// so 27 px at scale 1.5.
			float x = random.nextFloat() * width;
			float y = random.nextFloat() * height;
			
			
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.BLACK);
					
					canvas.drawLine(x, y, x+scale*18, y, mPaint);
					canvas.drawLine(x, y, x-scale*18, y, mPaint);
					canvas.drawLine(x, y, x, y+scale*18, mPaint);
					canvas.drawLine(x, y, x, y-scale*18, mPaint);
				
				}
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
			// The loop goes on only while visible; hiding also removes the queued frame.
			if (mVisible){
				mHandler.sendEmptyMessageDelayed(MSG_FLAG, 800);
			}
			
		}
				
		private Camera camera;
		private Matrix matrix;
		
		
		private class coordinate{
			public int x,y;
			public coordinate(int x,int y){
				this.x=x;
				this.y=y;
			}
		}

		@Override
		public boolean isHoldingOn() {
			return false;
		}

		@Override
		public void closeBoard() {
			
		}

		@Override
		public void openBoard() {
			
		}

	}
}
