/*
 * Tests for the boss-select screen that go through GTestGame's helpers. Each test first writes
 * save keys, then opens the screen with openAt. It then taps at fixed screen points, advances time
 * with step, and checks the screen's kuangGroup, mapGroup, textGroup and diffGroup, the ui layer
 * and static fields. GTestGame.start runs before every test. Save keys that the screen reads must
 * be put before openAt, because openAt flushes the save and only then opens the screen.
 */
package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GTestGame.open;
import static com.sg.cyvidex.GTestGame.regions;
import static com.sg.cyvidex.GTestGame.save;
import static com.sg.cyvidex.GTestGame.screen;
import static com.sg.cyvidex.GTestGame.step;
import static com.sg.cyvidex.GTestGame.tap;
import static com.sg.cyvidex.GTestGame.transition;
import static com.sg.cyvidex.GTestGame.uiLayer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.GTestGame;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

class GSelectBossTest {

	/**
	 * Tap points for the back and start buttons. GSelectRankTest uses the same values.
	 */
	static final int BACK_X = 50, BACK_Y = 765, START_X = 385, START_Y = 750;
	/**
	 * Height of the normal-difficulty choice, always tapped at x 240 once the difficulty panel is
	 * open.
	 */
	static final int NORMAL_Y = 500;

	@BeforeEach
	void start() {
		GTestGame.start();
	}

	/**
	 * The cast to GSelectBoss throws ClassCastException if open ends on another screen, so a wrong
	 * screen fails here before any assertion runs.
	 */
	static GSelectBoss openAt(int rank, int bossRank) {
		// This flush also writes keys that a test put without flushing, such as bossDiff6 just
		// before the first call.
		save().putInteger("rank", rank).putInteger("bossRank", bossRank).flush();
		open(GMain.selectBossScreen());
		return (GSelectBoss) screen();
	}

	/**
	 * Returns child 0 of the first GClipGroup in the frame group as the boss animation. If there
	 * is no clip group it returns null, and a caller's getColor then fails with a
	 * NullPointerException instead of an assertion.
	 */
	static GSimpleAnimation boss(GSelectBoss screen) {
		for (Actor actor : screen.kuangGroup.getChildren())
			if (actor instanceof GClipGroup)
				return (GSimpleAnimation) ((GClipGroup) actor).getChild(0);
		return null;
	}

	/**
	 * Opening with rank 1 and bossRank 7 gives a locked boss 7 at first. Setting achieve3 and
	 * reopening unlocks it.
	 */
	@Test
	void opensOnTheSavedBossLitAndNamedOnlyWhenUnlocked() {
		// The difficulty saved for boss 7 is under bossDiff6, one below the boss rank, just as
		// bossDiff1 serves boss 2 in the last test. Value 2 shows up as mapIndex 2.
		save().putInteger("bossDiff6", 2);
		GSelectBoss screen = openAt(1, 7);
		// selectRankId is static, so it is read from the class, not from the screen.
		assertEquals(7, GSelectBoss.selectRankId);
		assertEquals(2, screen.mapIndex);
		assertTrue(regions(screen.kuangGroup).containsAll(List.of("010", "047", "044-0")));
		// While the boss is locked it is drawn with red 0.1. After unlocking, red is 1.
		assertEquals(0.1f, boss(screen).getColor().r);
		// The boss is clipped to the frame's inside, the map to its band (GL scissors count y up from the bottom).
		verify(Gdx.gl, atLeastOnce()).glScissor(25, 800 - 124 - 240, 433, 232);
		verify(Gdx.gl, atLeastOnce()).glScissor(17, 0, 446, 800);
		// Of the twelve name slots, only the first has its own region while the boss is locked.
		// Every later slot repeats 003.
		assertEquals(List.of("004", "003", "003", "003", "003", "003", "003", "003", "003", "003", "003", "003"),
				regions(screen.textGroup));

		// The screen is opened again so that it rereads the save. The screen from the first open
		// is not reused.
		save().putBoolean("achieve3", true);
		screen = openAt(1, 7);
		assertTrue(regions(screen.kuangGroup).containsAll(List.of("010", "035", "044-0")));
		assertEquals(1f, boss(screen).getColor().r);
		assertEquals(List.of("004", "005", "006", "007", "008", "009", "010", "011", "012", "013", "014", "015"),
				regions(screen.textGroup));
	}

