/*
 * Holds fixed layout data for fifteen game levels as groups of static fields, one group per level,
 * and assembles them into the public gameLevels array while the class initializes. The first
 * static block sizes the array from toatalLevels. The field initializers then build each level's
 * Position table and counts in source order. The last static block wraps each group in a Level at
 * the matching index. Callers then run initLevelData with two scale factors: it walks every
 * level's positions and calls scalePostion on each one, and a static flag limits this work to the
 * first call.
 */
package com.ixravex.data;

import com.ixravex.model.PersonID;

/**
 * Every member is static, so all code that reads LevelData shares one copy of this data and one
 * initialization flag.
 */
public class LevelData {
	/**
	 * Sizes gameLevels once, when the class initializes, and has to be 15 to match the assignments
	 * to indexes 0 to 14 in the last static block. A smaller value makes that block throw
	 * ArrayIndexOutOfBoundsException during class initialization. A larger one leaves trailing
	 * null slots that initLevelData would dereference. Reassigning the field later does not resize
	 * the array.
	 */
	public static int toatalLevels = 15;
	/**
	 * Indexed by level number from 0; every slot is null between the first and last static blocks
	 * and holds a Level afterwards.
	 */
	public static Level[] gameLevels;
	static {
		// Runs before any of the level fields below are assigned, because static initializers
		// execute in source order; only the array length is fixed here.
		gameLevels = new Level[toatalLevels];
	}
	/**
	 * Stays true until a full pass of initLevelData finishes. If the loop throws partway, the flag
	 * is still true and the next call starts again from level 0, calling scalePostion a second
	 * time on entries already handled.
	 */
	private static boolean INIT = true;

	/**
	 * Gives no return value; its only work is the scalePostion calls on every Position reachable
	 * through gameLevels[m].positions. It depends on the last static block having filled every
	 * slot, and class initialization completes that block before this static method can run.
	 */
	public static void initLevelData(float scalex, float scaley) {
		// Only the first call does any work; later calls do nothing, even when they pass different
		// factors.
		if (INIT) {
			// Bounded by the array's real length rather than toatalLevels, so it visits exactly
			// the slots that exist.
			for (int m = 0; m < gameLevels.length; m++) {
				// Reads the array held by the Level rather than the position_ fields directly; a
				// level with an empty array just skips the inner loop.
				Position[] position = gameLevels[m].positions;
				// 获取人物头像位置的数据，转化为设备屏幕
				for (int i = 0; i < position.length; i++) {
					// Each element gets the same pair of factors. A null element here would throw
					// NullPointerException, and none of the tables in this class contain null.
					position[i].scalePostion(scalex, scaley);
				}
			}
			// Cleared only after every level has been processed, so a failed pass is not marked
			// done.
			INIT = false;
		}
	}

	// 数据
	static int totalLocation_0 = 9;// 一共有总部
	/**
	 * An independent constant, not derived from position_0, which holds 15 entries against this
	 * value of 28; editing the table does not update it.
	 */
	static int maxEnemies_0 = 28;// 本关卡中的总敌人数量
	/**
	 * Starts at 0 and rises strictly, with steps 2, 3, 4, 4. The matching arrays for other levels
	 * have the same shape but range from 4 to 7 entries, and nothing here ties that length to the
	 * position table.
	 */
	static int[] typeNum_0 = { 0, 2, 5, 9, 13 };// 属于不同大类型的敌人的最大数量
	/**
	 * The first argument of each entry is an integer code, here 0 or 4. The four floats are stored
	 * as written and are later passed through scalePostion by initLevelData.
	 */
	static Position[] position_0 = {
			new Position(0, 75f, 249f, 16f, 23f),
			new Position(0, 107f, 256f, 16f, 23f),
			new Position(0, 78f, 298f, 41f, 56f),
			new Position(0, 122f, 298f, 28f, 40f),
			new Position(0, 174f, 296f, 24f, 34f),
			new Position(4, 190f, 297f, 46f, 66f),
			new Position(4, 248f, 298f, 29f, 41f),
			new Position(4, 301f, 296f, 39f, 54f),
			new Position(0, 380f, 296f, 61f, 84f),
			new Position(4, 451f, 293f, 46f, 63f),
			new Position(0, 545f, 298f, 47f, 65f),
			new Position(0, 585f, 300f, 32f, 43f),
			new Position(0, 640f, 298f, 28f, 40f),
			new Position(0, 692f, 264f, 25f, 36f),
			new Position(0, 707f, 244f, 26f, 36f) };

