/*
 * Declares a single shoot action that takes a time span.
 */
package com.ixravex.model.ext;

public interface IShootable {
	public void shoot(long timeSpan);
}
