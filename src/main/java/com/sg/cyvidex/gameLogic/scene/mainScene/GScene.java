/*
 * Caches particle systems by name for the whole run. Each .p file and its images are read once,
 * and every caller shares the same system, including its loop setting.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;

public class GScene {

	static final ObjectMap<String, GParticleSystem> particleSystems = new ObjectMap<String, GParticleSystem>();

	/** The particle system of particle/name.p, loaded the first time it is asked for. */
	public static GParticleSystem getParticleSystem(String name) {
		GParticleSystem system = particleSystems.get(name);
		if (system == null) {
			system = new GParticleSystem(Gdx.files.internal("particle/" + name + ".p"));
			particleSystems.put(name, system);
		}
		return system;
	}
}