	/**
	 * Levels 0 to 7 set totalLocation to 9 and levels 8 to 14 set it to 10.
	 */
	static int totalLocation_1 = 9;// 一共有总部
	/**
	 * 33 against the 14 entries of position_1, the shortest table in the class.
	 */
	static int maxEnemies_1 = 33;// 本关卡中的总敌人数量
	static int[] typeNum_1 = { 0, 3, 6, 10, 13 };// 属于不同大类型的敌人的最大数量
	/**
	 * Fourteen entries that use only codes 0 and 4, as in level 0.
	 */
	static Position[] position_1 = {
			new Position(0, 80f, 252f, 16f, 23f),
			new Position(0, 162f, 251f, 17f, 24f),
			new Position(0, 206f, 276f, 24f, 33f),
			new Position(4, 240f, 251f, 17f, 24f),
			new Position(0, 244f, 276f, 24f, 33f),
			new Position(0, 276f, 251f, 17f, 24f),
			new Position(0, 395f, 280f, 30f, 41f),
			new Position(0, 431f, 251f, 17f, 24f),
			new Position(4, 491f, 280f, 34f, 47f),
			new Position(0, 505f, 251f, 17f, 23f),
			new Position(4, 609f, 280f, 29f, 40f),
			new Position(0, 640f, 256f, 24f, 31f),
			new Position(0, 656f, 286f, 30f, 40f),
			new Position(0, 704f, 256f, 22f, 32f) };

	static int totalLocation_2 = 9;// 一共有总部
	static int maxEnemies_2 = 38;// 本关卡中的总敌人数量
	/**
	 * Six entries ending at 15, while position_2 has 19 entries, so the last value is not the
	 * table length.
	 */
	static int[] typeNum_2 = { 0, 3, 8, 10, 12, 15 };// 属于不同大类型的敌人的最大数量
	/**
	 * The first ten entries use code 5 and the eleventh uses code 6; this is the first level to
	 * use codes other than 0 and 4.
	 */
	static Position[] position_2 = {
			new Position(5, 70f, 156f, 22f, 16f),
			new Position(5, 293f, 74f, 15f, 11f),
			new Position(5, 350f, 197f, 13f, 9f),
			new Position(5, 170f, 168f, 17f, 12f),
			new Position(5, 207f, 173f, 17f, 12f),
			new Position(5, 239f, 178f, 17f, 12f),
			new Position(5, 310f, 190f, 15f, 11f),
			new Position(5, 287f, 184f, 15f, 11f),
			new Position(5, 560f, 238f, 13f, 9f),
			new Position(5, 654f, 236f, 13f, 9f),
			new Position(6, 437f, 280f, 50f, 50f),
			new Position(0, 433f, 271f, 33f, 45f),
			new Position(0, 148f, 265f, 48f, 67f),
			new Position(0, 232f, 259f, 43f, 59f),
			new Position(0, 302f, 260f, 35f, 48f),
			new Position(4, 389f, 295f, 56f, 78f),
			new Position(4, 522f, 279f, 47f, 65f),
			new Position(0, 602f, 256f, 29f, 38f),
			new Position(0, 668f, 284f, 47f, 63f) };

	static int totalLocation_3 = 9;// 一共有总部
	static int maxEnemies_3 = 40;// 本关卡中的总敌人数量
	/**
	 * The longest of these arrays: seven entries with steps 3, 2, 3, 2, 4, 3.
	 */
	static int[] typeNum_3 = { 0, 3, 5, 8, 10, 14, 17 };// 属于不同大类型的敌人的最大数量
	/**
	 * 21 entries: eight with code 5 come first, then one with code 4, two with code 6, and code 0
	 * for the remaining ten.
	 */
	static Position[] position_3 = {
			new Position(5, 82f, 158f, 21f, 14f),
			new Position(5, 90f, 246f, 21f, 14f),
			new Position(5, 169f, 246f, 21f, 14f),
			new Position(5, 317f, 190f, 10f, 7f),
			new Position(5, 336f, 257f, 12f, 9f),
			new Position(5, 662f, 238f, 15f, 10f),
			new Position(5, 691f, 229f, 15f, 10f),
			new Position(5, 717f, 219f, 14f, 9f),
			new Position(4, 167f, 69f, 23f, 30f),
			new Position(6, 132f, 66f, 25f, 25f),
			new Position(6, 281f, 317f, 32f, 32f),
			new Position(0, 311f, 332f, 26f, 37f),
			new Position(0, 254f, 68f, 29f, 35f),
			new Position(0, 350f, 348f, 32f, 43f),
			new Position(0, 336f, 136f, 17f, 24f),
			new Position(0, 389f, 104f, 19f, 27f),
			new Position(0, 427f, 105f, 20f, 28f),
			new Position(0, 633f, 98f, 21f, 31f),
			new Position(0, 652f, 145f, 23f, 31f),
			new Position(0, 711f, 222f, 25f, 35f),
			new Position(0, 687f, 241f, 30f, 42f) };

