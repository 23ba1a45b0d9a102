/*
 * Draws a mission-select screen on a canvas and manages a ListView of fifteen mission rows that
 * sits on top of it. The constructor builds scaled rectangles and textures, then posts list setup
 * to the activity's handler. openBoard loads textures and selects the saved level, and closeBoard
 * frees them. Clicking an unlocked row passes its position to the thumbnail task, which reloads
 * the preview through the view's postRunnable, and highlights that row in the adapter. Touch down
 * on the start button shows its pressed bitmap; touch up saves the chosen scene id as the level
 * and moves to the story board.
 */
package com.ixravex.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixravex.activity.GameActivity;
import com.ixravex.activity.R;
import com.ixravex.activity.SniperView;
import com.ixravex.board.data.SelectRectFs;
import com.ixravex.board.data.SelectResource;
import com.ixravex.data.Preferences;
import com.ixravex.util.Debug;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectBoard implements Board {

	/**
	 * Loaded in openBoard and released in closeBoard; onDraw and the thumbnail task read its
	 * bitmaps.
	 */
	private SelectResource textures;
	private SelectRectFs rects;
	/**
	 * Set by a touch down inside the start button and consumed by the next touch up, which starts
	 * the mission wherever the finger is lifted.
	 */
	private boolean bMissionStart = false;

	/**
	 * Bitmap drawn for the start button; it switches between textures.mission_start and
	 * mission_start_c to show the pressed state.
	 */
	private Bitmap mission_start;
	private SniperView ixravexView;
	private int screenWidth;
	private int screenHeight;
	private float scaleX, scaleY;
	private Context context;
	ListView listview;
	/**
	 * One reusable runnable whose visibility field is set before each post, so if two posts happen
	 * before it runs, both apply the last value.
	 */
	ListViewChangeVisible listViewChangeVisibleRunnable = new ListViewChangeVisible();
	float basey = 0;

	/**
	 * Clicks on locked rows are ignored. For an unlocked row, the thumbnail task reloads only when
	 * the position differs from its current scene id, and invalidating the adapter redraws every
	 * row so the highlight follows the click.
	 */
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			Debug.debug(parent + "  " + view + "  " + position + "  " + id);
			if (isUnlocked(position)) {
				mGetSceneThumnailTask.setSceneId(position);
				missionAdapter.setSelectItem(position);
				missionAdapter.notifyDataSetInvalidated();
			}
		}

	};

	@Override
	public void closeBoard() {
		textures.release();
	}

	@Override
	public void openBoard() {
		Debug.debug("opening select board...");
		// Read once and captured as final, because the posted runnable reads it later on the
		// handler's thread.
		final int level = Preferences.levelNum;
		Debug.debug("level:  " + level);
		textures.load();
		float scale = (rects.missionSceneThumRect.right - rects.missionSceneThumRect.left)
				/ 1024.0f;
		float scaleX = scale * this.scaleX;
		float scaleY = scale * this.scaleY;
		// Reloads synchronously with the old id because closeBoard released the preview and
		// setSceneId skips the reload when the id is unchanged; setSceneId then posts a second
		// reload if the saved level differs.
		mGetSceneThumnailTask.reloadScene();
		mGetSceneThumnailTask.setSceneId(level);
		((GameActivity) context).getHandler().post(new Runnable() {

			@Override
			public void run() {
				// Adapter and list changes run inside a runnable posted to the activity handler,
				// so they happen on the thread that owns the views.
				missionAdapter.setSelectItem(level);
				missionAdapter.notifyDataSetInvalidated();
				listview.setSelection(level);
			}

		});
		mission_start = textures.mission_start;
		// Clears any press left over from before the board was closed.
		bMissionStart = false;
	}

	public SelectBoard(int screenWidth, int screenHeight, float scaleX,
			float scaleY, Context context, SniperView ixravexView) {
		super();
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.context = context;
		this.ixravexView = ixravexView;
		// List creation is posted, so listview stays null until that runnable runs; onDraw and
		// closeList check for null.
		initSelectBoard();
	}

	public boolean isHoldingOn() {
		return false;
	}

	public void onDraw(Canvas canvas) {
		// Drawn in order: background first, then the preview, the back button and the start button
		// on top.
		canvas.drawBitmap(textures.background, null, rects.background, null);
		canvas.drawBitmap(textures.current_mission, null,
				rects.missionSceneThumRect, null);
		canvas.drawBitmap(textures.back, null, rects.backRect, null);
		canvas.drawBitmap(mission_start, null, rects.missionStart, null);
		// The list is a real view over the canvas. While it is hidden, each frame posts a runnable
		// that shows it, so it reappears once this board draws again.
		if (listview != null && listview.getVisibility() != View.VISIBLE) {
			listViewChangeVisibleRunnable.setVisibility(View.VISIBLE);
			((GameActivity) context).getHandler().post(
					listViewChangeVisibleRunnable);

		}
	}

	public void closeList() {
		if (listview != null && listview.getVisibility() == View.VISIBLE) {
			listViewChangeVisibleRunnable.setVisibility(View.INVISIBLE);
			((GameActivity) context).getHandler().post(
					listViewChangeVisibleRunnable);
		}
	}

	public void onTouchEvent(MotionEvent event) {
		float ex, ey;
		int action = event.getAction();
		// ACTION_MASK strips the pointer-index bits, so multi-touch events compare only by their
		// base action.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			ex = event.getX();
			ey = event.getY();
			// The back button acts on touch down rather than waiting for touch up.
			if (rects.backRect.contains(ex, ey)) {
				Debug.debug("backRect is hit");
				ixravexView.go2MenuBoard(SelectBoard.this);
			} else if (rects.missionStart.contains(ex, ey)) {
				bMissionStart = true;
				mission_start = textures.mission_start_c;
			}

			break;
		case MotionEvent.ACTION_UP:
			if (bMissionStart) {
				bMissionStart = false;
				mission_start = textures.mission_start;
				startMission();
			}
			break;
		case MotionEvent.ACTION_MOVE:

			break;
		}

	}

	private void startMission() {
		// The saved level is the zero-based list position held by the thumbnail task; the second
		// argument is false.
		Preferences.saveLevelNum(mGetSceneThumnailTask.getSceneId(), false);
		ixravexView.go2StoryBoard(SelectBoard.this);
	}

	private void initSelectBoard() {

		Resources r = context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false turns off density scaling, so bitmap sizes change only through the scaleX
		// and scaleY values passed to createBMP.
		options.inScaled = false;

		rects = new SelectRectFs(screenWidth, screenHeight, scaleX, scaleY);
		textures = new SelectResource(r, options, scaleX, scaleY);

		// the list view must be built on the UI thread
		Runnable initList = new Runnable() {

			@Override
			public void run() {
				initListView();
			}

		};
		((GameActivity) context).getHandler().post(initList);
	}

	private void initListView() {
		// The activity layout must hold mission_select inside a RelativeLayout, because its layout
		// params are cast to RelativeLayout.LayoutParams below.
		listview = (ListView) ((GameActivity) context)
				.findViewById(R.id.mission_select);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 1; i < 16; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.mission_item);// 加入圖片
			map.put("ItemTitle", "Mission " + i);
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(context, listItem,// 資料來源
				R.layout.mission_item,
				new String[] { "ItemImage", "ItemTitle" }, new int[] {
						R.id.background, R.id.title });
		// List positions 0 to 14 match scene ids 0 to 14, and the thumbnail task requests scenes 1
		// to 15.
		MissionItem[] _items = new MissionItem[] {
				new MissionItem(R.drawable.mission_item, "Mission 1"),
				new MissionItem(R.drawable.mission_item, "Mission 2"),
				new MissionItem(R.drawable.mission_item, "Mission 3"),
				new MissionItem(R.drawable.mission_item, "Mission 4"),
				new MissionItem(R.drawable.mission_item, "Mission 5"),
				new MissionItem(R.drawable.mission_item, "Mission 6"),
				new MissionItem(R.drawable.mission_item, "Mission 7"),
				new MissionItem(R.drawable.mission_item, "Mission 8"),
				new MissionItem(R.drawable.mission_item, "Mission 9"),
				new MissionItem(R.drawable.mission_item, "Mission 10"),
				new MissionItem(R.drawable.mission_item, "Mission 11"),
				new MissionItem(R.drawable.mission_item, "Mission 12"),
				new MissionItem(R.drawable.mission_item, "Mission 13"),
				new MissionItem(R.drawable.mission_item, "Mission 14"),
				new MissionItem(R.drawable.mission_item, "Mission 15") };
		ArrayList<MissionItem> items = new ArrayList<MissionItem>();
		for (int i = 0; i < _items.length; i++) {
			items.add(_items[i]);
		}
		missionAdapter = new MissionAdapter(context, R.layout.mission_item,
				items);

		listview.setAdapter(missionAdapter);
		listview.setDivider(null);
		listview.setOnItemClickListener(mItemClickListener);
		// Margins and size are design values multiplied by the scale factors; for example, scaleX
		// 1.5 gives leftMargin (int)(498 * 1.5) = 747.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listview
				.getLayoutParams();
		lp.leftMargin = (int) (list_coordinate.x * scaleX);
		lp.topMargin = (int) (list_coordinate.y * scaleY);
		lp.width = (int) (list_attr.x * scaleX);
		lp.height = (int) (list_attr.y * scaleY);
		listview.setHorizontalScrollBarEnabled(false);
		listview.setVerticalScrollBarEnabled(false);
		Bitmap currentSelectItem = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.a_);
		BitmapDrawable selectorDrawable = new BitmapDrawable(currentSelectItem);
		// The list selector uses the a_ drawable, which is also the background of rows that are
		// not selected.
		listview.setSelector(selectorDrawable);
	}

	/**
	 * If isPathThough is set, positions below 8 are open. Otherwise a row is open when
	 * isPathThoughV2 is set or position <= maxLevelNum. For example, with both flags false and
	 * maxLevelNum 3, rows 0 to 3 are open and row 4 shows "?".
	 */
	private boolean isUnlocked(int position) {
		return (Preferences.isPathThough&&position<8)?true:
			Preferences.isPathThoughV2 || position <= Preferences.maxLevelNum;
	}

	/**
	 * Data for one row: a drawable resource id and a title.
	 */
	class MissionItem {
		int imageRes;
		String title;

		public MissionItem(int res, String title) {
			this.imageRes = res;
			this.title = title;
		}
	}

	/**
	 * Cached in the row's tag, so recycled rows skip findViewById.
	 */
	class MissionItemHolder {
		ImageView imageview;
		TextView textView;
	}

	/**
	 * Holds the selected scene id and loads its preview bitmap; it is posted to the view as a
	 * Runnable whenever the id changes.
	 */
	class GetSceneThumbnail implements Runnable {

		/**
		 * Starts at 0, so setSceneId(0) posts nothing the first time; openBoard covers this by
		 * calling reloadScene first.
		 */
		int sceneId = 0;

		public void setSceneId(int sceneId) {
			if (sceneId != this.sceneId) {
				this.sceneId = sceneId;
				ixravexView.postRunnable(this);
			}
		}

		public int getSceneId() {
			return sceneId;
		}

		public void reloadScene() {
			run();
		}

		public void run() {
			// The preview scale is the rect width divided by 1024, times the board scale; with
			// scaleX 1, the width is 343 - 108 = 235, giving about 0.229.
			float scale = (rects.missionSceneThumRect.right - rects.missionSceneThumRect.left)
					/ 1024.0f;
			float scaleX = scale * SelectBoard.this.scaleX;
			float scaleY = scale * SelectBoard.this.scaleY;
			// Passes a one-based number: list position 0 requests scene 1.
			textures.loadMissionThumnail(sceneId + 1, scaleX, scaleY);
		}
	}

	public class MissionAdapter extends ArrayAdapter<MissionItem> {

		/**
		 * -1 means no row is highlighted until setSelectItem is called.
		 */
		private int selectedPosition = -1;

		public MissionAdapter(Context context, int textViewResourceId,
				ArrayList<MissionItem> items) {
			super(context, textViewResourceId, items);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			MissionItem missionItem = getItem(position);
			View view = null;
			MissionItemHolder holder = null;
			// A new row is inflated and sized from list_item_attr times the scale factors, and its
			// holder caches the child views.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.mission_item, null);
				holder = new MissionItemHolder();
				android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						(int) (list_item_attr.x * scaleX),
						(int) (list_item_attr.y * scaleY));
				view.setLayoutParams(lp);
				holder.imageview = (ImageView) view
						.findViewById(R.id.background);
				RelativeLayout.LayoutParams _lp = (RelativeLayout.LayoutParams) holder.imageview
						.getLayoutParams();
				_lp.width = (int) (list_item_attr.x * scaleX);
				_lp.height = (int) (list_item_attr.y * scaleY);
				holder.textView = (TextView) view.findViewById(R.id.title);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (MissionItemHolder) view.getTag();
			}

			// Highlight and lock state are reapplied on every call, so a recycled view does not
			// keep another row's highlight or title.
			if (position == selectedPosition)
				holder.imageview.setBackgroundResource(R.drawable.mission_item_c);
			else
				holder.imageview.setBackgroundResource(R.drawable.a_);
			holder.imageview.setImageResource(missionItem.imageRes);
			if (isUnlocked(position))
				holder.textView.setText(missionItem.title);
			else
				holder.textView.setText("?");
			return view;
		}

		public void setSelectItem(int position) {
			selectedPosition = position;
		}
	}

	/**
	 * Applies a visibility change on the handler's thread; it needs listview to be set before run.
	 */
	class ListViewChangeVisible implements Runnable {
		private int visibility;

		public void setVisibility(int visibility) {
			this.visibility = visibility;
		}

		@Override
		public void run() {
			listview.setVisibility(visibility);
		}
	}

	/**
	 * Field initializers run before the constructor body whatever their position in the source, so
	 * these fields are set before initSelectBoard runs.
	 */
	private GetSceneThumbnail mGetSceneThumnailTask = new GetSceneThumbnail();
	MissionAdapter missionAdapter;
	/**
	 * Design pixel values before scaling: the list sits at (498, 120) and is 219x254, and each row
	 * is 219x64.
	 */
	Point list_coordinate = new Point(498, 120);
	Point list_attr = new Point(219, 254);
	Point list_item_attr = new Point(219, 64);

}
