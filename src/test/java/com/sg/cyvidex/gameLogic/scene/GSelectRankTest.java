/*
 * Tests for the rank-select screen. openAtRank saves a rank and opens the screen. The tests then
 * check the star and name layout, paging by arrow taps, flings and raw stage drags, and the
 * release of preloaded boss atlases on back. They also check the start path, which either loads
 * the game or asks for payment through the GBilling stub. The page index mapIndex is static on
 * GSelectRank, and the map moves 480 in y for each page.
 */
package com.sg.cyvidex.gameLogic.scene;

import static com.sg.cyvidex.GTestGame.open;
import static com.sg.cyvidex.GTestGame.regions;
import static com.sg.cyvidex.GTestGame.save;
import static com.sg.cyvidex.GTestGame.screen;
import static com.sg.cyvidex.GTestGame.step;
import static com.sg.cyvidex.GTestGame.tap;
import static com.sg.cyvidex.GTestGame.uiLayer;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.GTestGame;
import com.sg.cyvidex.billing.GBilling;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;

class GSelectRankTest {

	static final int BACK_X = 50, BACK_Y = 765, START_X = 385, START_Y = 750;

	@BeforeEach
	void start() {
		GTestGame.start();
	}

	/**
	 * The cast to GSelectRank throws ClassCastException if open ends on another screen.
	 */
	static GSelectRank openAtRank(int rank) {
		save().putInteger("rank", rank).flush();
		open(GMain.selectRankScreen());
		return (GSelectRank) screen();
	}

	@Test
	void opensOnThePageOfTheRankWithPassedNamesAndItsBoss() {
		// Rank 6 opens on page 1, so totalMapGroup starts at y 480, which is 1 × 480.
		GSelectRank screen = openAtRank(6);
		// Stars 1..12; names of ranks 1..5, the placeholder after; rank 6's own name has been revealed in the placeholder's place.
		assertEquals(List.of("016", "004", "017", "005", "018", "006", "019", "007", "020", "008", "021", "022", "003",
				"023", "003", "024", "003", "025", "003", "026", "003", "027", "003"), regions(screen.mapGroup));
		assertEquals(List.of("009"), regions(screen.textGroup));
		// Child 5 of the text group is drawn at the same height as child 11 of the map group.
		assertEquals(screen.mapGroup.getChildren().get(11).getY(), screen.textGroup.getChildren().get(5).getY());
		assertTrue(regions(screen.kuangGroup).containsAll(List.of("007", "019", "009", "034")));
		assertEquals(1, GSelectRank.mapIndex);
		assertEquals(480, screen.totalMapGroup.getY());

		// The one-shot unlock effects are gone once played; the current-rank mark and the arrows go on.
		step(2);
		int effects = 0;
		for (Actor actor : screen.mapGroup.getChildren())
			if (actor instanceof GParticleSprite)
				effects++;
		assertEquals(1, effects);
		assertTrue(screen.leftSprite.hasParent() && screen.rightSprite.hasParent());
	}

	/**
	 * At rank 1 the page is 0 and only the right arrow shows. The last page index is 3.
	 */
	@Test
	void arrowsFlingsAndDragsStepThePageWithinItsRange() {
		GSelectRank screen = openAtRank(1);
		assertEquals(0, GSelectRank.mapIndex);
		assertFalse(screen.leftSprite.isVisible());
		assertTrue(screen.rightSprite.isVisible());
		// Four taps on the right arrow reach only page 3, because paging stops at the last page.
		// The page marker then sits at 212 + 3 × 13 = 251, the map at 3 × 480 = 1440, and only the
		// left arrow shows.
		for (int i = 0; i < 4; i++)
			tap(425, 650);
		step(0.5f);
		assertEquals(3, GSelectRank.mapIndex);
		assertEquals(212 + 3 * 13, screen.mapIndexImage.getX());
		assertEquals(3 * 480, screen.totalMapGroup.getY());
		assertTrue(screen.leftSprite.isVisible());
		assertFalse(screen.rightSprite.isVisible());
		// An arrow tap changes mapIndex at once, with no step needed. Page 3 becomes page 2.
		tap(55, 650);
		assertEquals(2, GSelectRank.mapIndex);

		// An upward fling over the map goes back a page; the marker stays on its bar.
		GTestGame.drag(240, 500, -60);
		step(0.5f);
		assertEquals(1, GSelectRank.mapIndex);
		assertEquals(212 + 13, screen.mapIndexImage.getX());
		// After the fling from page 2, the marker is at 212 + 13 = 225. Its y stays 89.
		assertEquals(89, screen.mapIndexImage.getY());

		// A drag on the map itself moves it up and down, never sideways.
		Stage stage = GStage.getStage();
		// These are raw stage calls in screen coordinates: touchDown, then touchDragged 40 pixels
		// further along y.
		stage.touchDown(20, 300, 0, 0);
		stage.touchDragged(20, 340, 0);
		assertEquals(0, screen.totalMapGroup.getX());
		// The map follows the drag one to one in y, so it moves from 480 to 520, and its x stays
		// 0.
		assertEquals(480 + 40, screen.totalMapGroup.getY());
		stage.touchUp(20, 340, 0, 0);
		// After release the map settles within 0.5 seconds. That 40-pixel drag moves one page
		// forward, from 1 to 2, and puts the marker at 212 + 2 × 13 = 238.
		step(0.5f);
		assertEquals(2, GSelectRank.mapIndex);
		assertEquals(212 + 2 * 13, screen.mapIndexImage.getX());
		assertEquals(89, screen.mapIndexImage.getY());
	}

