package com.ixravex.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.Random;

public class Utility {
	public static Random random = new Random(System.currentTimeMillis());
	/**
	 * Must match the package of the generated R class that getResourceId looks fields up in.
	 */
	public static String packageName = "com.ixravex.activity";

	/**
	 * create a bitmap from res without scaling.
	 * 
	 * @param res
	 * @param options
	 * @param id
	 *            the resource's id.
	 * @return
	 */
	public static Bitmap createBMP(Resources res,
			final BitmapFactory.Options options, int id) {
		// needScale false returns the decoded bitmap at its own size.
		return createBMP(res, options, id, 1, 1, false);
	}

	/**
	 * @see createBMP(res, options, id)
	 */
	public static Bitmap createBMP(Resources res,
			final BitmapFactory.Options options, int id, float scaleX,
			float scaleY) {
		return createBMP(res, options, id, scaleX, scaleY, true);
	}

	/**
	 * @see createBMP(res, options, id)
	 * @param needScale
	 *            if do not need to scale, set it to false.
	 * @return
	 */
	public static Bitmap createBMP(Resources res,
			final BitmapFactory.Options options, int id, float scaleX,
			float scaleY, boolean needScale) {
		// A failed decode is only logged; with scaling requested a null bitmap then throws
		// NullPointerException at getWidth.
		Bitmap bmp = BitmapFactory.decodeResource(res, id, options);
		if (bmp == null) {
			Debug.debug("decode resource wrong!");
		}

		if (!needScale) {
			Debug.debug("do not need to scale");
		} else {
			boolean xs = false;
			boolean ys = false;
			int dstWidth;
			// Only shrinking happens: 0.5 on 200 px gives 100, while 1.5 keeps 200.
			if (scaleX < 0.9999f) {
				dstWidth = (int) (bmp.getWidth() * scaleX);
			} else {
				Debug.debug(scaleX + " scaleX");
				dstWidth = bmp.getWidth();
				xs = true;
			}

			int dstHeight;
			if (scaleY < 0.9999f) {
				dstHeight = (int) (bmp.getHeight() * scaleY);
			} else {
				Debug.debug(scaleX + " scaleY");
				dstHeight = bmp.getHeight();
				ys = true;
			}

			// When neither axis shrinks, the original is returned without a copy.
			if (xs && ys) {
				Debug.debug("do not need to scale 22");
			} else {
				Bitmap image = Bitmap.createScaledBitmap(bmp, dstWidth,
						dstHeight, true);
				// The source is recycled once the scaled copy exists, so callers must not hold the
				// original.
				bmp.recycle();
				bmp = image;
			}
		}

		return bmp;
	}

	/**
	 * 
	 * @param bitmap
	 *            ,the bitmap need to be released.
	 * 
	 *            it will perform GC automatically, so normally needn't to call
	 *            it specially.
	 */

	public static final void releaseBMP(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// A collection is requested on every call, even for a null or already recycled bitmap.
		System.gc();
	}

	/**
	 * Index 3 looks up the field scene3 of R.drawable.
	 */
	public static int getSceneResouceId(int sceneIndex) {
		return getResourceId(packageName, "drawable", "scene" + sceneIndex);
	}

	/**
	 * query the resources' id through the package and explicit string
	 * represents which part of R should query
	 * 
	 * @param packageName
	 * @param category
	 * @param fileName
	 * @return
	 */
	public static int getResourceId(String packageName, String category,
			String fileName) {
		// 0 comes back when the class or field is missing; the error is only printed.
		int id = 0;
		Class tempClass;
		try {
			// Nested classes are named with $, so R.drawable loads as R$drawable.
			tempClass = Class.forName(packageName + ".R$" + category);
			Field field = tempClass.getField(fileName);
			// The field is static, so the object argument is ignored.
			id = field.getInt(tempClass);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	public static class LoadBitmapAsyncTask extends
			AsyncTask<Object, Void, Bitmap> {
		private Bitmap bitmap;
		/**
		 * volatile because it may be written from another thread while onPostExecute reads it on
		 * the main thread.
		 */
		private volatile boolean interrupted;

		public void setInterrupted(boolean in) {
			interrupted = in;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			setInterrupted(false);
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			// Returning null makes onPostExecute return at once.
			return null;
		}

		protected void onPostExecute(Bitmap result) {
			if (result == null) {
				return;
			}
			// An interrupted load frees its bitmap at once instead of keeping it.
			if (interrupted) {
				if (!result.isRecycled()) {
					result.recycle();
				}
			}
		}
	}
}
