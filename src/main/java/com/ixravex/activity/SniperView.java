/*
 * Hosts every game board on one SurfaceView and drives them from an inner GameThread that the
 * constructor starts at once. The int mBoardStatus picks which board draws each frame and which
 * one gets input. Touches arrive on the UI thread and are copied into a concurrent queue, which
 * the game thread drains once per frame. Board switches are posted as Runnables to runnableStack
 * and run after each frame while the thread holds the mSurfaceHolder lock, so a switch never lands
 * in the middle of a draw. The first surfaceChanged moves the view into the loading state, which
 * shows a splash frame and then builds the boards. pauseGame, resumeGame and stopThread steer the
 * loop through pauseLock.
 */
package com.ixravex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixravex.board.Board;
import com.ixravex.board.GameBoard;
import com.ixravex.board.GameBoardEndless;
import com.ixravex.board.HelpBoard;
import com.ixravex.board.MenuBoard;
import com.ixravex.board.SelectBoard;
import com.ixravex.board.StoryBoard;
import com.ixravex.data.LevelData;
import com.ixravex.data.Preferences;
import com.ixravex.data.SoundsConstants;
import com.ixravex.data.Textures;
import com.ixravex.util.Debug;
import com.ixravex.util.FPS;
import com.ixravex.util.LogicTimer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Surface view that hosts all game boards and drives them from a dedicated
 * game thread.
 */
