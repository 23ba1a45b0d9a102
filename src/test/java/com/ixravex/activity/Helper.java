package com.ixravex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

/** What the job tests share beside the start: waiting, reading the screen and the saved state. */
public class Helper {
	/** Runs the game until cond holds, for at most ms; says whether it held. */
	public static boolean until(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Play.run(20);
		}
		return true;
	}

	/** Waits for the main menu to finish its enter animation, after which it takes touches. */
	public static boolean menuReady(SniperView view) {
		return until(() -> screen(view).contains("drawable/armyfckeke ")
				&& screen(view).contains("drawable/leaderboard ")
				&& !screen(view).contains("drawable/gg "), 8000);
	}

	/** What the last frame on the surface drew: one line per image, then its strings. */
	public static String screen(SniperView view) {
		return ((ShadowBitmapSurfaceView.BitmapHolder) view.getHolder()).frame;
	}

	/** The level clock on screen, in whole seconds, or -1 when none is drawn. */
	public static int clock(SniperView view) {
		Matcher m = Pattern.compile("(?m)^(\\d+):\\d+$").matcher(screen(view));
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}

	/** Gives the device a tilt sensor, so the boards register their listener for it. */
	public static void accelerometer() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Whether the board's tilt listener is registered, as it is while its level runs. */
	public static boolean tilting(Object board, String listener) {
		return shadowOf((SensorManager) get(board, "sensorMgr")).hasListener(get(board, listener),
				get(board, "sensor"));
	}

	public static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SniperSettings",
				Context.MODE_PRIVATE);
	}

	public static boolean saved(String file) {
		return RuntimeEnvironment.getApplication().getFileStreamPath(file).exists();
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			return (T) field(owner, name).get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner instanceof Class ? null : owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}
}
