/*
 * Holds one level's layout: the location count, the enemy cap, the Position array and the typeNum
 * array, all stored by reference exactly as passed to the constructor.
 */
package com.ixravex.data;

/**
 * 游戏关卡实体类，用以保存每一个游戏关卡的详细信息
 * 
 */
public class Level
{
	public int totalLocation; // 游戏中总共存在的位置数
	public int maxEnemies; // 游戏中的最大敌方人数
	public Position[] positions; // 游戏中每一个位置的详细信息
	public int[] typeNum;
	public Level(int totalLocation, int maxEnemies, Position[] position, int[] typeNum)
	{
		this.totalLocation = totalLocation;
		this.maxEnemies = maxEnemies;
		this.positions = position;
		this.typeNum = typeNum;
	}
}