	static int totalLocation_4 = 9;// 一共有总部
	/**
	 * 44 against the 16 entries of position_4.
	 */
	static int maxEnemies_4 = 44;// 本关卡中的总敌人数量
	static int[] typeNum_4 = { 0, 5, 8, 10, 13 };// 属于不同大类型的敌人的最大数量
	/**
	 * Codes 6 and 5 are mixed in with codes 0 and 4, and the last four entries are code 5.
	 */
	static Position[] position_4 = {
			new Position(0, 327f, 283f, 59f, 81f),
			new Position(0, 201f, 286f, 36f, 50f),
			new Position(0, 368f, 269f, 37f, 52f),
			new Position(0, 392f, 265f, 28f, 39f),
			new Position(4, 417f, 273f, 38f, 54f),
			new Position(6, 413f, 259f, 28f, 28f),
			new Position(4, 425f, 284f, 59f, 80f),
			new Position(4, 453f, 269f, 31f, 43f),
			new Position(0, 484f, 270f, 48f, 66f),
			new Position(0, 547f, 283f, 59f, 81f),
			new Position(6, 568f, 279f, 55f, 55f),
			new Position(6, 445f, 263f, 34f, 34f),
			new Position(5, 395f, 249f, 11f, 8f),
			new Position(5, 407f, 249f, 11f, 8f),
			new Position(5, 457f, 256f, 11f, 7f),
			new Position(5, 586f, 149f, 24f, 17f) };

	static int totalLocation_5 = 9;// 一共有总部
	static int maxEnemies_5 = 45;// 本关卡中的总敌人数量
	/**
	 * Steps 4, 3, 4, 8.
	 */
	static int[] typeNum_5 = { 0, 4, 7, 11, 19 };// 属于不同大类型的敌人的最大数量
	/**
	 * 27 entries, the largest table in the class. The first seven all have 310 as their third
	 * argument except the code 7 entry at 306; four code 0 entries follow, then sixteen with code
	 * 5.
	 */
	static Position[] position_5 = {
			new Position(0, 67f, 310f, 44f, 61f),
			new Position(0, 144f, 310f, 43f, 61f),
			new Position(4, 246f, 310f, 44f, 61f),
			new Position(4, 342f, 310f, 44f, 61f),
			new Position(7, 371f, 306f, 45f, 65f),
			new Position(4, 397f, 310f, 44f, 61f),
			new Position(0, 524f, 310f, 44f, 60f),
			new Position(0, 238f, 90f, 22f, 29f),
			new Position(0, 381f, 90f, 22f, 30f),
			new Position(0, 502f, 96f, 22f, 30f),
			new Position(0, 547f, 101f, 20f, 27f),
			new Position(5, 203f, 160f, 15f, 10f),
			new Position(5, 193f, 223f, 14f, 10f),
			new Position(5, 259f, 162f, 14f, 10f),
			new Position(5, 272f, 221f, 14f, 10f),
			new Position(5, 321f, 165f, 14f, 10f),
			new Position(5, 318f, 223f, 14f, 10f),
			new Position(5, 380f, 168f, 14f, 10f),
			new Position(5, 380f, 226f, 14f, 10f),
			new Position(5, 436f, 229f, 14f, 10f),
			new Position(5, 484f, 173f, 14f, 10f),
			new Position(5, 493f, 232f, 14f, 10f),
			new Position(5, 536f, 176f, 13f, 9f),
			new Position(5, 543f, 232f, 13f, 9f),
			new Position(5, 587f, 179f, 14f, 10f),
			new Position(5, 431f, 171f, 14f, 10f),
			new Position(5, 590f, 232f, 14f, 10f) };

