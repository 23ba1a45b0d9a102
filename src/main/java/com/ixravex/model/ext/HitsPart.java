/*
 * Values returned by ILiving.hitPart, with NotBeenShoot meaning no hit.
 */
package com.ixravex.model.ext;

public enum HitsPart {
	NotBeenShoot,
	HeadShoot,
	BodyShoot,
	FootShoot,
}
