/*
 * Draws the snapshot over the full screen, rotated about the screen centre by up to a full turn
 * and scaled from 1 down to 0 as progress goes from 0 to 1.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.sg.cyvidex.GMain;

/** The old picture turns once about the centre while it shrinks away: clockwise in mode 0, else the other way. */
public class GTransitionRotationScale extends GTransition {

	int mode;

	public static GTransition init(float duration, int mode) {
		GTransitionRotationScale transition = new GTransitionRotationScale();
		transition.duration = duration;
		transition.mode = mode;
		return transition;
	}

	@Override
	protected void draw(Batch batch, Texture picture, float progress) {
		float width = GMain.screenWidth, height = GMain.screenHeight;
		// At progress 0.25 the picture is drawn at scale 0.75 and turned 90 degrees.
		float scale = 1 - progress;
		float rotation = (mode == 0 ? 360 : -360) * progress;
		batch.draw(picture, 0, 0, width / 2, height / 2, width, height, scale, scale, rotation, 0, 0,
				picture.getWidth(), picture.getHeight(), false, false);
	}
}
