/*
 * Builds shared UI pieces: overlays from GShapeSprite rectangles, text in one lazily loaded font,
 * and GSimpleAction wrappers for particles and sounds. Popups go into the ui layer and remove
 * themselves, the pay prompt on either button and the toast after fading. The particle helpers
 * switch the shared GScene systems to looping.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.billing.GBilling;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GUITools {

	static BitmapFont font;

	/** The game's font, with the characters that it shows, flipped for the y-down stage. */
	static BitmapFont getFont() {
		// Loaded on the first call and kept for the whole run, shared by every label and button.
		if (font == null)
			font = new BitmapFont(Gdx.files.internal("font/cn.fnt"), true);
		return font;
	}

	/** A filled rectangle in the colour, that takes taps. */
	public static GShapeSprite rectangle(float x, float y, float width, float height, Color color) {
		GShapeSprite sprite = new GShapeSprite();
		sprite.createRectangle(true, x, y, width, height);
		sprite.setColor(color);
		return sprite;
	}

	/** The pay prompt for item: confirm asks the billing to buy it, and only a paid answer marks it bought. */
	public static void drawPayCG(final int item, int from) {
		final Group payGroup = new Group();
		// The dim full-screen rectangle is hit before anything beneath it, so nothing behind the
		// prompt takes taps while it shows.
		payGroup.addActor(rectangle(0, 0, GMain.screenWidth, GMain.screenHeight, new Color(0, 0, 0, 0.5f)));
		payGroup.addActor(rectangle(90, 330, 300, 140, Color.DARK_GRAY));
		// The style has no button images, so only the text shows, and each button reacts anywhere
		// inside its bounds.
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(null, null, null, getFont());
		TextButton confirm = new TextButton("确定", style);
		confirm.setBounds(110, 380, 120, 50);
		confirm.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// item indexes isBuyed, so it must be less than the array's length, which is 1; an
				// unpaid answer just closes the prompt.
				if (GBilling.buy(item))
					GMessage.isBuyed[item] = true;
				payGroup.remove();
			}
		});
		TextButton cancel = new TextButton("取消", style);
		cancel.setBounds(250, 380, 120, 50);
		cancel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				payGroup.remove();
			}
		});
		payGroup.addActor(confirm);
		payGroup.addActor(cancel);
		GStage.addToLayer(GLayer.ui, payGroup);
	}

	/** The text in a small box in the middle of the screen, fading out by itself. */
	public static void drawToast(String text) {
		Label label = new Label(text, new Label.LabelStyle(getFont(), Color.WHITE));
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		// The padding is 20 pixels at each side and 10 above and below: a 100 x 30 label gives a
		// 140 x 50 box at (170, 375).
		float width = label.getWidth() + 40, height = label.getHeight() + 20;
		Group toast = new Group();
		toast.setPosition((GMain.screenWidth - width) / 2, (GMain.screenHeight - height) / 2);
		toast.addActor(rectangle(0, 0, width, height, new Color(0, 0, 0, 0.8f)));
		label.setPosition(20, 10);
		toast.addActor(label);
		// After one second the group's alpha fades over half a second; both children draw with
		// parentAlpha, so they fade together before the group is removed.
		toast.addAction(Actions.sequence(Actions.delay(1), Actions.fadeOut(0.5f), Actions.removeActor()));
		GStage.addToLayer(GLayer.ui, toast);
	}

	/** After delay, one effect of system at (x, y) in parent. */
	public static Action getAction(final GParticleSystem system, final float x, final float y, final Group parent,
			float delay) {
		// The sprite is made when the sequence reaches this step, not when the action is built,
		// and returning true runs the step only once.
		return Actions.sequence(Actions.delay(delay), GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				system.create(parent, x, y);
				return true;
			}
		}));
	}

	/** An action that plays the sound once. */
	public static Action addMusicAction(final String file) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GSound.playSound(file);
				return true;
			}
		});
	}

	/** A looping effect around the big button, in group. */
	public static void addBigButtonParticle(Button button, Group group) {
		GParticleSystem system = GScene.getParticleSystem("ui_big_button");
		// The system is the cached one from GScene, so every later sprite made from ui_big_button
		// also loops.
		system.setLoop(true);
		// The button's centre is read once here, so the effect stays put if the button moves
		// later.
		system.create(group, button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
	}

	/** A looping gold badge effect at (x, y) in group. */
	public static void addTuhaojin(float x, float y, Group group) {
		GParticleSystem system = GScene.getParticleSystem("ui_tuhaojin");
		system.setLoop(true);
		system.create(group, x, y);
	}
}
