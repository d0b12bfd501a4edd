/*
 * Builds a looping animation from a pack's frames at 0.1 s each. It draws the frame for the time
 * the actor has acted, using the actor's position, origin, scale and rotation.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Loops the animation name of a loaded pack, sized to its frames and tinted by the actor's colour. */
public class GSimpleAnimation extends Actor {

	static final float FRAME_TIME = 0.1f;
	final Animation<TextureRegion> animation;
	float stateTime;

	public GSimpleAnimation(String pack, String name) {
		animation = new Animation<TextureRegion>(FRAME_TIME, GAnimationManager.getFrames(pack, name),
				Animation.PlayMode.LOOP);
		TextureRegion frame = animation.getKeyFrame(0);
		// The size comes from the first frame, so 64 x 48 frames give a 64 x 48 actor, which scale
		// then multiplies.
		setSize(frame.getRegionWidth(), frame.getRegionHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// stateTime keeps growing and LOOP mode wraps it: with three frames, 0.35 s gives frame 3,
		// which wraps to frame 0.
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
