package com.ixravex.util;

public interface UpdateHandler {
	/**
	 * Returns the handler to its starting state; Timer clears its count and flag.
	 */
	public void reset();

	/**
	 * update the content of the UpdateHandler according to time elapsed. Make
	 * sure is the first operation to be executed in each frame of a game loop
	 * 
	 * @param timeElapsed
	 *            in milliseconds
	 */
	public void update(long timeElapsed);
}
