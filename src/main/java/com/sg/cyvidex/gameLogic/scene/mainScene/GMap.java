/*
 * Keeps the next game's difficulty and mode in static fields that outlive screen changes, so one
 * screen can set them and a later one read them.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

/** The settings of the next game. */
public class GMap {

	static byte difficult;
	/** 0 campaign, 1 boss mode. */
	static byte gameMode;

	public static void setDifficult(byte difficult) {
		GMap.difficult = difficult;
	}

	public static byte getDifficult() {
		return difficult;
	}

	public static void setGameMode(byte gameMode) {
		GMap.gameMode = gameMode;
	}

	public static byte getGameMode() {
		return gameMode;
	}
}