	/**
	 * At rank 5, boss05.pack is loaded while the screen is open and unloaded once back reaches
	 * plane select.
	 */
	@Test
	void backGoesToPlaneSelectAndReleasesThePreloadedBosses() {
		openAtRank(5);
		assertDoesNotThrow(() -> GAssetsManager.getTextureAtlas("animation/boss05.pack"));
		tap(BACK_X, BACK_Y);
		assertInstanceOf(GSelectPlane.class, screen());
		assertThrows(GdxRuntimeException.class, () -> GAssetsManager.getTextureAtlas("animation/boss05.pack"));

		// Rank 12 preloads bosses 6..12, and back releases them all.
		openAtRank(12);
		// getTextureAtlas throws for a pack that is not loaded. This loop therefore checks, with
		// no assertion call, that all of bosses 6 to 12 were preloaded at rank 12.
		for (int boss = 6; boss <= 12; boss++)
			GAssetsManager.getTextureAtlas(String.format("animation/boss%02d.pack", boss));
		tap(BACK_X, BACK_Y);
		for (int boss = 6; boss <= 12; boss++) {
			String pack = String.format("animation/boss%02d.pack", boss);
			assertThrows(GdxRuntimeException.class, () -> GAssetsManager.getTextureAtlas(pack));
		}
	}

	/**
	 * At rank 1, start goes straight to loading, with no payment prompt.
	 */
	@Test
	void startLoadsTheGameOnceAtRankOne() {
		openAtRank(1);
		int layer = uiLayer().getChildren().size;
		tap(START_X, START_Y);
		// The second tap adds nothing: the ui layer grows by only one child over both taps. After
		// one second the game screen is current, in game mode 0.
		tap(START_X, START_Y);
		assertEquals(layer + 1, uiLayer().getChildren().size);
		step(1);
		assertInstanceOf(GGame.class, screen());
		assertEquals(0, GMap.getGameMode());
	}

	/**
	 * From rank 2 on, start shows a prompt and adds one child to the ui layer.
	 */
	@Test
	void startPromptsToPayFromRankTwoUntilTheBillingAnswersPaid() {
		openAtRank(3);
		int layer = uiLayer().getChildren().size;
		tap(START_X, START_Y);
		assertEquals(layer + 1, uiLayer().getChildren().size);
		// The prompt's button at 170,405 asks GBilling to buy. While the stub answers unpaid,
		// isBuyed[0] stays false and the prompt is removed, so start prompts again.
		tap(170, 405);
		assertFalse(GMessage.isBuyed[0]);
		assertEquals(layer, uiLayer().getChildren().size);
		tap(START_X, START_Y);
		assertEquals(layer + 1, uiLayer().getChildren().size);

		// answerPaid is a static field of the stub, set here for this test. Once it is true, the
		// same button sets isBuyed[0], and start then leads to the game.
		GBilling.answerPaidForTest(true);
		tap(170, 405);
		assertTrue(GMessage.isBuyed[0]);
		tap(START_X, START_Y);
		step(1);
		assertInstanceOf(GGame.class, screen());
	}
}
