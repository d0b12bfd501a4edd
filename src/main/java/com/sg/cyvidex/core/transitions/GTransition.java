/*
 * Holds the clock and picture shared by every transition and leaves only the drawing of one frame
 * to subclasses. start must come before the first render. render counts time up by delta, hands
 * draw the fraction time/duration, and releases the picture after the last frame.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/** A screen transition: the last picture of the old screen, drawn over the new one and taken away over the duration. */
public abstract class GTransition {

	float duration;
	float time;
	Texture picture;

	/** Takes the old screen's picture (read from the frame buffer, bottom row first). */
	public void start(Texture picture) {
		this.picture = picture;
	}

	/** Draws one frame over the stage; false, with the picture released, once the duration has passed. */
	public boolean render(Batch batch, float delta) {
		time += delta;
		// A duration of 0 ends on the first call, so the picture is disposed without ever being
		// drawn.
		if (time >= duration) {
			picture.dispose();
			return false;
		}
		batch.begin();
		batch.setColor(Color.WHITE);
		draw(batch, picture, time / duration);
		batch.end();
		return true;
	}

	/** Draws the picture at progress 0..1 (y pointing down). */
	protected abstract void draw(Batch batch, Texture picture, float progress);
}
