/*
 * Loads an effect file once, taking its images from the file's folder. It hands out copies to
 * sprites, so each sprite runs its own emitters and this template is never started.
 */
package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;

/** One particle effect, loaded flipped for the y-down stage, that makes sprites playing it. */
public class GParticleSystem {

	final ParticleEffect effect = new ParticleEffect();
	boolean loop;

	public GParticleSystem(FileHandle effectFile) {
		effect.load(effectFile, effectFile.parent());
		effect.flipY();
	}

	/** Whether the sprites made from now on loop. */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public GParticleSprite create(float x, float y) {
		// The loop flag is copied into the sprite now, so later setLoop calls on the system leave
		// this sprite as it is.
		GParticleSprite sprite = new GParticleSprite(new ParticleEffect(effect));
		sprite.setLoop(loop);
		sprite.setPosition(x, y);
		return sprite;
	}

	public GParticleSprite create(Group parent, float x, float y) {
		GParticleSprite sprite = create(x, y);
		parent.addActor(sprite);
		return sprite;
	}
}
