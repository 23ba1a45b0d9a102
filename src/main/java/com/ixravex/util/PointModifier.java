package com.ixravex.util;

/**
 * This class is a position modifier, which inherent from IModifier interface.
 * 
 * 
 */
public class PointModifier implements IModifier {

	/**
	 * Empty update: applying this modifier leaves any position unchanged.
	 */
	@Override
	public void update(long timeEslaped) {
		
	}

}