	static int totalLocation_6 = 9;// 一共有总部
	/**
	 * 45, the same as level 5.
	 */
	static int maxEnemies_6 = 45;// 本关卡中的总敌人数量
	static int[] typeNum_6 = { 0, 6, 9, 14, 18 };// 属于不同大类型的敌人的最大数量
	/**
	 * 25 entries; the last two are the only code 7 entries in this level.
	 */
	static Position[] position_6 = {
			new Position(0, 127f, 122f, 17f, 24f),
			new Position(4, 242f, 122f, 17f, 24f),
			new Position(4, 267f, 122f, 17f, 24f),
			new Position(4, 468f, 122f, 17f, 24f),
			new Position(4, 509f, 122f, 16f, 24f),
			new Position(0, 580f, 122f, 16f, 23f),
			new Position(6, 35f, 337f, 53f, 52f),
			new Position(6, 157f, 271f, 31f, 31f),
			new Position(6, 205f, 270f, 34f, 34f),
			new Position(5, 154f, 326f, 19f, 13f),
			new Position(5, 237f, 224f, 12f, 9f),
			new Position(5, 318f, 217f, 12f, 9f),
			new Position(5, 123f, 161f, 11f, 8f),
			new Position(5, 582f, 168f, 12f, 9f),
			new Position(0, 260f, 303f, 40f, 55f),
			new Position(0, 379f, 267f, 30f, 41f),
			new Position(0, 552f, 277f, 30f, 41f),
			new Position(0, 454f, 303f, 40f, 55f),
			new Position(0, 640f, 279f, 33f, 46f),
			new Position(0, 705f, 286f, 30f, 41f),
			new Position(0, 607f, 304f, 40f, 55f),
			new Position(0, 670f, 304f, 40f, 55f),
			new Position(0, 506f, 304f, 40f, 55f),
			new Position(7, 318f, 310f, 43f, 61f),
			new Position(7, 573f, 295f, 44f, 61f) };

	static int totalLocation_7 = 9;// 一共有总部
	/**
	 * 46, the highest value across all fifteen levels.
	 */
	static int maxEnemies_7 = 46;// 本关卡中的总敌人数量
	/**
	 * Steps 7, 5, 7, 3.
	 */
	static int[] typeNum_7 = { 0, 7, 12, 19, 22 };// 属于不同大类型的敌人的最大数量
	/**
	 * 25 entries, opening with six of code 5.
	 */
	static Position[] position_7 = {
			new Position(5, 196f, 114f, 9f, 6f),
			new Position(5, 214f, 111f, 9f, 7f),
			new Position(5, 232f, 108f, 9f, 7f),
			new Position(5, 210f, 141f, 10f, 7f),
			new Position(5, 232f, 138f, 10f, 7f),
			new Position(5, 282f, 133f, 10f, 7f),
			new Position(0, 236f, 234f, 45f, 62f),
			new Position(0, 84f, 223f, 33f, 45f),
			new Position(0, 152f, 221f, 28f, 37f),
			new Position(0, 239f, 164f, 14f, 21f),
			new Position(4, 351f, 243f, 45f, 62f),
			new Position(4, 396f, 227f, 29f, 40f),
			new Position(7, 201f, 239f, 28f, 41f),
			new Position(0, 289f, 206f, 28f, 40f),
			new Position(7, 472f, 228f, 33f, 46f),
			new Position(0, 604f, 228f, 30f, 43f),
			new Position(4, 572f, 228f, 29f, 40f),
			new Position(4, 526f, 234f, 34f, 49f),
			new Position(0, 371f, 230f, 33f, 45f),
			new Position(4, 582f, 238f, 45f, 61f),
			new Position(0, 661f, 230f, 32f, 44f),
			new Position(0, 706f, 234f, 29f, 40f),
			new Position(6, 217f, 244f, 24f, 25f),
			new Position(6, 645f, 222f, 21f, 21f),
			new Position(6, 702f, 221f, 24f, 24f) };

