/*
 * Wraps one static AssetManager shared by the whole game and loads every atlas flipped to match
 * the stage's y-down camera. Queued assets arrive either through repeated update calls, as the
 * loading bar does, or all at once through finishLoading, as every screen change does.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** The game's asset manager. Atlases are loaded flipped, for the y-down stage. */
public class GAssetsManager {

	static final AssetManager manager = new AssetManager();
	static final TextureAtlasParameter FLIP = new TextureAtlasParameter(true);

	/** Queues an atlas; it is there after update() reports done or after finishLoading(). */
	public static void loadTextureAtlas(String name) {
		manager.load(name, TextureAtlas.class, FLIP);
	}

	/**
	 * The manager throws if the atlas has not finished loading.
	 */
	public static TextureAtlas getTextureAtlas(String name) {
		return manager.get(name, TextureAtlas.class);
	}

	public static void unloadTextureAtlas(String name) {
		// The manager counts references, so an atlas queued twice needs two unloads;
		// GAnimationManager's set keeps a pack to one load.
		manager.unload(name);
	}

	public static void finishLoading() {
		manager.finishLoading();
	}

	/** Loads a step of the queue; true when all is loaded. */
	public static boolean update() {
		return manager.update();
	}

	public static float getProgress() {
		return manager.getProgress();
	}
}
