/*
 * Pairs a pack name with an animation name. getBoss takes a 0-based index into
 * GData.bossAnimation, so index 0 gives pack boss01, and always names the animation boss.
 */
package com.sg.cyvidex.gameLogic.game;

/** Where a plane's animation is: its pack and the animation's name inside it. */
public class GPlaneAniData {

	final String pack;
	final String name;

	GPlaneAniData(String pack, String name) {
		this.pack = pack;
		this.name = name;
	}

	public static GPlaneAniData getBoss(int index) {
		return new GPlaneAniData(GData.bossAnimation[index], "boss");
	}

	public String getPack() {
		return pack;
	}

	public String getName() {
		return name;
	}
}
