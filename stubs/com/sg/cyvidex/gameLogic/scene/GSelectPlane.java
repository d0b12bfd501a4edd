package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

/** Stand-in for the larger game's plane select: start goes on to the rank map (mode 0) or the game (mode 1). */
public class GSelectPlane extends GStandInScreen {

	@Override
	public void init() {
		addText("select plane, mode " + GMap.getGameMode(), 200);
		addButton("start", 300, new Runnable() {
			public void run() {
				if (GMap.getGameMode() == 0)
					setScreen(GMain.selectRankScreen(), null);
				else
					GLoad.initLoadingGroup(0, GSelectPlane.this);
			}
		});
		addButton("back", 400, new Runnable() {
			public void run() {
				setScreen(GMain.menuScreen(), null);
			}
		});
	}
}
