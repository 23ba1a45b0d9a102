// Stand-in for the game-center SDK's screens (the SDK and its server are not served): shows, as
// plain text, which screen the "classname" extra asks for.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.doodlemobile.gamecenter.model.GameCenterPrefences;

public class GameCenterActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String classname = String.valueOf(getIntent().getStringExtra("classname"));
		TextView text = new TextView(this);
		text.setText(classname.substring(classname.lastIndexOf('.') + 1).replace("Activity", ""));
		setContentView(text);
		GameCenterPrefences.setOpened();
	}
}
