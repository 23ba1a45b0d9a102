/*
 * Holds the game's settings, progress and high scores as static fields shared across the app,
 * mirrored in a private SharedPreferences file. init(Context) loads every field from that file and
 * must run before any writing method, since writers call preferences.edit() and preferences stays
 * null until then. Each writer updates the static field and commits the matching key at once, so
 * storage follows memory change by change. Story and endless play keep separate five-entry
 * high-score tables, and startNewGame clears only the current level and score.
 */
package com.ixravex.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统设置的类，并保存用户使用的偏好设置信息
 * 
 */
public class Preferences
{
	/**
	 * 是否已完成全部关卡
	 */
	public static boolean FLAG_FINISH_MISSION = false;
	/**
	 * 是否已到达第8关
	 */
	public static boolean FLAG_HALF_MISSION = false;
	/**
	 * 是否曾到达第8关
	 */
	public static boolean isPathThough = false;
	/**
	 * 是否曾完成全部关卡
	 */
	public static boolean isPathThoughV2 = false;
	/**
	 * Highest level number reached; init and saveLevelNum only ever raise it, and nothing in this
	 * class lowers it.
	 */
	public static int maxLevelNum = 0;

	/**
	 * 用来保存在打开或退出游戏中使用的偏好信息
	 */
	private static SharedPreferences preferences;

	/**
	 * Name of the SharedPreferences file that init opens in MODE_PRIVATE.
	 */
	private static final String settingFile = "SniperSettings";

	public static final int easy = 0;
	public static final int normal = 1;
	public static final int hard = 2;
	/**
	 * Defaults to normal only until init runs; init falls back to easy when no difficulty is
	 * stored.
	 */
	public static int difficulty = normal;
	public static boolean music = true;
	public static boolean sound = true;

	public static boolean endlessStatus = false;
	public static int endlessLevel = 0;
	public static int endlessScore = 0;
	/**
	 * Stored under the key endlessEndCounter rather than under its own name.
	 */
	public static int endlessLevelCounter = 0;

	/**
	 * Story high-score table, H1 highest through H5 lowest, kept in that order by
	 * storeStoryHighScore.
	 */
	public static int storyH1Score;
	public static int storyH2Score;
	public static int storyH3Score;
	public static int storyH4Score;
	public static int storyH5Score;

	/**
	 * Endless high-score table with the same H1-to-H5 order, kept by storeEndlessHighScore.
	 */
	public static int endlessH1Score;
	public static int endlessH2Score;
	public static int endlessH3Score;
	public static int endlessH4Score;
	public static int endlessH5Score;

	/**
	 * 用以保存关卡数
	 */
	public static int levelNum = 0;
	/**
	 * 用以保存当前得分
	 */
	public static int score = 0;

	/**
	 * 第一次启动游戏 = true
	 */
	public static boolean firstEntry = true;

	// 初始化成员变量
	public static void init(Context c)
	{
		preferences = c.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		difficulty = preferences.getInt("difficulty", easy);
		music = preferences.getBoolean("music", true);
		sound = preferences.getBoolean("sound", true);
		levelNum = preferences.getInt("level", 0);
		score = preferences.getInt("current_score", 0);
		endlessLevel = preferences.getInt("endlessLevel", 0);
		endlessScore = preferences.getInt("endlessScore", 0);
		endlessStatus = preferences.getBoolean("endlessStatus", false);
		endlessLevelCounter = preferences.getInt("endlessEndCounter", 0);

		storyH1Score = preferences.getInt("storyH1Score", 0);
		storyH2Score = preferences.getInt("storyH2Score", 0);
		storyH3Score = preferences.getInt("storyH3Score", 0);
		storyH4Score = preferences.getInt("storyH4Score", 0);
		storyH5Score = preferences.getInt("storyH5Score", 0);

		endlessH1Score = preferences.getInt("endlessH1Score", 0);
		endlessH2Score = preferences.getInt("endlessH2Score", 0);
		endlessH3Score = preferences.getInt("endlessH3Score", 0);
		endlessH4Score = preferences.getInt("endlessH4Score", 0);
		endlessH5Score = preferences.getInt("endlessH5Score", 0);

		firstEntry = preferences.getBoolean("firstEntry", true);

		isPathThough = preferences.getBoolean("isPathThough", false);
		// The key is isPathThroughV2 while the field is spelled isPathThoughV2; saveLevelNum
		// writes the same key, so the two stay in step.
		isPathThoughV2 = preferences.getBoolean("isPathThroughV2", false);
		maxLevelNum = preferences.getInt("maxLevelNum", 0);

		// A saved level above the stored maximum raises maxLevelNum in memory only; it reaches
		// storage when the branch below or saveLevelNum commits maxLevelNum.
		if (levelNum > maxLevelNum)
		{
			maxLevelNum = levelNum;
		}

		// Having reached level 8 once guarantees a maximum of at least 8. For example,
		// isPathThough true with a stored max of 5 becomes 8 and is committed.
		if (isPathThough && maxLevelNum < 8)
		{
			maxLevelNum = 8;
			preferences.edit().putInt("maxLevelNum", maxLevelNum).commit();
		}
	}

