/*
 * Loads and frees the select screen's bitmaps through Utility.createBMP and releaseBMP. load
 * creates only the bitmaps that are null or recycled, so reopening the board reuses live ones.
 * loadMissionThumnail replaces the single preview bitmap. release frees five bitmaps and nulls
 * their fields so the next load rebuilds them.
 */
package com.ixravex.board.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.ixravex.activity.R;
import com.ixravex.util.Debug;
import com.ixravex.util.Utility;

public class SelectResource {
	private Resources res;
	private BitmapFactory.Options options;
	public Bitmap background;

	public Bitmap current_mission;
	public Bitmap back;
	public Bitmap[] mission_thumbnail;
	public Bitmap mission_start;
	public Bitmap mission_start_c;
	public Bitmap mission_item;
	public BitmapDrawable msItemDrawable;
	private float scaleX;
	private float scaleY;

	public SelectResource(Resources res, BitmapFactory.Options options, float scaleX,
			float scaleY) {
		super();
		this.res = res;
		this.options = options;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void load() {
		// Each bitmap is decoded only when missing or recycled, so calling load twice decodes
		// nothing new.
		if (null == background || background.isRecycled())
			background = Utility.createBMP(res, options, R.drawable.select_bg,
					scaleX, scaleY, true);
		if (null == back || back.isRecycled())
			back = Utility.createBMP(res, options, R.drawable.back, scaleX,
					scaleY, true);
		if (null == mission_start || mission_start.isRecycled())
			mission_start = Utility.createBMP(res, options,
					R.drawable.mission_start, scaleX, scaleY, true);
		if (null == mission_start_c || mission_start_c.isRecycled())
			mission_start_c = Utility.createBMP(res, options,
					R.drawable.mission_start_t, scaleX, scaleY, true);
		
	}

	public void loadMissionThumnail(int position, float sx, float sy) {
		int resid = Utility.getSceneResouceId(position);
		// The old preview is released before the new one is decoded, and the decode below runs
		// only if the field is then null or recycled.
		Utility.releaseBMP(current_mission);
		if (current_mission != null)
			Debug.debug("current_mission bitmap is not null...");
		if (current_mission != null && !current_mission.isRecycled())
			Debug.debug("current_mission bitmap is not recycled...");
		if (null == current_mission || current_mission.isRecycled())
			current_mission = Utility.createBMP(res, options, resid, sx, sy,
					true);

		Debug.debug(this, current_mission.getWidth() + "  x  "
				+ current_mission.getHeight());

	}

	public void release() {
		Utility.releaseBMP(background);
		Utility.releaseBMP(current_mission);
		Utility.releaseBMP(back);
		Utility.releaseBMP(mission_start);
		Utility.releaseBMP(mission_start_c);
		// Nulling the fields makes load and loadMissionThumnail create fresh bitmaps next time.
		background = null;
		current_mission = null;
		back = null;
		mission_start = null;
		mission_start_c = null;
	}
}
