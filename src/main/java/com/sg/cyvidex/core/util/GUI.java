/*
 * Builds buttons from single atlas regions; with only an up image, the button looks the same
 * pressed and released.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GUI {

	/** A button drawn with the region, sized to it. */
	public static Button createButton(TextureRegion region) {
		Button button = new Button(new TextureRegionDrawable(region));
		button.setSize(button.getPrefWidth(), button.getPrefHeight());
		return button;
	}
}
