/*
 * Keeps a set of pack names so that loads and unloads are not repeated through GAssetsManager; the
 * set, not the asset manager, decides whether a request is passed on.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * The animation packs: a pack is the atlas animation/&lt;pack&gt;.pack, and its regions of one name, by index, are the
 * frames of one animation. A pack is loaded once however often it is asked for, and released by unload.
 */
public class GAnimationManager {

	static final ObjectSet<String> packs = new ObjectSet<String>();

	static String path(String pack) {
		return "animation/" + pack + ".pack";
	}

	public static void load(String pack) {
		if (packs.add(pack))
			GAssetsManager.loadTextureAtlas(path(pack));
	}

	public static void unload(String pack) {
		if (packs.remove(pack))
			GAssetsManager.unloadTextureAtlas(path(pack));
	}

	/**
	 * The atlas must have finished loading, for example through GAssetsManager.finishLoading, or
	 * the manager throws; the regions come back ordered by index.
	 */
	static Array<AtlasRegion> getFrames(String pack, String name) {
		return GAssetsManager.getTextureAtlas(path(pack)).findRegions(name);
	}
}
