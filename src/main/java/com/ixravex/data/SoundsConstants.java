/*
 * Defines integer IDs for the game's sounds and two parallel arrays that pair IDs with Android raw
 * resources. Entry i of SOUND_IDS belongs to entry i of SOUND_PATH; both arrays hold 27 entries in
 * the same order.
 */
package com.ixravex.data;

import com.ixravex.activity.R;

/**
 * 保存游戏中使用到的每个声音ID以及对应的声音文件地址
 * 
 */
public class SoundsConstants {
	/**
	 * The private constructor means the class only carries constants and cannot be instantiated
	 * from outside.
	 */
	private SoundsConstants() {
	};

	/**
	 * The IDs do not run continuously, so an ID is not its array index. For example,
	 * SOUND_ENTRYMAIN is 7 but sits at index 5 of SOUND_IDS.
	 */
	public static final int SOUND_ALARM = 1; 					// 探照灯
	public static final int SOUND_BOSSDEAD = 2; 				// boss死亡
	public static final int SOUND_BOSSFIRE = 3; 				// boss行枪
	public static final int SOUND_BOSSHURT = 4; 				// boss受伤
	public static final int SOUND_BOSSLAUGH = 5; 				// boss大笑
	public static final int SOUND_ENTRYMAIN = 7; 				// 进入主菜单
	public static final int SOUND_ENTRYOPTION = 8; 			// 进入设置
	public static final int SOUND_EXITMAIN = 9;		 		// 退出主菜单
	public static final int SOUND_FIRE = 10; 					// 狙击枪开枪
	/**
	 * SOUND_GAMEBACKGROUND, SOUND_STORYBACKGROUND1 and SOUND_STORYBACKGROUND2 have no entry in
	 * SOUND_IDS or SOUND_PATH.
	 */
	public static final int SOUND_GAMEBACKGROUND = 11; 		// 游戏背景音乐
	public static final int SOUND_GAMEOVER = 12; 				// 游戏结束
	public static final int SOUND_HURT = 13; 					// 玩家中枪
	public static final int SOUND_KEYLETTER = 14; 			// 钥匙到达
	public static final int SOUND_MAINBUTTON = 15; 			// 主页面按钮
	public static final int SOUND_MENUBACKGROUND = 16; 		// 主页面背景音乐
	public static final int SOUND_MISSIONCLEAN = 17; 			// 营救任务完成
	public static final int SOUND_ONOFFCHANGE = 18; 			// 设置开关
	
	public static final int SOUND_PERSON1DEAD = 19; 			// 保安
	public static final int SOUND_PERSON1FIRE = 20; 			
	public static final int SOUND_PERSON2DEAD = 21;			// 敢死队
	public static final int SOUND_PERSON2FIRE = 22;
	public static final int SOUND_PERSON3DEAD = 23; 			// 军警
	public static final int SOUND_PERSON3FIRE = 24;
	public static final int SOUND_PERSON4DEAD = 25;			// 突击队
	public static final int SOUND_PERSON5DEAD = 27;			// 狙击手
	public static final int SOUND_PERSON5FIRE = 28;
	public static final int SOUND_PERSON6DEAD = 29;			// 炮手
	public static final int SOUND_PERSON6FIRE = 30;
	
	public static final int SOUND_STORYBACKGROUND1 = 31; 		// 故事模式背景音乐1
	public static final int SOUND_STORYBACKGROUND2 = 32; 		// 故事模式背景音乐,boss战

	/**
	 * Adding or reordering a sound means changing both arrays at the same index; otherwise an ID
	 * pairs with the wrong resource file.
	 */
	public static final int[] SOUND_IDS = { SOUND_ALARM, SOUND_BOSSDEAD,
			SOUND_BOSSFIRE, SOUND_BOSSHURT, SOUND_BOSSLAUGH,

			SOUND_ENTRYMAIN, SOUND_ENTRYOPTION, SOUND_EXITMAIN, SOUND_FIRE,

			SOUND_GAMEOVER, SOUND_HURT, SOUND_KEYLETTER, SOUND_MAINBUTTON,

			SOUND_MENUBACKGROUND, SOUND_MISSIONCLEAN, SOUND_ONOFFCHANGE,

			SOUND_PERSON1DEAD, SOUND_PERSON1FIRE,

			SOUND_PERSON2DEAD, SOUND_PERSON2FIRE, 

			SOUND_PERSON3DEAD, SOUND_PERSON3FIRE, 

			SOUND_PERSON4DEAD,

			SOUND_PERSON5DEAD, SOUND_PERSON5FIRE, 

			SOUND_PERSON6DEAD, SOUND_PERSON6FIRE};

	/**
	 * 包含每个声音的声音文件地址
	 */
	public static final int[] SOUND_PATH = { R.raw.alarm, R.raw.bossdead,
		R.raw.bossfire, R.raw.bosshurt, R.raw.bosslaugh, 
		
		R.raw.entrymain, R.raw.entryoption, R.raw.exitmain,
		R.raw.fire, 
		
		R.raw.gameover, R.raw.hurt, R.raw.key_letter, R.raw.mainbutton, 
		
		R.raw.menubackground, R.raw.missionclean, R.raw.onoffchange,

		R.raw.person1dead, R.raw.person1fire, 
		
		R.raw.person2dead, R.raw.person2fire, 
		
		R.raw.person3dead, R.raw.person3fire, 
		
		R.raw.person4dead, 
		
		R.raw.person5dead, R.raw.person5fire, 
		
		R.raw.person6dead, R.raw.person6fire};

}
