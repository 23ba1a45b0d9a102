/*
 * Covers the home-screen widget, the live wallpaper and the featured-game lookup at start-up.
 * ShadowEngine hands every wallpaper engine one shared BitmapHolder, so the wallpaper's frames can
 * be read the way the game's are. The main looper is advanced by hand to run the wallpaper's
 * posted redraws. The featured-game test installs a partner package and reads the preferences file
 * that start-up fills in from GameCenterServer's answer.
 */
package com.ixravex.activity;

import static com.ixravex.activity.Helper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

/** What lives outside the game's surface: the widget, the wallpaper and the featured game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowBitmapSurfaceView.class, OutsideJobsTest.ShadowEngine.class })
public class OutsideJobsTest {

	/** The wallpaper's surface, drawn into a Bitmap like the game's. */
	@Implements(WallpaperService.Engine.class)
	public static class ShadowEngine {
		/**
		 * Static, so every engine in every test of this class draws into this one holder; each
		 * read looks at the latest posted frame.
		 */
		static final ShadowBitmapSurfaceView.BitmapHolder HOLDER = new ShadowBitmapSurfaceView.BitmapHolder();

		@Implementation
		protected SurfaceHolder getSurfaceHolder() {
			return HOLDER;
		}
	}

	@Test
	public void widgetButtonLaunchesTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The click on the widget's button fires its intent, which the shadow application records
		// as a started activity.
		int id = widgets.createWidget(LuncherWidget.class, R.layout.widget);
		widgets.getViewFor(id).findViewById(R.id.btn).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void wallpaperDrawsCrosshairsWhileVisible() {
		WallpaperService.Engine engine = Robolectric.setupService(CubeWallpaper1.class).onCreateEngine();
		SurfaceHolder holder = ShadowEngine.HOLDER;
		engine.onCreate(holder);
		// The crosshair bounds checked in crosshair() are this 480x800 size.
		engine.onSurfaceChanged(holder, 0, 480, 800);
		engine.onVisibilityChanged(true);
		// The first visible frame is filled with gray.
		assertTrue(ShadowEngine.HOLDER.frame.contains("draw color " + Color.GRAY));
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		ShadowCanvas.LinePaintHistoryEvent first = crosshair();
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		ShadowCanvas.LinePaintHistoryEvent second = crosshair();
		// Two frames 800 ms apart must put the crosshair at different points.
		assertNotEquals(first.startX + "," + first.startY, second.startX + "," + second.startY);

		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		Canvas shown = ShadowEngine.HOLDER.posted;
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Each lockCanvas makes a new Canvas, so the same posted reference means no frame was
		// posted during those 500 ms.
		assertSame("hidden and shown again, it keeps one redraw chain", shown, ShadowEngine.HOLDER.posted);
	}

	/** The crosshair on the wallpaper now: four strokes out from one random point on it. */
	private static ShadowCanvas.LinePaintHistoryEvent crosshair() {
		ShadowLegacyCanvas canvas = Shadow.extract(ShadowEngine.HOLDER.posted);
		// Exactly four lines in that frame, all starting at the first line's start point.
		assertEquals(4, canvas.getLinePaintHistoryCount());
		ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(0);
		assertTrue(line.startX >= 0 && line.startX <= 480 && line.startY >= 0 && line.startY <= 800);
		for (int i = 1; i < 4; i++) {
			assertEquals(line.startX, canvas.getDrawnLine(i).startX, 0f);
			assertEquals(line.startY, canvas.getDrawnLine(i).startY, 0f);
		}
		return line;
	}

	@Test
	public void startUpStoresTheFeaturedGame() throws Exception {
		PackageInfo partner = new PackageInfo();
		// An installed partner package, which start-up must list in the pi field it posts.
		partner.packageName = "com.tapglider";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
		try (GameCenterServer server = new GameCenterServer()) {
			ActivityController<GameActivity> game = Play.launch();
			SharedPreferences featured = RuntimeEnvironment.getApplication()
					.getSharedPreferences("featurescreen", Context.MODE_PRIVATE);
			assertTrue(until(() -> featured.contains("featureuri"), 5000));
			String listed = server.last.get("pi");
			// The posted list names both the partner and the game's own package.
			assertTrue(listed, listed.contains("com.tapglider=") && listed.contains("com.ixravex.activity="));
			String first = listed.split("=")[0];
			// The server answered with a name ending in ".jpg", yet the stored URI ends in
			// "_l.jpg", so the game changes the name before storing it.
			assertEquals("http://feature/" + first + "_l.jpg", featured.getString("featureuri", null));
			assertEquals("market://details?id=" + first, featured.getString("marketuri", null));
			// Destroyed inside the block, before close stops the server and drops the property.
			game.pause().stop().destroy();
		}
	}
}
