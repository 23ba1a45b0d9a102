package com.ixravex.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: Robolectric's own holder hands out no Canvas, so nothing would be drawn and
 * the game rules that run from onDraw would stand still. This one draws into an 800x480 Bitmap and
 * keeps, as text, what the last posted frame drew: the images, then the strings.
 */
@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {
	private final BitmapHolder holder = new BitmapHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class BitmapHolder extends FakeSurfaceHolder {
		public final Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		public volatile String frame = "";
		public volatile Canvas posted;

		@Override
		public Canvas lockCanvas() {
			((ShadowLegacyBitmap) Shadow.extract(bitmap)).setDescription("");
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			ShadowLegacyCanvas drawn = Shadow.extract(canvas);
			StringBuilder text = new StringBuilder(drawn.getDescription());
			for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
				text.append('\n').append(drawn.getDrawnTextEvent(i).text);
			}
			frame = text.toString();
			posted = canvas;
		}
	}
}
