/*
 * Holds the boss pack names and loads or unloads them through GAnimationManager, which skips
 * repeats. The _2 methods act on all twelve packs at once, turning boss03 into boss03_2, for
 * example.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.animation.GAnimationManager;

public class GData {

	/** The animation pack of each of the 12 bosses; boss mode shows their "_2" packs. */
	public static String[] bossAnimation = { "boss01", "boss02", "boss03", "boss04", "boss05", "boss06", "boss07",
			"boss08", "boss09", "boss10", "boss11", "boss12" };

	public static void loadAnimation(String pack) {
		GAnimationManager.load(pack);
	}

	public static void loadBossAnimation2() {
		for (String pack : bossAnimation)
			GAnimationManager.load(pack + "_2");
	}

	public static void unloadBossAnimation2() {
		for (String pack : bossAnimation)
			GAnimationManager.unload(pack + "_2");
	}
}
