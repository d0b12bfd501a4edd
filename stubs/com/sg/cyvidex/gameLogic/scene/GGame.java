package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

/** Stand-in for the larger game's game screen: it shows what it was handed. */
public class GGame extends GStandInScreen {

	@Override
	public void init() {
		addText("game, mode " + GMap.getGameMode(), 200);
		if (GMap.getGameMode() == 0)
			addText("rank " + GPlayData.getRank(), 240);
		else
			addText("boss rank " + GPlayData.getBossRank() + ", difficulty " + GMap.getDifficult(), 240);
		addButton("back", 400, new Runnable() {
			public void run() {
				setScreen(GMain.menuScreen(), null);
			}
		});
	}
}
