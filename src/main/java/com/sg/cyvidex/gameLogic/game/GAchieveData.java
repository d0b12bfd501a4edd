/*
 * Looks up completion in the save under "achieve" followed by the id, and reads a missing key as
 * not completed.
 */
package com.sg.cyvidex.gameLogic.game;

/** An achievement; whether it is completed is kept in the game's save. */
public class GAchieveData {

	final int id;

	GAchieveData(int id) {
		this.id = id;
	}

	public static GAchieveData getData(int id) {
		return new GAchieveData(id);
	}

	public boolean isCompleted() {
		return GPlayData.save().getBoolean("achieve" + id, false);
	}
}
