/*
 * Puts a loading overlay on the ui layer: a dark backdrop, an outline frame and a gold bar. The
 * bar's action runs the asset manager one step each frame. When loading is done and the bar has
 * reached full width, it replaces screen with the game screen.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GLoad {

	static final int BAR_WIDTH = 300;

	/** Type 0 starts the game: a loading bar over screen that follows the loading, then the game. */
	public static void initLoadingGroup(int type, final GScreen screen) {
		Group loadingGroup = new Group();
		GShapeSprite backdrop = GUITools.rectangle(0, 0, GMain.screenWidth, GMain.screenHeight, new Color(0, 0, 0, 0.7f));
		GShapeSprite frame = new GShapeSprite();
		frame.createRectangle(false, 90, 390, BAR_WIDTH, 20);
		GShapeSprite bar = GUITools.rectangle(90, 390, 0, 20, Color.GOLD);
		bar.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				boolean loaded = GAssetsManager.update();
				// The bar grows at most its whole width in half a second, so that it is seen.
				actor.setWidth(Math.min(GAssetsManager.getProgress() * BAR_WIDTH, actor.getWidth() + delta * BAR_WIDTH * 2));
				if (loaded && actor.getWidth() >= BAR_WIDTH) {
					// setScreen disposes screen and finishes any loading still queued; returning
					// true then ends this action.
					screen.setScreen(GMain.gameScreen(), null);
					return true;
				}
				return false;
			}
		}));
		loadingGroup.addActor(backdrop);
		loadingGroup.addActor(frame);
		loadingGroup.addActor(bar);
		GStage.addToLayer(GLayer.ui, loadingGroup);
	}
}