	/**
	 * From this level to level 14, totalLocation is 10 and maxEnemies is 40.
	 */
	static int totalLocation_8 = 10;// 一共有总部
	static int maxEnemies_8 = 40;// 本关卡中的总敌人数量
	/**
	 * Steps 5, 4, 5, 7.
	 */
	static int[] typeNum_8 = { 0, 5, 9, 14, 21 };// 属于不同大类型的敌人的最大数量
	/**
	 * From this level on, the first argument is written with PersonID constants rather than
	 * integer literals. The table has 26 entries, and the first seven are type_9.
	 */
	static Position[] position_8 = {
			new Position(PersonID.type_9, 75f, 321f, 32f, 26f),
			new Position(PersonID.type_9, 67f, 294f, 26f, 22f),
			new Position(PersonID.type_9, 96f, 323f, 32f, 26f),
			new Position(PersonID.type_9, 114f, 273f, 18f, 14f),
			new Position(PersonID.type_9, 150f, 295f, 26f, 22f),
			new Position(PersonID.type_9, 171f, 323f, 32f, 26f),
			new Position(PersonID.type_9, 189f, 275f, 18f, 14f),
			new Position(PersonID.type_6, 219f, 282f, 28f, 27f),
			new Position(PersonID.type_6, 248f, 290f, 28f, 27f),
			new Position(PersonID.type_0, 341f, 218f, 28f, 38f),
			new Position(PersonID.type_4, 386f, 215f, 28f, 38f),
			new Position(PersonID.type_4, 439f, 217f, 28f, 38f),
			new Position(PersonID.type_0, 444f, 217f, 28f, 38f),
			new Position(PersonID.type_0, 453f, 217f, 28f, 38f),
			new Position(PersonID.type_0, 469f, 242f, 43f, 58f),
			new Position(PersonID.type_0, 475f, 242f, 43f, 58f),
			new Position(PersonID.type_0, 480f, 242f, 43f, 58f),
			new Position(PersonID.type_0, 555f, 234f, 33f, 45f),
			new Position(PersonID.type_0, 550f, 234f, 33f, 45f),
			new Position(PersonID.type_0, 540f, 234f, 33f, 45f),
			new Position(PersonID.type_7, 490f, 225f, 31f, 44f),
			new Position(PersonID.type_5, 614f, 156f, 8f, 6f),
			new Position(PersonID.type_5, 635f, 155f, 8f, 6f),
			new Position(PersonID.type_5, 682f, 153f, 8f, 6f),
			new Position(PersonID.type_5, 669f, 156f, 8f, 6f),
			new Position(PersonID.type_5, 653f, 155f, 8f, 6f) };

	static int totalLocation_9 = 10;// 一共有总部
	static int maxEnemies_9 = 40;// 本关卡中的总敌人数量
	/**
	 * Only four entries, with steps 6, 3, 7.
	 */
	static int[] typeNum_9 = { 0, 6, 9, 16 };// 属于不同大类型的敌人的最大数量
	/**
	 * 21 entries. The first three differ only in their second argument (84, 86, 88), and each
	 * still counts as a separate entry. Java array initializers allow the comma after the last
	 * entry, and it adds no element.
	 */
	static Position[] position_9 = {
			new Position(PersonID.type_0, 84f, 256f, 26f, 35f),
			new Position(PersonID.type_0, 86f, 256f, 26f, 35f),
			new Position(PersonID.type_0, 88f, 256f, 26f, 35f),
			new Position(PersonID.type_7, 161f, 261f, 28f, 41f),
			new Position(PersonID.type_0, 73f, 288f, 39f, 54f),
			new Position(PersonID.type_0, 184f, 293f, 39f, 54f),
			new Position(PersonID.type_9, 339f, 274f, 26f, 20f),
			new Position(PersonID.type_9, 364f, 275f, 31f, 25f),
			new Position(PersonID.type_9, 413f, 283f, 37f, 30f),
			new Position(PersonID.type_9, 542f, 304f, 44f, 35f),
			new Position(PersonID.type_9, 503f, 281f, 41f, 34f),
			new Position(PersonID.type_0, 497f, 112f, 26f, 35f),
			new Position(PersonID.type_0, 415f, 198f, 25f, 34f),
			new Position(PersonID.type_0, 556f, 182f, 26f, 35f),
			new Position(PersonID.type_0, 599f, 145f, 26f, 35f),
			new Position(PersonID.type_7, 580f, 137f, 28f, 41f),
			new Position(PersonID.type_6, 446f, 126f, 28f, 27f),
			new Position(PersonID.type_6, 439f, 163f, 28f, 27f),
			new Position(PersonID.type_5, 503f, 158f, 12f, 8f),
			new Position(PersonID.type_5, 520f, 155f, 12f, 8f),
			new Position(PersonID.type_5, 534f, 156f, 12f, 8f), };

