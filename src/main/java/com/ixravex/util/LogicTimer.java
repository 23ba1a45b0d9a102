/*
 * Returns the milliseconds since the previous update call. The first call counts from the epoch,
 * because lastUpdateTime starts at zero.
 */
package com.ixravex.util;

public class LogicTimer {
	long timeSpan;
	long lastUpdateTime;

	public long update() {
		long now = System.currentTimeMillis();
		timeSpan = now - lastUpdateTime;
		lastUpdateTime = now;
		return timeSpan;
	}

	public long getTimeSpan() {
		return timeSpan;
	}
}
