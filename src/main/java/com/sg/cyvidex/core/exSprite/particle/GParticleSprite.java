/*
 * Each act moves the effect to the actor's position and advances it. On completion, a looping
 * sprite restarts the effect and any other sprite removes itself from its parent, so the caller
 * never has to clean up a one-shot effect.
 */
package com.sg.cyvidex.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Plays one particle effect at the actor's position. One that does not loop removes itself when complete. */
public class GParticleSprite extends Actor {

	final ParticleEffect effect;
	boolean loop;

	public GParticleSprite(ParticleEffect effect) {
		this.effect = effect;
		effect.start();
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.setPosition(getX(), getY());
		effect.update(delta);
		if (effect.isComplete()) {
			// reset(false) restarts the emitters and keeps any scaling.
			if (loop)
				effect.reset(false);
			else
				remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
