/*
 * Holds one person's id and placement box. scalePostion rescales the box in place: x and width by
 * scalex, y and height by scaley. Repeated calls compound.
 */
package com.ixravex.data;

/**
 * 用以保存游戏位置信息
 * 
 * 
 */
public class Position
{
	public int personId; // 在此位置上的人物Id
	public float x; // 人物的X轴坐标
	public float y; // 人物的Y轴坐标
	public float width; // 人物的宽度
	public float height; // 人物的高度

	public Position(int personId, float x, float y, float width, float height)
	{
		this.personId = personId;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	// 按比例缩放
	public void scalePostion(float scalex, float scaley)
	{
		x *= scalex;
		y *= scaley;
		width *= scalex;
		height *= scaley;
	}
	
}