	static int totalLocation_10 = 10;// 一共有总部
	static int maxEnemies_10 = 40;// 本关卡中的总敌人数量
	/**
	 * Steps 6, 3, 4, 6.
	 */
	static int[] typeNum_10 = { 0, 6, 9, 13, 19 };// 属于不同大类型的敌人的最大数量
	/**
	 * 23 entries, mostly type_8 and type_9, closed with the same trailing comma as level 9.
	 */
	static Position[] position_10 = {
			new Position(PersonID.type_8, 120f, 260f, 50f, 44f),
			new Position(PersonID.type_7, 160f, 249f, 30f, 43f),
			new Position(PersonID.type_8, 229f, 213f, 31f, 28f),
			new Position(PersonID.type_8, 220f, 213f, 31f, 28f),
			new Position(PersonID.type_8, 219f, 213f, 31f, 28f),
			new Position(PersonID.type_8, 260f, 213f, 31f, 28f),
			new Position(PersonID.type_0, 464f, 262f, 37f, 50f),
			new Position(PersonID.type_8, 436f, 275f, 50f, 44f),
			new Position(PersonID.type_0, 500f, 272f, 35f, 49f),
			new Position(PersonID.type_8, 350f, 193f, 39f, 35f),
			new Position(PersonID.type_8, 403f, 193f, 39f, 35f),
			new Position(PersonID.type_7, 696f, 246f, 35f, 50f),
			new Position(PersonID.type_0, 696f, 252f, 34f, 47f),
			new Position(PersonID.type_9, 153f, 324f, 24f, 20f),
			new Position(PersonID.type_9, 223f, 300f, 20f, 16f),
			new Position(PersonID.type_9, 389f, 308f, 20f, 16f),
			new Position(PersonID.type_9, 535f, 351f, 36f, 29f),
			new Position(PersonID.type_9, 355f, 297f, 20f, 16f),
			new Position(PersonID.type_9, 643f, 342f, 31f, 25f),
			new Position(PersonID.type_6, 631f, 184f, 32f, 31f),
			new Position(PersonID.type_5, 484f, 164f, 10f, 7f),
			new Position(PersonID.type_5, 409f, 152f, 9f, 6f),
			new Position(PersonID.type_5, 616f, 126f, 10f, 7f), };

	static int totalLocation_11 = 10;// 一共有总部
	static int maxEnemies_11 = 40;// 本关卡中的总敌人数量
	/**
	 * Four entries ending at 15, against 21 entries in position_11.
	 */
	static int[] typeNum_11 = { 0, 5, 9, 15 };// 属于不同大类型的敌人的最大数量
	/**
	 * 21 entries ending with five of type_5.
	 */
	static Position[] position_11 = {
			new Position(PersonID.type_0, 87f, 238f, 44f, 61f),
			new Position(PersonID.type_0, 134f, 227f, 38f, 52f),
			new Position(PersonID.type_7, 352f, 230f, 34f, 49f),
			new Position(PersonID.type_8, 378f, 288f, 70f, 62f),
			new Position(PersonID.type_0, 420f, 250f, 26f, 37f),
			new Position(PersonID.type_0, 224f, 229f, 38f, 52f),
			new Position(PersonID.type_0, 270f, 285f, 37f, 52f),
			new Position(PersonID.type_8, 237f, 260f, 49f, 43f),
			new Position(PersonID.type_8, 427f, 261f, 47f, 41f),
			new Position(PersonID.type_0, 467f, 250f, 26f, 37f),
			new Position(PersonID.type_6, 467f, 259f, 38f, 37f),
			new Position(PersonID.type_8, 503f, 258f, 66f, 59f),
			new Position(PersonID.type_8, 496f, 198f, 43f, 38f),
			new Position(PersonID.type_8, 674f, 178f, 47f, 41f),
			new Position(PersonID.type_0, 712f, 175f, 34f, 47f),
			new Position(PersonID.type_8, 593f, 178f, 47f, 41f),
			new Position(PersonID.type_5, 707f, 241f, 14f, 10f),
			new Position(PersonID.type_5, 651f, 249f, 14f, 10f),
			new Position(PersonID.type_5, 637f, 249f, 14f, 10f),
			new Position(PersonID.type_5, 620f, 249f, 14f, 10f),
			new Position(PersonID.type_5, 604f, 249f, 14f, 10f), };

