/*
 * Accumulates frame spans in static counters. Once at least 1000 ms have passed, it sets fps and
 * restarts the window; for example, 30 frames in 1020 ms give 29.4.
 */
package com.ixravex.util;

/**
 * This class show the FPS of current program.
 * 
 */

public class FPS {
	static long elapsedTime;
	static int fCounter = 0;
	static long totalElapsedTime;
	static float fps;

	public static void update(long timeSpan) {
		elapsedTime += timeSpan;
		totalElapsedTime += timeSpan;
		fCounter++;

		if (elapsedTime >= 1000) {
			fps = 1000.0f * fCounter / elapsedTime;
			fCounter = 0;
			elapsedTime = 0;
		}
	}
}
