/*
 * Runs the game through the libGDX application callbacks on one shared stage. create builds the
 * stage and shows the menu. Every frame, render acts and draws the stage, runs the current screen,
 * then draws any transition on top until it reports done. Screens change only through setScreen,
 * which snapshots the old frame for the transition before the old screen is disposed, so the
 * picture shows the old screen.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.GGame;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectBoss;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.GSelectRank;

/** The game: one stage, the current screen on it, and the transition drawn over it while one runs. */
public class GMain implements ApplicationListener {

	public static int screenWidth = 480;
	public static int screenHeight = 800;
	/** The shown screen's id: 3 rank map, 4 boss map, -1 none. */
	static int screenId = -1;
	static GScreen screen;
	static GTransition transition;

	public static void setScreenId(int id) {
		screenId = id;
	}

	public static GScreen menuScreen() {
		return new GMenu();
	}

	public static GScreen selectPlaneScreen() {
		return new GSelectPlane();
	}

	public static GScreen selectRankScreen() {
		GSelectRank.loadRes();
		return new GSelectRank();
	}

	public static GScreen selectBossScreen() {
		GSelectBoss.loadRes();
		return new GSelectBoss();
	}

	public static GScreen gameScreen() {
		return new GGame();
	}

	/** Finishes the queued assets, disposes the shown screen and builds next, under the old picture if a transition is given. */
	public static void setScreen(GScreen next, GTransition nextTransition) {
		// The picture is taken first, while the stage still holds the old screen's actors; after
		// dispose and init it would show the new one.
		if (nextTransition != null)
			nextTransition.start(takePicture());
		// Any assets queued so far are loaded synchronously here, so next.init can fetch them
		// without waiting.
		GAssetsManager.finishLoading();
		if (screen != null)
			screen.dispose();
		screen = next;
		transition = nextTransition;
		next.init();
	}

	static Texture takePicture() {
		// Clears the buffer and redraws only the stage, then copies the whole back buffer into a
		// new texture; the transition owns that texture and disposes it when it ends.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		GStage.getStage().draw();
		Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(),
				Gdx.graphics.getBackBufferHeight());
		Texture picture = new Texture(pixmap);
		pixmap.dispose();
		return picture;
	}

	@Override
	public void create() {
		GStage.init();
		setScreen(menuScreen(), null);
	}

	@Override
	public void resize(int width, int height) {
		GStage.getStage().getViewport().update(width, height, true);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		Stage stage = GStage.getStage();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
		screen.run();
		// The transition is drawn after the stage so it covers the new screen; once render returns
		// false it has already released its picture and is dropped.
		if (transition != null && !transition.render(stage.getBatch(), delta))
			transition = null;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		screen.dispose();
	}
}
