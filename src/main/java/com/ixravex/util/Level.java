/*
 * Bundles a level's positions, typeNum array and counts, keeping the passed arrays themselves
 * rather than copies.
 */
package com.ixravex.util;

public class Level {
	public Position[] positions;
	public int[] typeNum;
	public int totalLocation;
	public int maxEnemies;

	public Level(int totalLocation, int maxEnemies, Position[] positions,
			int[] typeNum) {
		this.totalLocation = totalLocation;
		this.maxEnemies = maxEnemies;
		this.positions = positions;
		this.typeNum = typeNum;
	}
}
