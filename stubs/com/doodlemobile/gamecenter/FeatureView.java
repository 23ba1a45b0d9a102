// Stand-in for the game-center SDK's featured-game banner (an ad service, not served): an empty
// layout that says whether a featured game is stored.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.doodlemobile.gamecenter.featurescreen.FeatureScreenPrefercence;

public class FeatureView extends RelativeLayout {
	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isOk() {
		return getContext().getSharedPreferences(FeatureScreenPrefercence.NAME, Context.MODE_PRIVATE)
				.contains(FeatureScreenPrefercence.FEATURE_URI);
	}
}
