/*
 * Contract for a screen: open it, close it, and report holding on.
 */
package com.ixravex.board;

public interface Board {
	public void openBoard();
	public void closeBoard();
	public boolean isHoldingOn();
}
