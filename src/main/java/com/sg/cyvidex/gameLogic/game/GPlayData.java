/*
 * Reads and writes progress in the preferences named save, fetched anew on each call. A missing
 * key falls back to a default, so a new player has rank 1, boss 1 and difficulty 0 for every boss.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** The player's progress, kept in the game's save. */
public class GPlayData {

	static Preferences save() {
		return Gdx.app.getPreferences("save");
	}

	/** The highest unlocked rank, 1..12. */
	public static int getRank() {
		return save().getInteger("rank", 1);
	}

	/** The boss last chosen in boss mode, 1..12. */
	public static int getBossRank() {
		return save().getInteger("bossRank", 1);
	}

	public static void setBossRank(int bossRank) {
		// flush writes the save at once rather than waiting for a later flush.
		save().putInteger("bossRank", bossRank).flush();
	}

	/** The highest difficulty reached against the boss: 0 simple, 1 normal, 2 hard. */
	public static int getBossDiff(int bossIndex) {
		return save().getInteger("bossDiff" + bossIndex, 0);
	}
}
