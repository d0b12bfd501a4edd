/*
 * Builds the single stage with a camera flipped so that y grows downward and a stretch viewport
 * that scales the fixed game size to any window. init must run before any other call. It adds one
 * group per GLayer value in enum order, so later layers draw above earlier ones, and it sends all
 * input to the stage.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.sg.cyvidex.GMain;

/** The one stage of the game, screenWidth x screenHeight with y pointing down, made of one group per layer. */
public class GStage {

	static Stage stage;
	static Group[] layers;

	public static void init() {
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, GMain.screenWidth, GMain.screenHeight);
		stage = new Stage(new StretchViewport(GMain.screenWidth, GMain.screenHeight, camera));
		layers = new Group[GLayer.values().length];
		for (int i = 0; i < layers.length; i++) {
			layers[i] = new Group();
			stage.addActor(layers[i]);
		}
		Gdx.input.setInputProcessor(stage);
	}

	public static Stage getStage() {
		return stage;
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layers[layer.ordinal()].addActor(actor);
	}

	public static void clearLayer(GLayer layer) {
		layers[layer.ordinal()].clearChildren();
	}
}
