/*
 * Drives the real GMain in tests without a window. A headless application supplies files and
 * preferences, mocked graphics fix the screen size and frame time, and a Mockito GL answers just
 * enough for textures and shaders to be created. start builds the game once and resets the shared
 * state before each test; the other helpers feed frames and input to the stage and read what a
 * group shows.
 */
package com.sg.cyvidex;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;

import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.billing.GBilling;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;

/** The real game on the headless backend with GL mocked, a 480 x 800 screen and 60 frames a second. */
public class GTestGame {

	static GMain main;

	/** Starts the game once, then gives every test an empty save, nothing bought and a billing that answers unpaid. */
	public static void start() {
		if (main == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// -1 stops the backend from rendering on its own, so frames come only from step.
			config.updatesPerSecond = -1;
			// The directory is given relative to the user's home because the headless preferences
			// resolve it from there; the files end up under target/test-prefs.
			config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
					.relativize(Paths.get("target/test-prefs").toAbsolutePath()) + "/";
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			// Set after the application is constructed, replacing the graphics it installed; the
			// fixed delta makes every frame exactly 1/60 s.
			Gdx.graphics = new MockGraphics() {
				public int getWidth() { return 480; }
				public int getHeight() { return 800; }
				public int getBackBufferWidth() { return 480; }
				public int getBackBufferHeight() { return 800; }
				public float getDeltaTime() { return 1 / 60f; }
			};
			Gdx.input = new MockInput() {
				public long getCurrentEventTime() { return System.nanoTime(); }
			};
			Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
				String name = invocation.getMethod().getName();
				// Creation calls return handle 1 instead of the default 0, which shader and
				// program creation take as failure.
				if ((name.startsWith("glGen") || name.startsWith("glCreate")) && invocation.getMethod().getReturnType() == int.class)
					return 1;
				// Writing 1 into the result buffer reports compile and link success, so the
				// batch's default shader is accepted.
				if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
					int pname = invocation.getArgument(1);
					if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS)
						((IntBuffer) invocation.getArgument(2)).put(0, 1);
					return null;
				}
				// Every other call gets Mockito's defaults: 0, false or null.
				return RETURNS_DEFAULTS.answer(invocation);
			});
			GMain game = new GMain();
			// create and resize are called by hand, as the backend would at start, with the test
			// screen size.
			game.create();
			game.resize(480, 800);
			main = game;
		}
		// Dropping the recorded GL calls means each test sees only its own.
		clearInvocations(Gdx.gl);
		save().clear();
		save().flush();
		GMessage.isBuyed[0] = false;
		GBilling.answerPaidForTest(false);
	}

	public static Preferences save() {
		return Gdx.app.getPreferences("save");
	}

	/** Shows the screen as the game does, then lets its opening actions run. */
	public static void open(GScreen screen) {
		GMain.setScreen(screen, null);
		step(2);
	}

	public static GScreen screen() {
		return GMain.screen;
	}

	public static GTransition transition() {
		return GMain.transition;
	}

	/** Runs the game's frames for the given seconds. */
	public static void step(float seconds) {
		// The loop runs while i < seconds * 60, so step(0.5f) renders 30 frames and step(0.01f)
		// still renders one.
		for (int i = 0; i < seconds * 60; i++)
			main.render();
	}

	public static Group uiLayer() {
		// Child 0 of the root is the ui group, because GStage adds one group per layer in enum
		// order and ui is the only value.
		return (Group) GStage.getStage().getRoot().getChild(0);
	}

	public static void tap(int x, int y) {
		Stage stage = GStage.getStage();
		// A ClickListener fires on touchUp only if the release is inside the actor that got the
		// touchDown, so both events use the same point.
		stage.touchDown(x, y, 0, 0);
		stage.touchUp(x, y, 0, 0);
	}

	/** A quick drag from (x, y) by dy, then release. */
	public static void drag(int x, int y, int dy) {
		Stage stage = GStage.getStage();
		stage.touchDown(x, y, 0, 0);
		// The halfway and end points reach the stage as two drag events before the release.
		stage.touchDragged(x, y + dy / 2, 0);
		stage.touchDragged(x, y + dy, 0);
		stage.touchUp(x, y + dy, 0, 0);
	}

	/** The atlas regions of the visible images and buttons directly in the group, in order. */
	public static List<String> regions(Group group) {
		List<String> names = new ArrayList<String>();
		for (Actor actor : group.getChildren()) {
			// Images give their drawable and buttons their up image; any other actor, or a hidden
			// one, adds nothing.
			Object drawable = actor instanceof Image ? ((Image) actor).getDrawable()
					: actor instanceof Button ? ((Button) actor).getStyle().up : null;
			if (drawable != null && actor.isVisible())
				names.add(((AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name);
		}
		return names;
	}
}
