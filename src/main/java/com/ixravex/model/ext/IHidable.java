package com.ixravex.model.ext;

/**
 * Objects that can be hidden; hide takes the span as its argument.
 */
public interface IHidable {
	/**
	 * hide the object
	 * @param timeSpan
	 */
	public void hide(long timeSpan);
}
