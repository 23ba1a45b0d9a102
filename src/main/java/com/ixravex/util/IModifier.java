package com.ixravex.util;

/**
 * This class is an interface just represent a modifier
 * 
 * 
 */
public interface IModifier {

	/**
	 * Advances the modifier by the time elapsed since the previous call.
	 */
	public void update(long timeElapsed);
}