	public static void firstEntry()
	{
		// One-shot: only while the stored value is still true does a call clear the flag and
		// commit it; later calls do nothing.
		if (firstEntry)
		{
			firstEntry = false;
			preferences.edit().putBoolean("firstEntry", false).commit();
		}
	}

	public static void storeStoryHighScore(int storyHighScore)
	{
		// Inserts at the first slot the score strictly beats, shifting lower entries down and
		// dropping the old H5. With 500,400,300,200,100, a score of 350 fails the first two tests
		// and passes H3, giving 500,400,350,300,200.
		if (storyHighScore > storyH1Score)
		{
			// Shifting runs bottom-up, so each entry is copied down before it is overwritten;
			// going top-down would duplicate one score across the table.
			storyH5Score = storyH4Score;
			preferences.edit().putInt("storyH5Score", storyH5Score).commit();
			storyH4Score = storyH3Score;
			preferences.edit().putInt("storyH4Score", storyH4Score).commit();
			storyH3Score = storyH2Score;
			preferences.edit().putInt("storyH3Score", storyH3Score).commit();
			storyH2Score = storyH1Score;
			preferences.edit().putInt("storyH2Score", storyH2Score).commit();
			storyH1Score = storyHighScore;
			preferences.edit().putInt("storyH1Score", storyH1Score).commit();
		}
		else if (storyHighScore > storyH2Score)
		{
			storyH5Score = storyH4Score;
			preferences.edit().putInt("storyH5Score", storyH5Score).commit();
			storyH4Score = storyH3Score;
			preferences.edit().putInt("storyH4Score", storyH4Score).commit();
			storyH3Score = storyH2Score;
			preferences.edit().putInt("storyH3Score", storyH3Score).commit();
			storyH2Score = storyHighScore;
			preferences.edit().putInt("storyH2Score", storyH2Score).commit();
		}
		else if (storyHighScore > storyH3Score)
		{
			storyH5Score = storyH4Score;
			preferences.edit().putInt("storyH5Score", storyH5Score).commit();
			storyH4Score = storyH3Score;
			preferences.edit().putInt("storyH4Score", storyH4Score).commit();
			storyH3Score = storyHighScore;
			preferences.edit().putInt("storyH3Score", storyH3Score).commit();
		}
		else if (storyHighScore > storyH4Score)
		{
			storyH5Score = storyH4Score;
			preferences.edit().putInt("storyH5Score", storyH5Score).commit();
			storyH4Score = storyHighScore;
			preferences.edit().putInt("storyH4Score", storyH4Score).commit();
		}
		else if (storyHighScore > storyH5Score)
		{
			storyH5Score = storyHighScore;
			preferences.edit().putInt("storyH5Score", storyH5Score).commit();
		}
	}

	public static void storeEndlessHighScore(int storyHighScore)
	{
		// Same insertion as storeStoryHighScore, but against the endless table and endless keys.
		// The argument named storyHighScore is the endless score being ranked.
		if (storyHighScore > endlessH1Score)
		{
			endlessH5Score = endlessH4Score;
			preferences.edit().putInt("endlessH5Score", endlessH5Score).commit();
			endlessH4Score = endlessH3Score;
			preferences.edit().putInt("endlessH4Score", endlessH4Score).commit();
			endlessH3Score = endlessH2Score;
			preferences.edit().putInt("endlessH3Score", endlessH3Score).commit();
			endlessH2Score = endlessH1Score;
			preferences.edit().putInt("endlessH2Score", endlessH2Score).commit();
			endlessH1Score = storyHighScore;
			preferences.edit().putInt("endlessH1Score", endlessH1Score).commit();
		}
		else if (storyHighScore > endlessH2Score)
		{
			endlessH5Score = endlessH4Score;
			preferences.edit().putInt("endlessH5Score", endlessH5Score).commit();
			endlessH4Score = endlessH3Score;
			preferences.edit().putInt("endlessH4Score", endlessH4Score).commit();
			endlessH3Score = endlessH2Score;
			preferences.edit().putInt("endlessH3Score", endlessH3Score).commit();
			endlessH2Score = storyHighScore;
			preferences.edit().putInt("endlessH2Score", endlessH2Score).commit();
		}
		else if (storyHighScore > endlessH3Score)
		{
			endlessH5Score = endlessH4Score;
			preferences.edit().putInt("endlessH5Score", endlessH5Score).commit();
			endlessH4Score = endlessH3Score;
			preferences.edit().putInt("endlessH4Score", endlessH4Score).commit();
			endlessH3Score = storyHighScore;
			preferences.edit().putInt("endlessH3Score", endlessH3Score).commit();
		}
		else if (storyHighScore > endlessH4Score)
		{
			endlessH5Score = endlessH4Score;
			preferences.edit().putInt("endlessH5Score", endlessH5Score).commit();
			endlessH4Score = storyHighScore;
			preferences.edit().putInt("endlessH4Score", endlessH4Score).commit();
		}
		else if (storyHighScore > endlessH5Score)
		{
			endlessH5Score = storyHighScore;
			preferences.edit().putInt("endlessH5Score", endlessH5Score).commit();
		}
	}

