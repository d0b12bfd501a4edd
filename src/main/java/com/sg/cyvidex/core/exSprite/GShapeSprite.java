/*
 * Draws a rectangle by stretching one white pixel tinted through the batch colour. A filled
 * rectangle is one quad; an outline is four strips 2 pixels thick.
 */
package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A rectangle drawn in the actor's colour; its bounds are the rectangle, so it takes taps. */
public class GShapeSprite extends Actor {

	static Texture white;
	boolean filled;

	public void createRectangle(boolean filled, float x, float y, float width, float height) {
		this.filled = filled;
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The texture is made on the first draw of any sprite and then shared by all of them.
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float x = getX(), y = getY(), width = getWidth(), height = getHeight();
		if (filled) {
			batch.draw(white, x, y, width, height);
		} else {
			// The outline strips lie inside the bounds: for a frame 20 high at y 390, the strips
			// span y 390..392 and 408..410.
			batch.draw(white, x, y, width, 2);
			batch.draw(white, x, y + height - 2, width, 2);
			batch.draw(white, x, y, 2, height);
			batch.draw(white, x + width - 2, y, 2, height);
		}
	}
}
