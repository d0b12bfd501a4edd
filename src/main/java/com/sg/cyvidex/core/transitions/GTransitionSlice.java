/*
 * Cuts the snapshot into equal columns, each drawn at full screen height. Each column is moved
 * vertically by an eased distance that reaches the whole screen height, and columns further right
 * start later.
 */
package com.sg.cyvidex.core.transitions;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.GMain;

/** The old picture cut into vertical slices that slide off one after another: up (1), down (2) or both (3). */
public class GTransitionSlice extends GTransition {

	int direction;
	int slices;
	Interpolation interpolation;

	public static GTransition init(float duration, int direction, int slices, Interpolation interpolation) {
		GTransitionSlice transition = new GTransitionSlice();
		transition.duration = duration;
		transition.direction = direction;
		transition.slices = slices;
		transition.interpolation = interpolation;
		return transition;
	}

	@Override
	protected void draw(Batch batch, Texture picture, float progress) {
		float width = (float) GMain.screenWidth / slices;
		// Integer division: with 7 slices of a 480-pixel picture each source column is 68 pixels
		// wide, and the last 4 pixels are never drawn.
		int srcWidth = picture.getWidth() / slices;
		for (int i = 0; i < slices; i++) {
			// Each slice starts a little after the one on its left and is off the screen at the end.
			float start = 0.5f * i / slices;
			// Each slice moves during half the duration: with 4 slices, slice 2 starts at 0.25 and
			// is gone at 0.75, and slice 3 runs from 0.375 to 0.875.
			float move = interpolation.apply(MathUtils.clamp((progress - start) / 0.5f, 0, 1)) * GMain.screenHeight;
			// && binds tighter than ||, so direction 1 moves every slice up and direction 3 moves
			// only the even ones.
			if (direction == 1 || direction == 3 && i % 2 == 0)
				move = -move;
			batch.draw(picture, i * width, move, width, GMain.screenHeight, i * srcWidth, 0, srcWidth,
					picture.getHeight(), false, false);
		}
	}
}