	static int totalLocation_12 = 10;// 一共有总部
	static int maxEnemies_12 = 40;// 本关卡中的总敌人数量
	/**
	 * Steps 5, 5, 6.
	 */
	static int[] typeNum_12 = { 0, 5, 10, 16 };// 属于不同大类型的敌人的最大数量
	/**
	 * 22 entries; the last six of them are type_5.
	 */
	static Position[] position_12 = {
			new Position(PersonID.type_0, 79f, 138f, 21f, 30f),
			new Position(PersonID.type_0, 122f, 194f, 23f, 32f),
			new Position(PersonID.type_0, 137f, 266f, 25f, 34f),
			new Position(PersonID.type_6, 206f, 167f, 21f, 20f),
			new Position(PersonID.type_8, 167f, 279f, 41f, 36f),
			new Position(PersonID.type_7, 680f, 195f, 21f, 30f),
			new Position(PersonID.type_8, 295f, 81f, 35f, 31f),
			new Position(PersonID.type_5, 286f, 142f, 8f, 6f),
			new Position(PersonID.type_8, 345f, 199f, 34f, 30f),
			new Position(PersonID.type_8, 447f, 201f, 34f, 30f),
			new Position(PersonID.type_4, 361f, 307f, 32f, 43f),
			new Position(PersonID.type_4, 391f, 307f, 32f, 43f),
			new Position(PersonID.type_0, 681f, 270f, 25f, 35f),
			new Position(PersonID.type_0, 277f, 195f, 22f, 31f),
			new Position(PersonID.type_0, 699f, 203f, 22f, 31f),
			new Position(PersonID.type_7, 534f, 81f, 21f, 30f),
			new Position(PersonID.type_5, 473f, 141f, 8f, 6f),
			new Position(PersonID.type_5, 529f, 141f, 8f, 6f),
			new Position(PersonID.type_5, 568f, 141f, 8f, 6f),
			new Position(PersonID.type_5, 607f, 141f, 8f, 6f),
			new Position(PersonID.type_5, 568f, 182f, 8f, 6f),
			new Position(PersonID.type_5, 607f, 182f, 8f, 6f) };

	static int totalLocation_13 = 10;// 一共有总部
	static int maxEnemies_13 = 40;// 本关卡中的总敌人数量
	/**
	 * Steps 6, 5, 5.
	 */
	static int[] typeNum_13 = { 0, 6, 11, 16 };// 属于不同大类型的敌人的最大数量
	/**
	 * 21 entries, with type_5 entries spread through the table rather than grouped at the end.
	 */
	static Position[] position_13 = {
			new Position(PersonID.type_0, 157f, 121f, 26f, 35f),
			new Position(PersonID.type_0, 195f, 131f, 26f, 35f),
			new Position(PersonID.type_8, 157f, 258f, 39f, 35f),
			new Position(PersonID.type_8, 186f, 255f, 37f, 33f),
			new Position(PersonID.type_0, 222f, 268f, 32f, 42f),
			new Position(PersonID.type_7, 254f, 234f, 29f, 42f),
			new Position(PersonID.type_5, 288f, 163f, 13f, 9f),
			new Position(PersonID.type_5, 303f, 165f, 13f, 9f),
			new Position(PersonID.type_6, 365f, 213f, 23f, 22f),
			new Position(PersonID.type_7, 399f, 201f, 29f, 42f),
			new Position(PersonID.type_8, 446f, 208f, 42f, 37f),
			new Position(PersonID.type_0, 483f, 209f, 26f, 35f),
			new Position(PersonID.type_0, 517f, 209f, 26f, 35f),
			new Position(PersonID.type_8, 552f, 211f, 42f, 37f),
			new Position(PersonID.type_7, 593f, 203f, 29f, 42f),
			new Position(PersonID.type_4, 638f, 213f, 26f, 35f),
			new Position(PersonID.type_0, 706f, 291f, 31f, 43f),
			new Position(PersonID.type_5, 632f, 183f, 12f, 8f),
			new Position(PersonID.type_5, 702f, 216f, 12f, 8f),
			new Position(PersonID.type_8, 629f, 283f, 38f, 33f),
			new Position(PersonID.type_8, 651f, 296f, 42f, 37f), };

