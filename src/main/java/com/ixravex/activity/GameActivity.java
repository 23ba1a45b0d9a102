/*
 * Hosts the game view and ties its lifecycle to sound, analytics sessions and promotional
 * overlays. onCreate inflates the layout, sets up preferences and settings, posts
 * MSG_ShowFeatureScreen and gives featureViewHandler to the SniperView so show and close messages
 * can be posted to the UI thread. Pause, resume and window-focus callbacks pass through to the
 * view and SoundManager. The pause dialog is created through onCreateDialog and given the Board
 * passed to showPauseDialog. onDestroy stops the view's thread and asks ActivityManager to restart
 * the package.
 */
package com.ixravex.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileAnaylise;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.FeatureView;
import com.doodlemobile.gamecenter.featurescreen.FeatureScreen;
import com.ixravex.board.Board;
import com.ixravex.data.Preferences;
import com.ixravex.util.Debug;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GameActivity extends Activity {
	private boolean DEBUG = true;
	/**
	 * Tracks window focus so that onResume only restarts sound when the window already has focus.
	 */
	boolean bWinowFocused = false;
	/**
	 * Shares the value 1000 with MSG_ShowFeatureView_Icon, but one goes to showDialog and the
	 * other to the handler, so they don't meet.
	 */
	public final static int DIALOG_PAUSE = 1000;
	public final static int MSG_ShowFeatureView = 100;
	public final static int MSG_closeFeatureView = 101;
	public final static int MSG_ShowFeatureView_Icon = 1000;
	public final static int MSG_closeFeatureView_Icon = 1001;
	public final static int MSG_ShowFeatureScreen = 1002;
	public final static int MSG_closeFeatureScreen = 1003;
	private SniperView ixravexView;
	private PauseGameDialog pgDialog;
	private Board board;
	private GoogleAnalyticsTracker tracker;
	private FeatureView feat;
	private FeatureView featic;
	private RelativeLayout featureView;
	private RelativeLayout featureView_icon;
	View dialogView;
	public View featTitle;
	/**
	 * Created with the activity on the main thread, so these visibility changes run on the UI
	 * thread.
	 */
	private Handler featureViewHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_ShowFeatureView) {
				showFeatureView();
			} else if (msg.what == MSG_closeFeatureView) {
				removeFeatureView();
			} else if (msg.what == MSG_ShowFeatureView_Icon) {
				showIconFeatureView();
			} else if (msg.what == MSG_closeFeatureView_Icon) {
				removeIconFeatureView();
			} else if (msg.what == MSG_ShowFeatureScreen) {

				FeatureScreen.SetOnFeatureScreen(GameActivity.this, 10.0f);
			} else if (msg.what == MSG_closeFeatureScreen) {
				FeatureScreen.setInactiveThisTime();
			}
		}
	};
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// analyze
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", 30, this);
		tracker.trackPageView("/Sniper");
		DoodleMobileSettings.getInstance(this);
		DoodleMobileAnaylise.onCreate(this);

		setContentView(R.layout.main);
		featureView = (RelativeLayout) findViewById(R.id.featureview);
		featureView.setVisibility(View.GONE);
		featureView_icon = (RelativeLayout) findViewById(R.id.featureview_icon);
		feat = (FeatureView) findViewById(R.id.feat);
		featic = (FeatureView) findViewById(R.id.featic);
		ixravexView = (SniperView) findViewById(R.id.fckekeview);
		Preferences.init(this);

		LayoutInflater inflater = getLayoutInflater();
		dialogView = inflater.inflate(R.layout.alert_content, null);
		// Posted rather than called directly, so the feature screen is set up after onCreate
		// returns.
		featureViewHandler.sendEmptyMessage(MSG_ShowFeatureScreen);
		ixravexView.setFeatureViewHandler(featureViewHandler);
	}

	public View getView() {
		return dialogView;
	}

	/**
	 * Built lazily by rateApp and reused on later taps.
	 */
	Intent intent;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		bWinowFocused = hasFocus;

		// Sound restarts each time focus returns; onResume covers the case where focus was already
		// held.
		if (bWinowFocused) {
			SoundManager.onResume();
		}
	}

	@Override
	protected void onResume() {
		Debug.debug("on resume.");
		ixravexView.resumeGame();
		if (bWinowFocused) {
			SoundManager.onResume();
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		Debug.debug("on start.");
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		DoodleMobile.onStartSession(this, "YOUR_DOODLEMOBILE_APP_ID");
	}

	@Override
	public void onPause() {
		Debug.debug("on pause. game activity");
		// Only the large feature-view messages are dropped; pending icon and feature-screen
		// messages still run.
		featureViewHandler.removeMessages(MSG_ShowFeatureView);
		featureViewHandler.removeMessages(MSG_closeFeatureView);
		ixravexView.pauseGame();
		SoundManager.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Debug.debug("on stop.");
		FlurryAgent.onEndSession(this);
		DoodleMobile.onEndSession(this);
		DoodleMobileAnaylise.onStop(this);
		SoundManager.onPause();
	}

	@Override
	protected void onDestroy() {
		Debug.debug("on destroy.");
		ixravexView.stopThread();
		SoundManager.clearBgMusic();
		super.onDestroy();
		ixravexView.exitGame();
		tracker.stop();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Asks the system to end this package's processes.
		am.restartPackage(getPackageName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Debug.debug("onKeyDown");
		// FeatureScreen gets every key first; if it takes the key, nothing else sees it.
		if (FeatureScreen.onKeyDown(keyCode, event))
			return true;
		// Back is consumed when the board status is 0. Otherwise the view handles it, and only a
		// false return falls through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ixravexView.getSniperViewBoardStatus() != 0) {
				if (ixravexView.onKeyDown(keyCode, event) == false) {
					return super.onKeyDown(keyCode, event);
				}
				return true;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showFeatureView() {
		// The banner stays hidden while the FeatureView isn't ready or the pause dialog is
		// showing.
		if (feat.isOk() && (pgDialog == null || pgDialog.isShowing() == false))
			featureView.setVisibility(View.VISIBLE);
	}
	
	public boolean isFeatureViewShowing() {
		// An open pause dialog counts as a showing feature view.
		return featureView.getVisibility() == View.VISIBLE || 
				(pgDialog != null && pgDialog.isShowing());
	}

	private void removeFeatureView() {
		featureView.setVisibility(View.GONE);
	}

	private void showIconFeatureView() {
		if (featic.isOk())
			featureView_icon.setVisibility(View.VISIBLE);
	}

	private void removeIconFeatureView() {
		featureView_icon.setVisibility(View.GONE);
	}

	public Handler getHandler() {
		return featureViewHandler;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		if (id == DIALOG_PAUSE) {
			// Created once; later showDialog calls reuse it, and onPrepareDialog refreshes its
			// board each time.
			pgDialog = new PauseGameDialog(this, R.style.NobackDialog);
			dialog = pgDialog;
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == DIALOG_PAUSE) {
			((PauseGameDialog) dialog).setBoard(board);
			// Hides the banner so it doesn't sit under the pause dialog.
			removeFeatureView();
		} else
			super.onPrepareDialog(id, dialog);

	}

	public void showPauseDialog(Board b) {
		// Must be stored before showDialog, because onPrepareDialog reads it.
		board = b;
		showDialog(DIALOG_PAUSE);
	}

	public SniperView getSniperView() {
		return ixravexView;
	}

	public String getMartetUri() {
		String mMarketUri = "market://details?id=";
		mMarketUri += getPackageName();
		return mMarketUri;
	}

	public void rateApp() {
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getMartetUri()));
		}

		try {
			startActivity(intent);
		} catch (Exception e) {
			// Rate is tapped on the game thread, which has no Looper for a toast.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(GameActivity.this, "Market Not Work",
							Toast.LENGTH_LONG);
					toast.show();
				}
			});
		}
	}

}