public class SniperView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Values of mBoardStatus. The field starts at -1, and in that state the loop draws nothing
	 * until the first surfaceChanged sets GAMEBOARD_LOADING.
	 */
	public static final int GAMEBOARD_LOADING = 0;
	public static final int GAMEBOARD_MENU = 1;
	public static final int GAMEBOARD_STORY = 2;
	public static final int GAMEBOARD_GAMERUNNING = 3;
	public static final int GAMEBOARD_ENDLESSGAME = 4;
	public static final int GAMEBOARD_HELP = 5;
	public static final int GAMEBOARD_SELECTING = 6;

	public static final String SAVE_OBJECT = "OBJ.sav";
	public static final String SAVE_FILE_NAME = "SNIPER.sav";

	Handler featureViewHandler;

	private static final int FRAME_DELAY = 16;
	private GameThread gameThread;
	private SurfaceHolder mSurfaceHolder;
	private int screenWidth = -1, screenHeight = -1;
	public int mBoardStatus = -1;

	private MenuBoard mMenuBoard;
	private StoryBoard mStoryBoard;
	private GameBoard mGameBoard;
	private GameBoardEndless mGameBoardEndless;
	private HelpBoard mHelpBoard;
	private SelectBoard mSelectBoard;

	AlertDialog alertDialog;
	private Context context;

	private boolean GAME_THREAD_RUNNING = false;
	private Bitmap loadingBmp;

	/**
	 * Zero-length array used only as the monitor for pauseGame and for the wait at the end of each
	 * frame.
	 */
	private byte[] pauseLock = new byte[0];
	private boolean pauseGame = false;

	private boolean DEBUG = true;
	RunnableStack runnableStack;

	LogicTimer logicTimer;

	/**
	 * Filled by onTouchEvent on the UI thread and drained by handleOnTouchEvent on the game
	 * thread, hence the concurrent queue.
	 */
	Queue<MotionEvent> touchEvents;

	/*
	 * Constructor
	 */
	public SniperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		runnableStack = new RunnableStack();
		logicTimer = new LogicTimer();
		touchEvents = new ConcurrentLinkedQueue<MotionEvent>();

		this.context = context;
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Debug.debug("screenWidth", screenWidth + "");
		Debug.debug("screenHeight", screenHeight + "");

		// GameThread starts itself in its constructor, so the loop is already spinning before the
		// surface exists. It idles until setSurfaceReady(true).
		gameThread = new GameThread();
		setKeepScreenOn(true);
	}

	public SniperView(Context context) {
		super(context);
		runnableStack = new RunnableStack();
		logicTimer = new LogicTimer();
		touchEvents = new ConcurrentLinkedQueue<MotionEvent>();

		this.context = context;
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);

		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Debug.debug("screenWidth", screenWidth + "");
		Debug.debug("screenHeight", screenHeight + "");

		gameThread = new GameThread();
		setKeepScreenOn(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Debug.debug("**************************surface Changed");
		// always treat the surface as landscape
		if (width < height) {
			int tmp = width;
			width = height;
			height = tmp;
		}
		screenWidth = width;
		screenHeight = height;
		Debug.debug("screenWidth", screenWidth + "");
		Debug.debug("screenHeight", screenHeight + "");
		gameThread.setSurfaceSize(screenWidth, screenHeight);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Debug.debug("**************************surfaceCreated");
		// Lets the loop draw again. Game clocks paused in surfaceDestroyed are restarted only when
		// a game was in its running state.
		gameThread.setSurfaceReady(true);

		if (mBoardStatus == GAMEBOARD_GAMERUNNING) {
			if (GameBoard.gameStatus == GameBoard.GAME_RUNNING
					|| GameBoardEndless.gameStatus == GameBoardEndless.GAME_RUNNING) {
				mGameBoard.restartTime();
			}
		} else if (mBoardStatus == GAMEBOARD_ENDLESSGAME
				&& GameBoardEndless.gameStatus == GameBoardEndless.GAME_RUNNING) {
			mGameBoardEndless.restartTime();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Debug.debug("**************************surfaceDestroyed");
		// Clearing the flag stops the loop from locking a canvas on a surface that is going away.
		// A running game's clock is paused so the time off screen is not counted.
		gameThread.setSurfaceReady(false);
		if (mBoardStatus == GAMEBOARD_GAMERUNNING) {
			if (GameBoard.gameStatus == GameBoard.GAME_RUNNING
					|| GameBoardEndless.gameStatus == GameBoardEndless.GAME_RUNNING) {
				mGameBoard.pauseTime();
			}
		} else if (mBoardStatus == GAMEBOARD_ENDLESSGAME
				&& GameBoardEndless.gameStatus == GameBoardEndless.GAME_RUNNING) {
			mGameBoardEndless.pauseTime();
		}
	}

	/**
	 * The flag is read only at the end of a frame, so the frame in progress finishes before the
	 * thread blocks.
	 */
	public void pauseGame() {
		synchronized (pauseLock) {
			pauseGame = true;
		}

	}

	public void resumeGame() {
		// Clears the flag before notifyAll so that the woken thread's while test fails and it
		// leaves the wait. Also calls ignoreAll on runnableStack while still holding the lock.
		synchronized (pauseLock) {
			pauseGame = false;
			pauseLock.notifyAll();
			runnableStack.ignoreAll();
		}
	}

	public void stopThread() {
		// Clears pauseGame as well, so a paused thread wakes, leaves its wait and then sees the
		// loop condition false and ends run.
		synchronized (pauseLock) {
			pauseGame = false;
			GAME_THREAD_RUNNING = false;
			pauseLock.notifyAll();
		}
	}

	public int getSniperViewBoardStatus() {
		return mBoardStatus;
	}

	public LogicTimer getLogicTimer() {
		return logicTimer;
	}

	public void go2StoryBoard(final Board board) {
		Debug.debug("go to storyBoard");
		Debug.debug(this, "Thread id: " + Thread.currentThread().getId());
		Debug.debug(this,
				"has lock of mSurfaceHolder   "
						+ Thread.holdsLock(mSurfaceHolder));
		// Executed later on the game thread by runnableStack. The old board is closed before the
		// new one opens, queued touches meant for the old board are dropped, and the status is set
		// last so the next frame draws the new board.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				board.closeBoard();
				mStoryBoard.openBoard();
				if (board instanceof SelectBoard) {
					((SelectBoard) board).closeList();
				}
				ignoreEvents();
				mBoardStatus = GAMEBOARD_STORY;
			}
		};

		postRunnable(runnable);
	}

	public void go2GameBoard(final Board board) {
		Debug.debug("go to gameBoard");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				board.closeBoard();
				mGameBoard.openBoard();
				if (board instanceof SelectBoard) {
					((SelectBoard) board).closeList();
				}
				ignoreEvents();
				mBoardStatus = GAMEBOARD_GAMERUNNING;
			}
		};
		postRunnable(runnable);
	}

	public void contLstGame(final Board board) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				board.closeBoard();
				// Without a saved game this posts a further runnable through go2StoryBoard instead
				// of switching inline. With a saved game, resetupGame is used in place of
				// openBoard.
				if (mGameBoard.hasSavedGame()) {
					mGameBoard.resetupGame();
				} else {
					go2StoryBoard(board);
					return;
				}
				if (board instanceof SelectBoard) {
					((SelectBoard) board).closeList();
				}
				ignoreEvents();
				mBoardStatus = GAMEBOARD_GAMERUNNING;
			}
		};
		postRunnable(runnable);
	}

	public void go2MenuBoard(final Board board) {
		Debug.debug("go to menuBoard");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				board.closeBoard();
				mMenuBoard.openBoard();
				if (board instanceof SelectBoard) {
					((SelectBoard) board).closeList();
				}
				ignoreEvents();
				mBoardStatus = GAMEBOARD_MENU;
			}
		};
		postRunnable(runnable);
	}

	public void go2HelpBoard(final Board board) {
		Debug.debug("go to help Board");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				board.closeBoard();
				mHelpBoard.openBoard();
				if (board instanceof SelectBoard) {
					((SelectBoard) board).closeList();
				}
				ignoreEvents();
				mBoardStatus = GAMEBOARD_HELP;
			}
		};
		postRunnable(runnable);
	}

	public void go2EndlessGameBoard(final Board board) {
		Debug.debug("go to Endless Board");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				board.closeBoard();
				mGameBoardEndless.openBoard();
				if (board instanceof SelectBoard) {
					((SelectBoard) board).closeList();
				}
				ignoreEvents();
				mBoardStatus = GAMEBOARD_ENDLESSGAME;
			}
		};
		postRunnable(runnable);
	}

	public void go2SelectBoard(final Board board) {
		Debug.debug("go to select board");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				board.closeBoard();
				mSelectBoard.openBoard();
				ignoreEvents();
				mBoardStatus = GAMEBOARD_SELECTING;
			}
		};
		postRunnable(runnable);
	}

	public void startNextLevelEndlessGame() {
		// Taking the surface lock keeps the level change from running while a frame is being
		// drawn.
		synchronized (mSurfaceHolder) {
			mGameBoardEndless.startNextLevel();
		}
	}

	public void exitGame() {
		Debug.debug("exiting game", "close All board");

		// Closes the menu, story and endless boards and frees the loading bitmap. Flipping
		// GAME_THREAD_RUNNING then ends the loop after its current pass.
		synchronized (mSurfaceHolder) {
			if (mMenuBoard != null) {
				mMenuBoard.closeBoard();
			}
			if (mStoryBoard != null) {
				mStoryBoard.closeBoard();
			}
			if (mGameBoardEndless != null) {
				mGameBoardEndless.closeBoard();
			}
			if (loadingBmp != null && !loadingBmp.isRecycled()) {
				loadingBmp.recycle();
				loadingBmp = null;
			}
			if (GAME_THREAD_RUNNING) {
				GAME_THREAD_RUNNING = !GAME_THREAD_RUNNING;
			}
		}

		// GC.
		System.gc();

	}

	/**
	 * Runs on the game thread while it holds mSurfaceHolder. Boards are created only when null, so
	 * a repeated call keeps the existing ones.
	 */
	private void loading() {
		Debug.debug(this, "loading start");

		long startTime = System.currentTimeMillis();

		// scale factors relative to the 800x480 base resolution
		float scalex = (float) screenWidth / 800.0F;
		// For example, 1280x720 gives scalex 1.6 and scaley 1.5, and both factors are passed to
		// every board and to LevelData.
		float scaley = (float) screenHeight / 480.0F;

		// load textures
		Textures.getInstance(context, screenWidth, screenHeight);

		// prepare boards
		if (mMenuBoard == null) {
			mMenuBoard = new MenuBoard(screenWidth, screenHeight, scalex,
					scaley, context, this);
		}
		if (mStoryBoard == null) {
			mStoryBoard = new StoryBoard(screenWidth, screenHeight, scalex,
					scaley, context, this);
		}
		if (mGameBoard == null) {
			mGameBoard = new GameBoard(screenWidth, screenHeight, scalex,
					scaley, context, this);
		}
		if (mGameBoardEndless == null) {
			mGameBoardEndless = new GameBoardEndless(screenWidth, screenHeight,
					scalex, scaley, context, this);
		}
		if (mHelpBoard == null) {
			mHelpBoard = new HelpBoard(screenWidth, screenHeight, scalex,
					scaley, context, this);
		}
		if (mSelectBoard == null) {
			mSelectBoard = new SelectBoard(screenWidth, screenHeight, scalex,
					scaley, context, this);
		}

		mMenuBoard.openBoard();
		// initial the level data.
		LevelData.initLevelData(scalex, scaley);

		// Setting the status to menu takes the loop out of the loading branch, so loading runs
		// only once.
		mBoardStatus = GAMEBOARD_MENU;

		try {
			// Keeps the feature screen up for a further 2000 ms. featureViewHandler must have been
			// set through setFeatureViewHandler before this point.
			Thread.sleep(2000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		featureViewHandler.sendEmptyMessage(GameActivity.MSG_closeFeatureScreen);

		long endTime = System.currentTimeMillis();

		Debug.debug(this, "loading elapsed time: " + (endTime - startTime));

		Debug.debug(this, "loading end");

	}

	private void createLoadingBackground() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turns off density scaling, so the bitmap is decoded at its raw pixel size. It is then
		// used as it is at exactly 800x480 and stretched to the screen size otherwise.
		options.inScaled = false;
		if (screenWidth == 800 && screenHeight == 480) {
			loadingBmp = BitmapFactory.decodeResource(
					((Activity) context).getResources(), R.drawable.loading,
					options);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(
					((Activity) context).getResources(), R.drawable.loading,
					options);
			loadingBmp = Bitmap.createScaledBitmap(bitmap, screenWidth,
					screenHeight, true);
			// The unscaled decode is recycled once the scaled copy has been made.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	public void handleOnTouchEvent() {
		if (!touchEvents.isEmpty()) {
			while (!touchEvents.isEmpty()) {
				// Each queued event goes to the board named by mBoardStatus at the moment it is
				// polled and is recycled afterwards, because it is a copy made in onTouchEvent.
				MotionEvent event = touchEvents.poll();
				if (event != null) {
					if (mBoardStatus == GAMEBOARD_MENU) {
						mMenuBoard.onTouchEvent(event);
					} else if (mBoardStatus == GAMEBOARD_STORY) {
						mStoryBoard.onTouchEvent(event);
					} else if (mBoardStatus == GAMEBOARD_GAMERUNNING) {
						mGameBoard.onTouchEvent(event);
					} else if (mBoardStatus == GAMEBOARD_ENDLESSGAME) {
						mGameBoardEndless.onTouchEvent(event);
					} else if (mBoardStatus == GAMEBOARD_HELP) {
						mHelpBoard.onTouchEvent(event);
					} else if (mBoardStatus == GAMEBOARD_SELECTING) {
						mSelectBoard.onTouchEvent(event);
					}
				}
				event.recycle();
			}
		}
	}

	private void ignoreEvents() {
		// Called on every board switch so that taps aimed at the old board are not delivered to
		// the new one.
		touchEvents.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Queues a copy because the framework may reuse the original event once this call returns.
		// Returning true claims the whole gesture.
		MotionEvent ev = MotionEvent.obtain(event);
		touchEvents.add(ev);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts to any key code. A running game shows the pause dialog, and the story, help and
		// select boards go back to the menu. The menu board decides for itself, and every other
		// case reports the key as handled.
		if (mBoardStatus == GAMEBOARD_GAMERUNNING
				&& GameBoard.gameStatus == GameBoard.GAME_RUNNING) {
			((GameActivity) context).showPauseDialog(mGameBoard);
		} else if (mBoardStatus == GAMEBOARD_STORY) {
			go2MenuBoard(mStoryBoard);
		} else if (mBoardStatus == GAMEBOARD_MENU) {
			return mMenuBoard.onKeyDown();
		} else if (mBoardStatus == GAMEBOARD_ENDLESSGAME
				&& GameBoardEndless.gameStatus == GameBoardEndless.GAME_RUNNING) {
			((GameActivity) context).showPauseDialog(mGameBoardEndless);
		} else if (mBoardStatus == GAMEBOARD_HELP) {
			go2MenuBoard(mHelpBoard);
		} else if (mBoardStatus == GAMEBOARD_SELECTING) {
			go2MenuBoard(mSelectBoard);
		}
		return true;
	}

	public void postRunnable(Runnable runnable) {
		runnableStack.push(runnable);
	}

	public boolean removeRunnable(Runnable runnable) {
		return runnableStack.ignore(runnable);
	}

	private void alert(final Board board) {
		// The dialog is built once and shown again on later calls. "Yes" goes back to the menu and
		// "No" only closes the dialog.
		if (alertDialog == null) {
			AlertDialog.Builder alert = new AlertDialog.Builder(context);

			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							go2MenuBoard(board);
						}
					});

			alert.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							return;
						}
					});

			alert.setMessage(R.string.exit_game_message);
			alert.setTitle(R.string.exit_game_title);
			alertDialog = alert.show();
		}
		alertDialog.show();
	}

	public void setFeatureViewHandler(Handler h) {
		featureViewHandler = h;
	}

	private class GameThread extends Thread {

		/**
		 * Ensures that only the first surfaceChanged puts the view into the loading state, so
		 * later size changes do not reload.
		 */
		private boolean isCreated = false;
		private boolean surfaceReady = false;

		/**
		 * When true, the next loading pass draws the splash and sets up sound. The pass after that
		 * calls loading().
		 */
		private boolean isFirstEntry = true;

		private long startTime, endTime, deltaTime;

		public GameThread() {
			start();
		}

		/*
		 * Thread main loop.
		 */
		@Override
		public void run() {
			pauseGame = false;
			GAME_THREAD_RUNNING = true;

			Debug.debug("gameThread starting");

			createLoadingBackground();

			// pre record the start time of the game.
			logicTimer.update();

			while (GAME_THREAD_RUNNING) {

				synchronized (mSurfaceHolder) {

					if (surfaceReady) {
						if (mBoardStatus == GAMEBOARD_LOADING) {
							if (isFirstEntry) {
								// The splash is drawn once and its bitmap is recycled right after,
								// because no later frame uses it.
								Canvas c = mSurfaceHolder.lockCanvas();
								if (c != null) {
									try {
										if (loadingBmp != null) {
											c.drawBitmap(loadingBmp, 0, 0, null);
										}
									} finally {
										mSurfaceHolder.unlockCanvasAndPost(c);
									}
								}

								// flush the loading background.
								if (loadingBmp != null
										&& !loadingBmp.isRecycled()) {
									loadingBmp.recycle();
									loadingBmp = null;
									System.gc();
								}

								// Sound is prepared here, before the entry sound plays.
								initAudioController();
								isFirstEntry = false;

								SoundManager.playSound(SoundsConstants.SOUND_ENTRYMAIN);
								Debug.debug(this, "draw loading");

							} else {
								loading();
							}

						} else {

							Canvas c = mSurfaceHolder.lockCanvas();
							if (c != null) {
								try {
									drawGameFrame(c);
								} finally {
									mSurfaceHolder.unlockCanvasAndPost(c);
								}
							}

							// Posted board switches run here, after the frame is drawn and still
							// under the surface lock.
							runnableStack.excuteAll();
						}

					}
				}

				// Touches and queued sounds are handled outside the surface lock, so they do not
				// block the surface callbacks.
				handleOnTouchEvent();

				SoundManager.playSound();

				// We want frame delay is 16ms,equal 60 fps.
				deltaTime = logicTimer.update();

				FPS.update(deltaTime);

				// Tops each frame up to 16 ms. A 10 ms frame sleeps 6 ms, and frames that take 16
				// ms or more do not sleep.
				if (deltaTime < FRAME_DELAY) {
					try {
						Thread.sleep(FRAME_DELAY - deltaTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				synchronized (pauseLock) {
					// Checked once per frame. The loop stays here until resumeGame or stopThread
					// clears the flag and calls notifyAll.
					while (pauseGame) {
						try {
							pauseLock.wait();
						} catch (InterruptedException e) {
						}
					}
				}

			}
		}

		private void initAudioController() {
			// initial the sound controller
			AudioManager audioManager = (AudioManager) context
					.getSystemService(Activity.AUDIO_SERVICE);

			audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			// Music and sound switches are copied from Preferences before the sound ids are
			// loaded.
			SoundManager.setMusicOn(Preferences.isMusicOn());
			SoundManager.setSoundOn(Preferences.isSoundOn());

			SoundManager.prepareSounds(context, SoundsConstants.SOUND_IDS,
					SoundsConstants.SOUND_PATH);
		}

		private void drawGameFrame(Canvas c) {
			// The loading state and -1 match no branch, so nothing is drawn for them.
			if (mBoardStatus == GAMEBOARD_MENU) {
				mMenuBoard.onDraw(c);
			} else if (mBoardStatus == GAMEBOARD_STORY) {
				mStoryBoard.onDraw(c);
			} else if (mBoardStatus == GAMEBOARD_GAMERUNNING) {
				mGameBoard.onDraw(c);
			} else if (mBoardStatus == GAMEBOARD_ENDLESSGAME) {
				mGameBoardEndless.onDraw(c);
			} else if (mBoardStatus == GAMEBOARD_HELP) {
				mHelpBoard.onDraw(c);
			} else if (mBoardStatus == GAMEBOARD_SELECTING) {
				mSelectBoard.onDraw(c);
			}
		}

		public void setSurfaceSize(int width, int height) {
			Debug.debug("setSurfaceSize");
			if (!isCreated) {
				Debug.debug(this,
						"has lock of mSurfaceHolder   "
								+ Thread.holdsLock(mSurfaceHolder));
				synchronized (mSurfaceHolder) {
					Debug.debug(this,
							"has lock of mSurfaceHolder   "
									+ Thread.holdsLock(mSurfaceHolder));
					mBoardStatus = GAMEBOARD_LOADING;
				}

				isCreated = true;
			}

		}

		private void setSurfaceReady(boolean ready) {
			synchronized (mSurfaceHolder) {
				// Written under the same lock the loop holds, so a frame already being drawn
				// finishes before the change takes effect.
				surfaceReady = ready;
			}

		}

	}

}
