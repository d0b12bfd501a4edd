package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;

/**
 * Stand-in: base of the plain screens that stand for the larger game's menu, plane select and game screens, which
 * are not part of this project. Text lines and text buttons in libGDX's default font on the ui layer.
 */
public abstract class GStandInScreen extends GScreen {

	static BitmapFont font;

	static BitmapFont font() {
		if (font == null)
			font = new BitmapFont(true);
		return font;
	}

	void addText(String text, float y) {
		Label label = new Label(text, new Label.LabelStyle(font(), null));
		label.setPosition(40, y);
		GStage.addToLayer(GLayer.ui, label);
	}

	void addButton(String text, float y, final Runnable onClick) {
		TextButton button = new TextButton(text, new TextButton.TextButtonStyle(null, null, null, font()));
		button.setBounds(140, y, 200, 60);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClick.run();
			}
		});
		GStage.addToLayer(GLayer.ui, button);
	}

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
	}
}
