/*
 * Builds the level-selection screen: a vertically scrolling map of twelve stage stars in four
 * pages of three, a frame showing the boss for the current rank, sliding edge and bar art, back
 * and start buttons, and page arrows. init must keep its order. initRes creates the groups and the
 * page index that drawStar fills. drawStar creates the page indicator that the scroll handlers
 * move. drawArrow creates the arrow sprites whose visibility moveToMapIndex switches. The static
 * mapIndex is the shared page state: swipes, drags and arrow taps change it, and each snap moves
 * totalMapGroup to mapIndex*EACH_MAPW. The rank from GPlayData, expected in 1..12, indexes every
 * per-stage table.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GSelectRank extends GScreen {

	/**
	 * Holds the live screen from construction until dispose sets it back to null.
	 */
	public static GSelectRank me;

	// 移动offset
	static int mapIndex = 0;
	/**
	 * Vertical distance scrolled per page. The map sits at y = mapIndex*480, so page 2 puts
	 * totalMapGroup at 960. mapIndex is static and outlives the screen, but initRes recomputes it
	 * from the rank on each init.
	 */
	static final int EACH_MAPW = 480;

	/**
	 * One row per boss, indexed by rank-1: an x offset and a y offset added to the base position
	 * (240,124) of the boss animation inside the frame, then its scale. Every row shifts by
	 * (-10,20), so the animation always sits at (230,144); only the scale differs.
	 */
	float[][] bossOffsetInfo = { { -10, 20, 0.65f }, { -10, 20, 0.8f },
			{ -10, 20, 0.65f }, { -10, 20, 0.8f }, { -10, 20, 0.8f },
			{ -10, 20, 0.65f }, { -10, 20, 0.65f }, { -10, 20, 0.8f },
			{ -10, 20, 0.65f }, { -10, 20, 0.6f }, { -10, 20, 0.6f },
			{ -10, 20, 0.65f } };

	TextureAtlas selecRankAtlas, selectBgAtlas, selectAtlas;
	Group kuangGroup;
	/**
	 * totalMapGroup is the scrolling container; it holds the background, mapGroup (star icons,
	 * names, particles) and textGroup (revealed names).
	 */
	Group topGroup, bottomgGroup, mapGroup, textGroup, totalMapGroup, mapBgGroup;
	Image mapIndexImage;
	GParticleSprite leftSprite, rightSprite;

	public GSelectRank() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(3);
		initRes();
		drawStar(0, 0);
		moveMap();
		drawKuang(0.2f);
		drawEdge();
		drawButton();
		drawArrow();
		// isPressed is static, so it is reset here to re-enable the start button on a later visit.
		isPressed = false;
		// Runs last because it needs mapIndexImage and both arrow sprites. totalMapGroup starts at
		// y 0, so the map scrolls from the first page to the current rank's page over 0.3 s.
		moveToMapIndex();
	}

	public static void loadRes() {
		GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
		// Rank 12 gives 0 here and loads bosses 6 to 12 (array indices 5..11). Any other rank
		// loads only its own boss, e.g. rank 5 loads bossAnimation[4]. The back button's unload
		// follows the same split.
		int rank = GPlayData.getRank() % 12;
		if (rank == 0)
			for (int i = 6; i <= 12; i++) {
				GData.loadAnimation(GData.bossAnimation[i - 1]);
			}
		else
			GData.loadAnimation(GData.bossAnimation[rank - 1]);
	}

	void initRes() {
		selecRankAtlas = GAssetsManager
				.getTextureAtlas("ui/select_rank.pack");
		selectBgAtlas = GAssetsManager
				.getTextureAtlas("ui/select_rank_bg.pack");
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		kuangGroup = new Group();
		topGroup = new Group();
		bottomgGroup = new Group();
		mapGroup = new Group();
		textGroup = new Group();
		totalMapGroup = new Group();
		mapBgGroup = new Group();
		// Three stars per page: ranks 1-3 give page 0, 4-6 page 1, 7-9 page 2 and 10-12 page 3.
		// For example, rank 7 gives (7-1)/3 = 2.
		mapIndex = (GPlayData.getRank() - 1) / 3;
	}

	/** 绘制飞机框. */
	void drawKuang(float time) {
		// Indexes bossOffsetInfo and the frame's label regions, so it is valid only for ranks
		// 1..12.
		int bossId = GPlayData.getRank() - 1;
		kuangGroup.setPosition(25, 124);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
		// The frame starts collapsed and transparent. The action below fades it in over 0.1 s
		// while, after the delay, it scales to full size with a swing-out overshoot and then plays
		// the scan particle.
		kuangGroup.setScale(0.0f);
		kuangGroup.setColor(1, 1, 1, 0);
		GPlaneAniData data = GPlaneAniData.getBoss(bossId);

		GClipGroup clipGroup = new GClipGroup();
		GSimpleAnimation gSimpleAnimation = new GSimpleAnimation(
				data.getPack(), data.getName());
		gSimpleAnimation.setScale(bossOffsetInfo[bossId][2]);
		gSimpleAnimation.setPosition(240 + bossOffsetInfo[bossId][0], 124
				+ bossOffsetInfo[bossId][1]);
		gSimpleAnimation.setOrigin(gSimpleAnimation.getWidth() / 2, gSimpleAnimation.getHeight() / 2);
		gSimpleAnimation.setTouchable(Touchable.disabled);

		Image kuangImage = new Image(selectAtlas.findRegion("007"));

		Action delay = Actions.delay(time);
		GParticleSystem system = GScene.getParticleSystem("ui_rank_scan");
		Action scan = GUITools.getAction(system, kuangGroup.getWidth() / 2 - 2, 124, kuangGroup, 0f);
		Action act = Actions.sequence(
				delay,
				Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
				scan);

		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
		kuangImage.setPosition(0, 0);
		kuangGroup.addActor(kuangImage);

		Image kuangBgImage = new Image(selectAtlas.findRegion("019"));
		kuangBgImage.setOrigin(kuangBgImage.getWidth() / 2, kuangBgImage.getHeight() / 2);
		kuangBgImage.setPosition(10, 6);
		kuangGroup.addActor(kuangBgImage);

		// Region names are three digits long: the rank label runs from "004" for boss 0 to "015"
		// for boss 11, and the boss name from "029" to "040".
		Image kuangRankImage = new Image(selecRankAtlas.findRegion(getName(4 + bossId)));
		kuangRankImage.setPosition(10, 170);
		Image kuangNameImage = new Image(selecRankAtlas.findRegion(getName(bossId + 29)));
		kuangNameImage.setPosition(3, 195);
		kuangGroup.addActor(kuangRankImage);
		kuangGroup.addActor(kuangNameImage);

		clipGroup.setWidth(433);
		clipGroup.setHeight(248);
		// Only the band from y 8 to 240 of the 248-unit group is drawn, so parts of the boss
		// animation outside it are cut off.
		clipGroup.setClipArea(0, 8, 433, 232);
		clipGroup.addActor(gSimpleAnimation);
		// Added last so the animation draws above the frame, its background and the labels.
		kuangGroup.addActor(clipGroup);

		// The sequence wraps a single parallel, so the fade and the delayed scale run together.
		kuangGroup.addAction(Actions.sequence(Actions.parallel(
				Actions.fadeIn(0.1f), act)));
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}

	/** 绘制边框. */
	void drawEdge() {
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// Flipped about x 0, the left piece covers negative x and slides 17 units in over 0.5 s.
		// The right piece starts at screenWidth and slides 17 units back, so each shows a 17-unit
		// strip.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, 0.5f));

		GStage.addToLayer(GLayer.ui, leftImage);

		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(GMain.screenWidth, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, 0.5f));

		GStage.addToLayer(GLayer.ui, rightImage);

		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		// The bar starts 168 units and the title 158 units below the group origin. Moving the
		// group up 168 over 0.5 s leaves the bar at 0 and the title at 10.
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);

		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		// Starts at screenHeight and moves by -192 over 0.9 s. The group also carries the page
		// indicator that drawStar added.
		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(bottomBgImage);

		Image titleImage = new Image(selecRankAtlas.findRegion("001"));
		titleImage.setPosition(5, -158);
		topGroup.addActor(titleImage);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));

		GStage.addToLayer(GLayer.ui, topGroup);

		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));

		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}

	/** 绘制返回和开始按钮. */
	void drawButton() {
		Group botButtonGroup = new Group();
		// Starts at screenHeight-60 and moves by -192 in 0.5 s, ending at screenHeight-252. The
		// back button then sits at screenHeight-60 and the start button at screenHeight-88.
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);
		final Button backButton = GUI.createButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 192);
		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Gray while held and white on release; the start button does the same.
				backButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				GTransition transition = GTransitionSlice.init(0.3f, 2, 240,
						Interpolation.circleOut);
				setScreen(GMain.selectPlaneScreen(), transition);
				// Releases the boss animations loaded by loadRes, using the same split: rank 12
				// frees bosses 6-12, any other rank only its own.
				int rank = GPlayData.getRank();
				if (rank != 12)
					GAnimationManager.unload(GData.bossAnimation[rank - 1]);
				else {
					for (int i = 6; i <= 12; i++) {
						GAnimationManager.unload(GData.bossAnimation[i - 1]);
					}
				}
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(backButton);

		final Button startButton = GUI.createButton(selectAtlas.findRegion("005"));
		startButton.setPosition(300, 164);
		startButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.GRAY);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GMap.setGameMode((byte) 0);
				// From rank 2 on, the pay dialog is shown instead of starting, unless
				// GMessage.isBuyed[0] is set.
				if (GPlayData.getRank() >= 2 && !GMessage.isBuyed[0]) {
					GUITools.drawPayCG(0, 3);
				} else {
					// Only the first accepted press starts loading. Later taps return early, which
					// also skips super.clicked, until init resets the flag.
					if (isPressed) {
						return;
					}
					isPressed = true;
					GLoad.initLoadingGroup(0, GSelectRank.this);
				}
				super.clicked(event, x, y);
			}
		});
		
		botButtonGroup.addActor(startButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GUITools.addBigButtonParticle(startButton, botButtonGroup);
		GStage.addToLayer(GLayer.ui, botButtonGroup);
		GUITools.addTuhaojin(230, 207, botButtonGroup);
	}

	// 星的位置
	final int FIRST_STAR_X = 0;
	final int FIRST_STAR_Y = 0;

	/**
	 * Star centres in mapGroup coordinates, one per rank. Their y values fall from 681 to -1243,
	 * so later stars come into view as the map moves up 480 per page. FIRST_STAR_X and
	 * FIRST_STAR_Y shift all of them together.
	 */
	int[][] starPosition = {
			new int[] { 266 + FIRST_STAR_X, 681 + FIRST_STAR_Y },

			new int[] { 294 + FIRST_STAR_X, 470 + FIRST_STAR_Y },

			new int[] { 103 + FIRST_STAR_X, 328 + FIRST_STAR_Y },

			new int[] { 207 + FIRST_STAR_X, 40 + FIRST_STAR_Y },

			new int[] { 375 + FIRST_STAR_X, -150 + FIRST_STAR_Y },

			new int[] { 180 + FIRST_STAR_X, -283 + FIRST_STAR_Y },

			new int[] { 290 + FIRST_STAR_X, -537 + FIRST_STAR_Y },

			new int[] { 135 + FIRST_STAR_X, -597 + FIRST_STAR_Y },

			new int[] { 207 + FIRST_STAR_X, -843 + FIRST_STAR_Y },

			new int[] { 340 + FIRST_STAR_X, -1000 + FIRST_STAR_Y },

			new int[] { 300 + FIRST_STAR_X, -1246 + FIRST_STAR_Y },

			new int[] { 120 + FIRST_STAR_X, -1243 + FIRST_STAR_Y },

	};

	/** 绘制关卡显示. */
	void drawStar(int x, int y) {
		Image imgbgImage = new Image(selectBgAtlas.findRegion("002"));
		// The background sits in totalMapGroup at y -1600 with scale 2, so it scrolls with the
		// stars.
		imgbgImage.setPosition(x, -1600);
		imgbgImage.setScale(2);
		
		Image mapIndexBgImage = new Image(selecRankAtlas.findRegion("041"));
		mapIndexImage = new Image(selecRankAtlas.findRegion("042"));
		mapIndexBgImage.setPosition(x + 187, y + 89);
		// The indicator moves 13 units per page from x 212, so page 3 puts it at 251.
		mapIndexImage.setPosition(x + 212 + mapIndex * 13, y + 89);
		
		mapIndexImage.setOrigin(mapIndexImage.getWidth()/2, mapIndexImage.getHeight()/2);

		totalMapGroup.addActor(imgbgImage);
		bottomgGroup.addActor(mapIndexBgImage);
		bottomgGroup.addActor(mapIndexImage);

		for (int i = 0; i < starPosition.length; i++) {
			// Star icons run from "016" for the first star to "027" for the twelfth. i+16 always
			// has two digits, so the "0" prefix gives three.
			Image rankImage = new Image(selecRankAtlas.findRegion("0"
					+ (i + 16)));
			rankImage.setPosition(starPosition[i][0] - rankImage.getWidth() / 2,
					starPosition[i][1] - rankImage.getHeight() / 2);
			String name;
			// Every star shows its name once achievement 3 is completed. Otherwise only stars
			// below the current rank do: at rank 4, stars 1-3 show names and the rest show region
			// "003".
			if (GAchieveData.getData(3).isCompleted()) {
				name = getName(i + 4);
			} else {
				if (GPlayData.getRank() > i + 1) {
					name = getName(i + 4);
				} else {
					name = "003";
				}
			}
			Image rankNameImage = new Image(selecRankAtlas.findRegion(name));

			// 先设为不可见，然后用动作慢慢处理
			Image revealedNameImage = new Image(selecRankAtlas.findRegion(getName(i + 4)));
			// This image always carries the real name and becomes visible only through
			// getCurrentStarNameAction. It is positioned only for the current rank's star; the
			// others stay hidden at the origin.
			revealedNameImage.setVisible(false);

			if (GPlayData.getRank() == i + 1) {
				revealedNameImage.setPosition(
						starPosition[i][0] - revealedNameImage.getWidth() / 2,
						starPosition[i][1] + rankImage.getHeight() / 2);
			}
						

			rankNameImage.setPosition(starPosition[i][0]
					- rankNameImage.getWidth() / 2, starPosition[i][1]
					+ rankImage.getHeight() / 2);

			// A rank of 0 or below adds no stars at all.
			if (GPlayData.getRank() > 0) {
				if (i + 1 == GPlayData.getRank()) {
					// 粒子系统
					GParticleSystem currentRankSystem = GScene
							.getParticleSystem("ui_current_rank");
					GParticleSystem fragmentSystem = GScene
							.getParticleSystem("ui_rank_suipian");
					GParticleSystem textSystem = GScene
							.getParticleSystem("ui_choose_text");
					GParticleSystem systemShine = GScene.getParticleSystem("ui_rank_shine");
					float currentX = starPosition[i][0];
					float currentY = starPosition[i][1];
					// The fragment and text particles appear 15 units above the star icon's top
					// edge.
					float tempOffset = rankImage.getHeight() / 2 + 15;
					
					Action currentRankAction = GUITools.getAction(currentRankSystem, currentX,
							currentY, mapGroup, 0);
					
					Action fragmentAction = GUITools.getAction(fragmentSystem, currentX,
							currentY + tempOffset, mapGroup, 0.3f);
					Action textAction = GUITools.getAction(textSystem, currentX,
							currentY + tempOffset, mapGroup, 0.4f);
					Action nameAction = getCurrentStarNameAction(rankNameImage,
							revealedNameImage);
					
					Action unVoiceAction = GUITools.addMusicAction("unlockrank.ogg");
					
					// The first star has no previous star, so its sequence skips the shine.
					// Otherwise the sequence is a 0.8 s delay, a 0.5 s shine from star i-1 to star
					// i, the name swap, the unlock sound, then the particles.
					if (i == 0) {
						Action sequence = Actions.sequence(
								Actions.delay(0.8f), nameAction, unVoiceAction,
								fragmentAction, textAction, currentRankAction);
						mapGroup.addAction(sequence);
					} else {
						Action moveShine = getShineAction(systemShine, i - 1, 0.5f);
						Action sequence = Actions.sequence(
								Actions.delay(0.8f), moveShine, nameAction, unVoiceAction,
								fragmentAction, textAction, currentRankAction);
						mapGroup.addAction(sequence);
					}

				}
				mapGroup.addActor(rankImage);
				// textGroup is added to totalMapGroup after mapGroup, so revealed names draw above
				// the icons and placeholder names.
				textGroup.addActor(revealedNameImage);
				mapGroup.addActor(rankNameImage);
			}
		}

		totalMapGroup.addActor(mapGroup);
		totalMapGroup.addActor(textGroup);
		
		// Integer arithmetic: page 1 gives 480*35/100 = 168, page 2 gives 336 and page 3 gives
		// 504. This group therefore moves 35% as far as the map.
		mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), mapIndex * EACH_MAPW * 35 / 100, 0.3f));
		
		GStage.addToLayer(GLayer.ui, mapBgGroup);
		GStage.addToLayer(GLayer.ui, totalMapGroup);
	}

	/**
	 * Returns a one-shot action that completes on its first act. It queues a hide on image1 and a
	 * show on image2, which take effect when those images next act. For the current star this
	 * swaps the placeholder for the real name.
	 */
	Action getCurrentStarNameAction(final Image image1, final Image image2) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				image1.addAction(Actions.visible(false));
				image2.addAction(Actions.visible(true));
				return true;
			}
		});
	}

	/**
	 * index is the star before the current one, so index+1 must stay within the 12 positions.
	 * drawStar passes i-1 for i in 1..11.
	 */
	Action getShineAction(final GParticleSystem particleSystem, final int index, final float time) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			float elapsed;
			GParticleSprite shineSprite;

			@Override
			public boolean act(float delta, Actor actor) {
				// elapsed stays at 0 only before the first delta is added, so the sprite is created
				// once. The action then keeps returning false until time seconds have passed,
				// which holds the enclosing sequence until the shine reaches the next star.
				if (elapsed == 0) {
					// The sprite starts at star index and moves to star index+1 over time seconds,
					// the same span the action waits.
					shineSprite = particleSystem.create(mapGroup,
							starPosition[index][0], starPosition[index][1]);
					int x = starPosition[index + 1][0];
					int y = starPosition[index + 1][1];
					shineSprite.addAction(Actions.moveTo(x, y, time));
					mapGroup.addActor(shineSprite);
				}
				elapsed += delta;
				if (elapsed >= time) {
					return true;
				}
				return false;
			}
			
		}
		);
	}

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		// Clears every actor this screen put on the ui layer. Boss animations are unloaded by the
		// back button, not here.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GMain.setScreenId(-1);
		me = null;
	}
	
	static String getName(int index) {
		// Pads to three characters for 0..99: 4 gives "004" and 29 gives "029". An index of 100 or
		// more gives four or more characters.
		return index >= 10 ? "0" + index : "00" + index;
	}
	
	static float moveX;
	static boolean isPressed;
	void moveMap() {
		// An invisible 465x300 actor at (15,372) catches swipes and drags over the map area.
		Actor actor = new Actor();
		actor.setPosition(15, 372);
		actor.setWidth(465);
		actor.setHeight(300);
		actor.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// A positive vertical fling velocity moves to the next page and any other velocity
				// to the previous one, clamped to 0..3. At page 3, another upward fling leaves it
				// at 3.
				if (velocityY > 0) {
					mapIndex++;
					if (mapIndex>=4){
						mapIndex=3;
					}
				}
				else {
					mapIndex--;
					if (mapIndex<=0){
						mapIndex=0;
					}
				}
				super.fling(event, velocityX, velocityY, button);
			}
			
			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				// Dragging moves the map directly with the finger; touchUp then snaps it to a
				// page.
				totalMapGroup.setY(totalMapGroup.getY()+deltaY);
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// The gesture detector reports a fling while it handles the release, before this
				// touchUp runs, so the snap already uses the updated page. A drag without a fling
				// snaps back to the current page.
				totalMapGroup.addAction(Actions.moveTo(totalMapGroup.getX(), mapIndex*EACH_MAPW, 0.3f));
				mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), mapIndex*EACH_MAPW*35/100, 0.3f));
				// moveTo without a duration moves the indicator at once.
				mapIndexImage.addAction(Actions.moveTo(mapIndex*13+212, mapIndexImage.getY()));
				// Arrows hide at the ends: the left one on page 0 and the right one on page 3.
				if(mapIndex == 0) {
					leftSprite.setVisible(false);
				}else{
					leftSprite.setVisible(true);
				}
				if(mapIndex == 3){
					rightSprite.setVisible(false);
				}else{
					rightSprite.setVisible(true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		// Same handling as the area actor above, for gestures that land on the map group itself.
		totalMapGroup.addListener(new ActorGestureListener() {
			
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				if (velocityY > 0) {
					mapIndex++;
					if (mapIndex>=4){
						mapIndex=3;
					}
				}
				else {
					mapIndex--;
					if (mapIndex<=0){
						mapIndex=0;
					}
				}
				super.fling(event, velocityX, velocityY, button);
			}
			
			@Override
			public void pan(InputEvent event, float x, float y,
					float deltaX, float deltaY) {
				totalMapGroup.setY(totalMapGroup.getY()+deltaY);
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				totalMapGroup.addAction(Actions.moveTo(totalMapGroup.getX(), mapIndex*EACH_MAPW, 0.3f));
				mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), mapIndex*EACH_MAPW*35/100, 0.3f));
				mapIndexImage.addAction(Actions.moveTo(mapIndex*13+212, mapIndexImage.getY()));
				if(mapIndex == 0) {
					leftSprite.setVisible(false);
				}else{
					leftSprite.setVisible(true);
				}
				if(mapIndex == 3){
					rightSprite.setVisible(false);
				}else{
					rightSprite.setVisible(true);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});

		GStage.addToLayer(GLayer.ui, actor);
	}
	
	void drawArrow(){
		GParticleSystem system = GScene.getParticleSystem("ui_leftarrow");
		GParticleSystem system2 = GScene.getParticleSystem("ui_rightarrow");
		// Both arrow particles loop, at x 48 and 432. addMoveButton places tap areas over them.
		leftSprite = system.create(48, GMain.screenHeight - 143);
		leftSprite.setLoop(true);
		rightSprite = system2.create(432, GMain.screenHeight - 143);
		rightSprite.setLoop(true);
		GStage.addToLayer(GLayer.ui, leftSprite);
		GStage.addToLayer(GLayer.ui, rightSprite);
		
		if(mapIndex == 0) {
			leftSprite.setVisible(false);
		}else{
			leftSprite.setVisible(true);
		}
		if(mapIndex == 3){
			rightSprite.setVisible(false);
		}else{
			rightSprite.setVisible(true);
		}
		
		addMoveButton();
	}
	
	void addMoveButton(){
		Actor actor = new Actor();
		// A 70x80 tap area at x 20 covers the left arrow at x 48 and pages back, clamped at 0. The
		// one at x 390 covers x 432 and pages forward, clamped at 3.
		actor.setPosition(20, GMain.screenHeight - 190);
		actor.setWidth(70);
		actor.setHeight(80);
		actor.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex--;
				if (mapIndex<=0){
					mapIndex = 0;
				}
				moveToMapIndex();
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, actor);
		
		Actor actor2 = new Actor();
		actor2.setPosition(390, GMain.screenHeight - 190);
		actor2.setWidth(70);
		actor2.setHeight(80);
		actor2.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mapIndex++;
				if (mapIndex>=4){
					mapIndex = 3;
				}
				moveToMapIndex();
				super.clicked(event, x, y);
			}
		});
		GStage.addToLayer(GLayer.ui, actor2);
	}
	
	/**
	 * Shared snap: the map goes to mapIndex*480, the other group to 35% of that, and the indicator
	 * to 212+13*mapIndex. Arrows hide at the ends. For example, page 2 gives 960, 336 and 238.
	 */
	void moveToMapIndex(){
		totalMapGroup.addAction(Actions.moveTo(totalMapGroup.getX(), mapIndex*EACH_MAPW, 0.3f));
		mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), mapIndex*EACH_MAPW*35/100, 0.3f));
		mapIndexImage.addAction(Actions.moveTo(mapIndex*13+212, mapIndexImage.getY()));
		if(mapIndex == 0) {
			leftSprite.setVisible(false);
		}else{
			leftSprite.setVisible(true);
		}
		if(mapIndex == 3){
			rightSprite.setVisible(false);
		}else{
			rightSprite.setVisible(true);
		}
	}
}