	/**
	 * The point 294,470 is the star of boss 2.
	 */
	@Test
	void aTappedStarBecomesTheSelectedBoss() {
		GSelectBoss screen = openAt(1, 1);
		tap(294, 470);
		assertEquals(2, GSelectBoss.selectRankId);
		assertTrue(regions(screen.kuangGroup).containsAll(List.of("005", "047")));
		// The loop keeps the last GParticleSprite in the map group. If there is none, marker stays
		// null and getX throws.
		GParticleSprite marker = null;
		for (Actor actor : screen.mapGroup.getChildren())
			if (actor instanceof GParticleSprite)
				marker = (GParticleSprite) actor;
		assertEquals(294, marker.getX());
		assertEquals(470, marker.getY());

		// Tapping the boss that is already selected must leave the frame actor at index 0 as the
		// same object.
		Actor frame = screen.kuangGroup.getChild(0);
		tap(294, 470);
		assertSame(frame, screen.kuangGroup.getChild(0));
	}

	/**
	 * Once back is tapped the menu is current at once, and boss01_2.pack has already been
	 * unloaded, so getTextureAtlas throws. The screen transition is still running and is gone
	 * within 0.4 seconds.
	 */
	@Test
	void backGoesToTheMenu() {
		openAt(1, 1);
		tap(BACK_X, BACK_Y);
		assertInstanceOf(GMenu.class, screen());
		assertThrows(GdxRuntimeException.class, () -> GAssetsManager.getTextureAtlas("animation/boss01_2.pack"));
		assertNotNull(transition());
		step(0.4f);
		assertNull(transition());
	}

	/**
	 * Three cases of the start button. At rank 3 it adds one child to the ui layer. When boss 2 is
	 * still locked it shows a toast. When rank 1 meets boss 1 it moves the difficulty panel onto
	 * the ui layer.
	 */
	@Test
	void startPromptsToPayOrSaysLockedOrOffersTheDifficulties() {
		openAt(3, 1);
		int layer = uiLayer().getChildren().size;
		tap(START_X, START_Y);
		assertEquals(layer + 1, uiLayer().getChildren().size);

		openAt(1, 2);
		tap(START_X, START_Y);
		// The toast is the last child of the ui layer, and its child 1 is the Label whose text is
		// compared.
		Group toast = (Group) uiLayer().getChildren().peek();
		assertEquals("未解锁!", ((Label) toast.getChild(1)).getText().toString());

		GSelectBoss screen = openAt(1, 1);
		tap(START_X, START_Y);
		step(0.5f);
		// The diffGroup is reparented onto the ui layer. After 0.5 seconds its scale has grown to
		// 1.
		assertSame(uiLayer(), screen.diffGroup.getParent());
		assertEquals(1, screen.diffGroup.getScaleX());
	}

	@Test
	void difficultiesOpenUpToTheOneReachedAndTheBackdropCloses() {
		GSelectBoss screen = openAt(1, 1);
		tap(START_X, START_Y);
		step(0.5f);
		// With no bossDiff saved, tapping normal keeps this screen and leaves the panel open.
		// Child 2 of the panel is tinted DARK_GRAY.
		tap(240, NORMAL_Y);
		step(0.5f);
		assertSame(screen, screen());
		assertEquals(1, screen.diffGroup.getScaleX());
		assertEquals(Color.DARK_GRAY, screen.diffGroup.getChild(2).getColor());
		// A tap at y 200, away from the choices, closes the panel; after 0.5 seconds its scale is
		// 0.
		tap(240, 200);
		step(0.5f);
		assertEquals(0, screen.diffGroup.getScaleX());

		// With achievement 3 every boss opens; normal is reached against boss 2.
		save().putBoolean("achieve3", true).putInteger("bossDiff1", 1);
		openAt(1, 1);
		// Selecting the star takes effect at once, so start can follow with no step in between.
		tap(294, 470);
		tap(START_X, START_Y);
		step(0.5f);
		tap(240, NORMAL_Y);
		// Picking normal hands over difficulty 1, game mode 1 and boss rank 2, then opens plane
		// select.
		assertInstanceOf(GSelectPlane.class, screen());
		assertEquals(1, GMap.getDifficult());
		assertEquals(1, GMap.getGameMode());
		assertEquals(2, GPlayData.getBossRank());
	}
}
