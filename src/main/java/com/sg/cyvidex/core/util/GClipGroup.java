/*
 * Replaces Group's draw so that children are scissored to a rectangle. The batch is flushed before
 * the clip starts and before it ends, so nothing drawn earlier or later gets cut and nothing
 * inside leaks out.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group whose children are drawn only inside its clip area (local coordinates). */
public class GClipGroup extends Group {

	final Rectangle clipArea = new Rectangle();

	public void setClipArea(float x, float y, float width, float height) {
		clipArea.set(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform())
			applyTransform(batch, computeTransform());
		batch.flush();
		// The area is taken in the group's transformed coordinates; clipBegin returns false for an
		// empty or fully off-screen area, and then no child is drawn.
		if (clipBegin(clipArea.x, clipArea.y, clipArea.width, clipArea.height)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		if (isTransform())
			resetTransform(batch);
	}
}
