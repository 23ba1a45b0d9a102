package com.ixravex.model.ext;

public interface ILiving {
	/**
	 * judge the location (x,y) of which part of the body.
	 * @return
	 */
	public HitsPart hitPart(float x, float y) ;

	/**
	 * is it dead?
	 */
	public boolean isDead();
	
	/**
	 * Whether the point (x, y) counts as a hit on this object.
	 */
	public boolean isShot(float x, float y);
}
