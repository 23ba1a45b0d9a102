package com.ixravex.model.ext;

/**
 * Objects whose position is advanced by move with the time elapsed.
 */
public interface IMovable {
	/**
	 * move it with the time elapsed.
	 * @param timeSpan
	 */
	public void move(long timeSpan);
}