	// 是否播放音乐
	public static boolean isMusicOn()
	{
		return music;
	}

	// 是否播放声音
	public static boolean isSoundOn()
	{
		return sound;
	}

	public static boolean getEndlessStatus()
	{
		return endlessStatus;
	}

	public static void setEndlessStatus(boolean status)
	{
		// Commits only when the value changes, so repeated calls with the same status write
		// nothing; the other endless setters below follow the same rule.
		if (endlessStatus != status)
		{
			endlessStatus = status;
			preferences.edit().putBoolean("endlessStatus", status).commit();
		}
	}

	public static int getEndlessLevel()
	{
		return endlessLevel;
	}

	public static void setEndlessLevel(int _endlessLevel)
	{
		if (endlessLevel != _endlessLevel)
		{
			endlessLevel = _endlessLevel;
			preferences.edit().putInt("endlessLevel", _endlessLevel).commit();
		}
	}

	public static int getEndlessScore()
	{
		return endlessScore;
	}

	public static void setEndlessScore(int _endlessScore)
	{
		if (endlessScore != _endlessScore)
		{
			endlessScore = _endlessScore;
			preferences.edit().putInt("endlessScore", _endlessScore).commit();
		}
	}

	// 无尽模式关卡计数器
	public static int getEndlessLevelCounter()
	{
		return endlessLevelCounter;
	}

	// 设置无尽模式关卡计数器
	public static void setEndlessLevelCounter(int endlessCounter)
	{
		if (endlessLevelCounter != endlessCounter)
		{
			endlessLevelCounter = endlessCounter;
			preferences.edit().putInt("endlessEndCounter", endlessCounter).commit();
		}
	}

	public static void setDifficulty(int diff)
	{
		if (diff != difficulty)
		{
			// Changing difficulty discards the current run: score and level reset to 0 and are
			// committed before the new difficulty is stored. Passing the current value leaves
			// everything untouched.
			startNewGame();
			difficulty = diff;
			preferences.edit().putInt("difficulty", diff).commit();
		}
	}

	public static void setMusic(boolean mus)
	{
		// Unlike the endless setters, music and sound are committed even when unchanged.
		music = mus;
		preferences.edit().putBoolean("music", mus).commit();
	}

	public static void setSound(boolean sou)
	{
		sound = sou;
		preferences.edit().putBoolean("sound", sou).commit();
	}

	public static void saveLevelNum(int n)
	{
		levelNum = n;
		// Anything above 14 wraps to 0 and marks all levels done. For example, n = 15 stores level
		// 0, sets FLAG_FINISH_MISSION and persists isPathThroughV2 as true.
		if (levelNum > 14)
		{

			// 全部关卡完成，关卡数归零
			levelNum = 0;
			// FLAG_FINISH_MISSION and FLAG_HALF_MISSION live in memory only; init never reads
			// them, and this method never clears them.
			FLAG_FINISH_MISSION = true;
			isPathThoughV2 = true;
			preferences.edit().putBoolean("isPathThroughV2", isPathThoughV2).commit();

		}
		else if (levelNum == 8)
		{
			levelNum = n;

			isPathThough = true;
			preferences.edit().putBoolean("isPathThough", isPathThough).commit();
		}
		else
		{
			levelNum = n;
		}

		// Reached only when n was 8, since the wrapped value is 0.
		if (levelNum == 8)
		{
			FLAG_HALF_MISSION = true;
		}

		// With a max of 5, n = 7 raises and commits 7. n = 15 leaves the max at 5, because
		// levelNum has already wrapped to 0.
		if (levelNum > maxLevelNum)
		{
			maxLevelNum = levelNum;
			preferences.edit().putInt("maxLevelNum", maxLevelNum).commit();
		}

		// The level is committed last, after any wrap, so storage holds 0 rather than 15 once the
		// final level is passed.
		preferences.edit().putInt("level", levelNum).commit();
	}

	public static void saveLevelNum(int n, boolean flag)
	{
		// Sets levelNum in memory only, without the wrap, flags or commits of saveLevelNum(int).
		levelNum = n;
	}

	public static void saveScore(int n)
	{
		score = n;
		// Committed under current_score, the key that init reads back.
		preferences.edit().putInt("current_score", n).commit();
	}

	public static void startNewGame()
	{
		// Reset all information about current game.
		score = 0;
		// maxLevelNum, the path flags, endless state and both high-score tables are left as they
		// are.
		levelNum = 0;
		preferences.edit().putInt("current_score", 0).commit();
		preferences.edit().putInt("level", 0).commit();
	}
}
