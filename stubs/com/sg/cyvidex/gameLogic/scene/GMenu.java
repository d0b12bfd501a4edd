package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

/** Stand-in for the larger game's menu: rank mode goes to plane select, boss mode to the boss map. */
public class GMenu extends GStandInScreen {

	@Override
	public void init() {
		addText("menu", 200);
		addButton("rank mode", 300, new Runnable() {
			public void run() {
				GMap.setGameMode((byte) 0);
				setScreen(GMain.selectPlaneScreen(), null);
			}
		});
		addButton("boss mode", 400, new Runnable() {
			public void run() {
				setScreen(GMain.selectBossScreen(), null);
			}
		});
	}
}
