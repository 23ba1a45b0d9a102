package com.ixravex.model;

public class PersonID {
	/**
	 * These are mutable statics, not constants, so any code can reassign them.
	 */
	public static int type_0 = 0; //全剧唯一 0
	public static int type_4 = 4; //全剧唯一
	public static int type_5 = 5; //手枪可打
	public static int type_6 = 6; //爆破可打
	public static int type_7 = 7; //全剧唯一
	public static int type_8 = 8; //手枪可打，爆破可打
	public static int type_9 = 9; //手枪可打
}