	static int totalLocation_14 = 10;// 一共有总部
	static int maxEnemies_14 = 40;// 本关卡中的总敌人数量
	/**
	 * Five entries with steps 6, 5, 5, 5.
	 */
	static int[] typeNum_14 = { 0, 6, 11, 16, 21 };// 属于不同大类型的敌人的最大数量
	/**
	 * 26 entries, tying level 8 for the second largest table after level 5's 27.
	 */
	static Position[] position_14 = {
			new Position(PersonID.type_0, 68f, 291f, 19f, 26f),
			new Position(PersonID.type_4, 180f, 293f, 23f, 32f),
			new Position(PersonID.type_8, 117f, 323f, 44f, 39f),
			new Position(PersonID.type_8, 157f, 295f, 36f, 31f),
			new Position(PersonID.type_0, 181f, 189f, 29f, 38f),
			new Position(PersonID.type_6, 183f, 297f, 19f, 19f),
			new Position(PersonID.type_0, 225f, 305f, 28f, 38f),
			new Position(PersonID.type_8, 279f, 316f, 48f, 43f),
			new Position(PersonID.type_0, 325f, 188f, 27f, 37f),
			new Position(PersonID.type_8, 361f, 191f, 36f, 31f),
			new Position(PersonID.type_7, 364f, 300f, 28f, 41f),
			new Position(PersonID.type_8, 430f, 195f, 36f, 31f),
			new Position(PersonID.type_0, 446f, 97f, 17f, 24f),
			new Position(PersonID.type_8, 530f, 198f, 36f, 31f),
			new Position(PersonID.type_7, 537f, 304f, 28f, 41f),
			new Position(PersonID.type_0, 579f, 194f, 27f, 37f),
			new Position(PersonID.type_0, 609f, 141f, 22f, 30f),
			new Position(PersonID.type_0, 634f, 136f, 21f, 29f),
			new Position(PersonID.type_7, 665f, 132f, 19f, 28f),
			new Position(PersonID.type_5, 517f, 204f, 8f, 6f),
			new Position(PersonID.type_8, 674f, 277f, 37f, 33f),
			new Position(PersonID.type_5, 451f, 122f, 8f, 6f),
			new Position(PersonID.type_0, 707f, 274f, 27f, 37f),
			new Position(PersonID.type_5, 475f, 87f, 7f, 5f),
			new Position(PersonID.type_5, 700f, 213f, 8f, 6f),
			new Position(PersonID.type_8, 660f, 300f, 43f, 38f), };

	// Builds the levels once all level data above has been initialized
	static {
		// Each call passes the four fields that share a suffix, in the order totalLocation,
		// maxEnemies, position, typeNum; for index 0 that is 9, 28, the 15-entry table and the
		// five-entry type array. Naming these fields by simple name from a static block placed
		// above their declarations would not compile, so this block has to stay after the data.
		// Adding a level needs its fields, a line here and a larger toatalLevels.
		gameLevels[0] = new Level(totalLocation_0, maxEnemies_0, position_0, typeNum_0);
		gameLevels[1] = new Level(totalLocation_1, maxEnemies_1, position_1, typeNum_1);
		gameLevels[2] = new Level(totalLocation_2, maxEnemies_2, position_2, typeNum_2);
		gameLevels[3] = new Level(totalLocation_3, maxEnemies_3, position_3, typeNum_3);
		gameLevels[4] = new Level(totalLocation_4, maxEnemies_4, position_4, typeNum_4);
		gameLevels[5] = new Level(totalLocation_5, maxEnemies_5, position_5, typeNum_5);
		gameLevels[6] = new Level(totalLocation_6, maxEnemies_6, position_6, typeNum_6);
		gameLevels[7] = new Level(totalLocation_7, maxEnemies_7, position_7, typeNum_7);
		gameLevels[8] = new Level(totalLocation_8, maxEnemies_8, position_8, typeNum_8);
		gameLevels[9] = new Level(totalLocation_9, maxEnemies_9, position_9, typeNum_9);
		gameLevels[10] = new Level(totalLocation_10, maxEnemies_10, position_10, typeNum_10);
		gameLevels[11] = new Level(totalLocation_11, maxEnemies_11, position_11, typeNum_11);
		gameLevels[12] = new Level(totalLocation_12, maxEnemies_12, position_12, typeNum_12);
		gameLevels[13] = new Level(totalLocation_13, maxEnemies_13, position_13, typeNum_13);
		// Writes index 14, the last slot, which is why toatalLevels must be at least 15.
		gameLevels[14] = new Level(totalLocation_14, maxEnemies_14, position_14, typeNum_14);
	}

}
