package com.game.ui;

import com.zalrovex.lib.util.Storage;

public final class SaveData {
	public static long totalScore = 0;
	/**
	 * One entry per level: [i][0] is 1 when open and 0 when locked.
	 */
	public static short[][] levelStatus;
	public static int lastLevel = 0;
	public static int[] bestRecord = new int [3];

	public static void load () {
		// A stored table is used as it is; otherwise 100 locked levels are created and saved.
		if (Storage.containsObject("l_s")) {
			levelStatus = (short[][]) Storage.getObject("l_s");
		} else {
			levelStatus = new short[100][1];
			for (int i = 0; i < 100; i++) {
				levelStatus[i][0] = 0;
				Storage.put("l_s", levelStatus);
			}
		}
	}

	/**
	 * level is a byte and must be below the table length.
	 */
	public static void unlockLevel(byte level) {
		//Mark level as open
		levelStatus[level][0] = 1;
		Storage.put("l_s", levelStatus);
	}

	public static void setLastLevel(int level) {
		lastLevel = level;
		Storage.put("p_l_t_d", lastLevel);
	}

	public static void setTotalScore(long score) {
		totalScore = score;
		Storage.put("p_g_s_t", (long)totalScore);
	}

	public static void setBestRecord (int[] record) {
		// Keeps the caller's array itself, so later changes to it show in bestRecord.
		bestRecord = record;
		Storage.put("p_b_r_d", (int[])bestRecord);
	}
}
