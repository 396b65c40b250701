package com.game.ui;

import com.zalrovex.lib.util.Storage;

public final class SaveData {
	public static long playStart = 0;
	/**
	 * One entry per level: [i][0] is 1 when open and 0 when locked.
	 */
	public static short[][] levelStatus;
	public static int lastDay = 0;
	/**
	 * [0] is 1 while a reward waits to be claimed, [1] its tier and [2] its amount.
	 */
	public static int[] reward = new int [3];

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

	public static void setLastDay(int day) {
		lastDay = day;
		Storage.put("p_l_t_d", lastDay);
	}

	public static void setPlayStart(long time) {
		playStart = time;
		Storage.put("p_g_s_t", playStart);
	}

	public static void setReward(int[] values) {
		// Keeps the caller's array itself, so later changes to it show in reward.
		reward = values;
		Storage.put("p_b_r_d", reward);
	}
}
