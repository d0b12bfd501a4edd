/*
 * Builds the boss-rank selection screen. It has a vertically scrolling map of twelve rank stars in
 * four pages of three, a preview frame for the selected boss, and a difficulty picker that leads
 * on to plane selection. init builds everything in a fixed order. The shared fields mapIndex
 * (current page, 0–3) and static selectRankId (1-based rank) are read and written by the star
 * buttons, the arrow hot spots, the drag and fling listeners, and the start and difficulty
 * buttons. A rank counts as locked when it is above GPlayData.getRank() and achievement 3 is not
 * completed; locked ranks show greyed art and cannot start. A page change animates the map group,
 * a parallax background, a page-indicator dot and the arrow visibility together.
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
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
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

/**
 * Screen whose actors are all placed on GLayer.ui, so dispose can remove them with one layer
 * clear.
 */
public class GSelectBoss extends GScreen {

    /**
     * Static handle to the live instance, set in the constructor and reset to null in dispose.
     */
    public static GSelectBoss me;
    Group topGroup;
    Group bottomgGroup;
    Group mapBgGroup;
    Group mapGroup;
    /**
     * Holds the map background, the star buttons (through mapGroup) and the rank names (through
     * textGroup). It scrolls as one unit and is shown through the clip from addClipGroup.
     */
    Group totalMapGroup;
    Group textGroup;
    /**
     * Boss preview frame; drawKuang fills it, and a star tap empties and refills it.
     */
    Group kuangGroup;
    /**
     * Current difficulty picker; each drawRankDifficult call replaces it with a new group.
     */
    Group diffGroup;
    TextureAtlas selecRankAtlas;
    TextureAtlas selectBgAtlas;
    TextureAtlas selectAtlas;
    /**
     * 1-based selected rank (1–12); every table lookup subtracts 1. It is static, so it keeps its
     * value between screens until init reloads it from GPlayData.getBossRank().
     */
    public static int selectRankId;
    GShapeSprite shapeSprite;
    GParticleSprite leftSprite;
    GParticleSprite rightSprite;
    Image mapIndexImage;
    /**
     * Page being shown, 0–3, three ranks per page; every handler that changes it clamps it to that
     * range.
     */
    int mapIndex;


    /**
     * Offsets passed to drawStar. Both are zero, so the stars and the indicator use their table
     * positions as given.
     */
    final int FIRST_STAR_X = 0;
    final int FIRST_STAR_Y = 0;
    static float moveX;
    int OFFSET_X = 405;
    /**
     * Vertical shift per page. totalMapGroup sits at y = mapIndex * 480, so a star at local y v
     * appears at v + 480 * mapIndex. On page 1 the rank-4 star at y 40 lands at 520.
     */
    static final int EACH_MAPW = 480;

    /**
     * One row per rank (row = selectRankId - 1): x and y offset of the boss animation from (240,
     * 124) inside the frame, then its scale. For example, rank 2 puts it at (270, 114) at scale
     * 0.8.
     */
    float[][] bossOffsetInfo = new float[][]{
            {40, 0, 0.65f},
            {30, -10, 0.8f},
            {40, -3, 0.65f},
            {30, 10, 0.8f},
            {30, -10, 0.8f},
            {30, 0, 0.65f},
            {30, -10, 0.65f},
            {30, -10, 0.8f},
            {30, 0, 0.65f},
            {40, 10, 0.60f},
            {30, -10, 0.60f},
            {30, 0, 0.65f},
    };

    public GSelectBoss() {
        super();
        me=this;
    }

    @Override
    public void init() {
        // Queues the boss animations. finishLoading then blocks until every queued asset is ready,
        // including any atlases queued by loadRes, because initRes fetches the atlases right away.
        GData.loadBossAnimation2();
        GAssetsManager.finishLoading();
        GMain.setScreenId(4);
        // initRes must run first because it creates the groups, atlases and overlay that the draw
        // methods use. drawStar then creates mapIndexImage and drawArrow creates the arrow
        // sprites; the page-change handlers use all three later.
        initRes();
        drawStar(FIRST_STAR_X, FIRST_STAR_Y);
        moveMap();
        addClipGroup();
        this.drawArrow();
        // The frame starts its scale-in after 0.8 s, while the 0.9 s edge and bar slides from
        // drawEdge are still running.
        drawKuang(0.8f);
        this.drawEdge();
        this.drawButton();
    }

    void addClipGroup() {
        // Only totalMapGroup goes inside this clip, so the scrolling map is cut off at the band
        // while the frame, edges and buttons are not.
        GClipGroup clip = new GClipGroup();
        clip.setHeight(480);
        clip.setWidth(GMain.screenHeight);
        // The visible band runs from x 17 to 463 (17 + 446). This matches the edge images in
        // drawEdge(), which each slide 17 pixels in from the screen sides.
        clip.setClipArea(17, 0, 446, GMain.screenHeight);
        clip.addActor(totalMapGroup);
        GStage.addToLayer(GLayer.ui, clip);
    }

    /**
     * Queues the boss animations and the three UI atlases without waiting. init's finishLoading
     * completes them, and dispose unloads the same set.
     */
    public static void loadRes() {
        GData.loadBossAnimation2();
        GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
        GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
    }

    void initRes() {
        this.selecRankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
        this.selectBgAtlas = GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
        this.selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
        this.topGroup = new Group();
        this.bottomgGroup = new Group();
        this.mapGroup = new Group();
        this.textGroup = new Group();
        this.totalMapGroup = new Group();
        this.kuangGroup = new Group();
        this.mapBgGroup = new Group();
        this.diffGroup = new Group();
        selectRankId = GPlayData.getBossRank();
        // Page holding the saved rank: (rank - 1) / 3, so ranks 1–3 give 0 and rank 7 gives 2.
        this.mapIndex = (selectRankId - 1) / 3;
        // Full-screen 50% black overlay used behind the difficulty buttons. Tapping it scales
        // whichever diffGroup is current down to 0, which closes the picker. It is made once and
        // moved into each new diffGroup.
        this.shapeSprite = new GShapeSprite();
        this.shapeSprite.createRectangle(true, 0, 0, GMain.screenWidth, GMain.screenHeight);
        this.shapeSprite.setColor(0, 0, 0, 0.5f);
        this.shapeSprite.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                diffGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Fills kuangGroup with the preview for selectRankId and animates it in. The group fades in
     * while, after time seconds, it scales from 0 with a swing-out and then starts the scan
     * particle. Callers empty kuangGroup before redrawing.
     */
    void drawKuang(float time) {
        kuangGroup.setPosition(25, 124);
        kuangGroup.setWidth(433);
        kuangGroup.setHeight(248);
        kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
        kuangGroup.setScale(0);
        kuangGroup.setColor(1, 1, 1, 0);
        GPlaneAniData data = GPlaneAniData.getBoss(selectRankId - 1);
        GClipGroup clip = new GClipGroup();
        GSimpleAnimation bossAni = new GSimpleAnimation(data.getPack() + "_2", "g_0");
        bossAni.setScale(bossOffsetInfo[selectRankId - 1][2]);
        bossAni.setPosition(240 + bossOffsetInfo[selectRankId - 1][0], 124 + bossOffsetInfo[selectRankId - 1][1]);
        bossAni.setOrigin(bossAni.getWidth() / 2, bossAni.getHeight() / 2);
        bossAni.setTouchable(Touchable.disabled);
        // Locked rank: the boss is drawn near-black as a silhouette.
        if (selectRankId > GPlayData.getRank()&&!(GAchieveData.getData(3).isCompleted())) {
            bossAni.setColor(0.1f, 0.1f, 0.1f, 1f);
        }
        Image kuangImage = new Image(selectAtlas.findRegion("007"));
        Action delay = Actions.delay(time);
        GParticleSystem sys = GScene.getParticleSystem("ui_rank_scan");
        sys.setLoop(true);
        // The scan sprite is spawned inside kuangGroup at x = 433 / 2 - 2 = 214.5, y 124. It
        // appears only after the scale-in ahead of it in the sequence has finished.
        Action scan = getAction(sys,kuangGroup.getWidth() / 2 - 2,124,kuangGroup);
        Action act = Actions.sequence(delay, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut), scan);
        kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
        kuangImage.setPosition(0, 0);
        kuangGroup.addActor(kuangImage);
        Image kuangBgImage = new Image(selectAtlas.findRegion("019"));
        kuangBgImage.setOrigin(kuangBgImage.getWidth() / 2, kuangBgImage.getHeight() / 2);
        kuangBgImage.setPosition(10, 6);
        kuangGroup.addActor(kuangBgImage);
        // Rank art uses 3-digit regions: rank 1 gives getName(4) = "004", rank 12 gives "015".
        Image kuangRankImage = new Image(selecRankAtlas.findRegion(getName(selectRankId - 1 + 4)));
        kuangRankImage.setPosition(10, 170);
        Image kuangNameImage;
        // Name art is "029"–"040" for ranks 1–12 (getName(rank - 1 + 29)). When the rank is locked
        // and achievement 3 is incomplete, region "047" is used instead.
        if(!GAchieveData.getData(3).isCompleted()) {
            if (selectRankId > GPlayData.getRank()) {
                kuangNameImage = new Image(selecRankAtlas.findRegion("047"));
            } else {
                kuangNameImage = new Image(selecRankAtlas.findRegion(getName(selectRankId - 1 + 29)));
            }
        }else{
            kuangNameImage = new Image(selecRankAtlas.findRegion(getName(selectRankId - 1  + 29)));
        }
        kuangNameImage.setPosition(3, 195);
        kuangGroup.addActor(kuangRankImage);
        kuangGroup.addActor(kuangNameImage);
        // A nonzero boss difficulty value adds a badge: value 1 gives region "043-0", value 2
        // gives "044-0".
        if(GPlayData.getBossDiff(selectRankId-1)!=0){
            Image diff = new Image(selecRankAtlas.findRegion("0"+(42+GPlayData.getBossDiff(selectRankId-1))+"-0"));
            diff.setPosition(13,10);
            kuangGroup.addActor(diff);
        }
        clip.setWidth(433);
        clip.setHeight(248);
        // The clip trims 8 px from each end of the 248-px frame height (8 to 8 + 232 = 240),
        // keeping the boss within the frame's inner band.
        clip.setClipArea(0, 8, 433, 232);
        clip.addActor(bossAni);
        kuangGroup.addActor(clip);
        // Set untouchable so the frame never takes taps.
        kuangGroup.setTouchable(Touchable.disabled);
        kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), act)));
        GStage.addToLayer(GLayer.ui, kuangGroup);
    }

    /**
     * Slides the screen border into place over 0.9 s. Each side strip moves 17 px in from its
     * screen edge; the left one is mirrored by scaleX -1, so it extends leftwards from its x. The
     * top group moves from y -168 to 0, and the bottom group from screenHeight to screenHeight -
     * 192.
     */
    void drawEdge() {
        Image image = new Image(selectAtlas.findRegion("003"));
        image.setScaleX(-1);
        image.setPosition(0, 0);
        image.addAction(Actions.moveBy(17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, image);
        Image image2 = new Image(selectAtlas.findRegion("003"));
        image2.setPosition(GMain.screenWidth, 0);
        image2.addAction(Actions.moveBy(-17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, image2);
        Image topBgImage = new Image(selectAtlas.findRegion("001"));
        topBgImage.setPosition(0, -168);
        topGroup.addActor(topBgImage);
        Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
        bottomBgImage.setTouchable(Touchable.disabled);
        // bottomgGroup already holds the page indicator that drawStar added, so the indicator
        // slides in with the bottom bar.
        bottomgGroup.setPosition(0, GMain.screenHeight);
        bottomgGroup.addActor(bottomBgImage);
        Image title = new Image(selecRankAtlas.findRegion("001"));
        title.setPosition(5, -158);
        topGroup.addActor(title);
        topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
        GStage.addToLayer(GLayer.ui, topGroup);
        bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, bottomgGroup);
    }

    /**
     * Back and start buttons share one group, which slides from screenHeight - 60 to screenHeight
     * - 252 over 0.5 s. Each button turns grey while pressed and back to white on release.
     */
    void drawButton() {
        final Group group = new Group();
        group.setPosition(0,GMain.screenHeight-60);
        final Button backButton = GUI.createButton(selectAtlas.findRegion("006"));
        backButton.setPosition(5, 192);
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("back.ogg");
                GTransition transition=GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
                setScreen(GMain.menuScreen(),transition);
                super.clicked(event, x, y);
            }
        });
        group.addActor(backButton);
        final Button startButton = GUI.createButton(selectAtlas.findRegion("005"));
        startButton.setPosition(300, 164);
        startButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                startButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("sure.ogg");
                // The checks run in this order. If rank is 2 or more and purchase 0 is not owned,
                // the pay dialog shows and nothing else happens, even for unlocked ranks. Next, a
                // locked rank shows a toast. Only after both checks does the difficulty picker
                // open.
                if (GPlayData.getRank() >= 2 && !GMessage.isBuyed[0]) {
                    GUITools.drawPayCG(0, 3);
                }else if(selectRankId>GPlayData.getRank()&&!(GAchieveData.getData(3).isCompleted())){
                    GUITools.drawToast("未解锁!");
                }else{
                    drawRankDifficult();
                    super.clicked(event, x, y);
                }
            }
        });
        group.addActor(startButton);
        group.addAction(Actions.moveBy(0, -192, 0.5f));
        GUITools.addBigButtonParticle(startButton,group);
        GStage.addToLayer(GLayer.ui, group);
        GUITools.addTuhaojin(230,207,group);
    }

    /**
     * Arrow particles at x 48 and 432 mark earlier and later pages. The left one is hidden on page
     * 0 and the right one on page 3, the same rule that moveToMapIndex and the gesture touchUp
     * apply again.
     */
    void drawArrow() {
        GParticleSystem leftSys = GScene.getParticleSystem("ui_leftarrow");
        GParticleSystem rightSys = GScene.getParticleSystem("ui_rightarrow");
        leftSprite = leftSys.create(48, GMain.screenHeight - 143);
        leftSprite.setLoop(true);
        rightSprite = rightSys.create(432, GMain.screenHeight - 143);
        rightSprite.setLoop(true);
        GStage.addToLayer(GLayer.ui, leftSprite);
        GStage.addToLayer(GLayer.ui, rightSprite);
        if (mapIndex == 0) {
            leftSprite.setVisible(false);
        } else {
            leftSprite.setVisible(true);
        }
        if (mapIndex == 3) {
            rightSprite.setVisible(false);
        } else {
            rightSprite.setVisible(true);
        }
        // The particles get no listener; taps on them are caught by the invisible hot spots added
        // here.
        addMoveButton();
    }

    /**
     * Two invisible 70×80 actors cover the arrows: x 20–90 and 390–460, from y screenHeight - 190
     * to screenHeight - 110, around the arrows at screenHeight - 143. The left one steps mapIndex
     * down and the right one steps it up, clamped to 0–3, before moveToMapIndex animates.
     */
    void addMoveButton() {
        Actor actor1 = new Actor();
        actor1.setPosition(20, GMain.screenHeight - 190);
        actor1.setWidth(70);
        actor1.setHeight(80);
        actor1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mapIndex--;
                // Clamps a step below page 0: 0 - 1 = -1 becomes 0.
                if (mapIndex <= 0) {
                    mapIndex = 0;
                }
                moveToMapIndex();
                super.clicked(event, x, y);
            }

        });
        GStage.addToLayer(GLayer.ui, actor1);
        Actor actor2 = new Actor();
        actor2.setPosition(390, GMain.screenHeight - 190);
        actor2.setWidth(70);
        actor2.setHeight(80);
        actor2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mapIndex++;
                if (mapIndex >= 4) {
                    mapIndex = 3;
                }
                moveToMapIndex();
                super.clicked(event, x, y);
            }
        });
        GStage.addToLayer(GLayer.ui, actor2);
    }

    /**
     * Animates to mapIndex over 0.3 s. totalMapGroup moves to y = mapIndex * 480 and mapBgGroup to
     * 35% of that for parallax (page 2: 960 and 336). The indicator dot jumps at once, because
     * moveTo without a duration takes zero time, to x = 212 + 13 * mapIndex (page 3: 251).
     */
    void moveToMapIndex() {
        totalMapGroup.addAction(Actions.moveTo(totalMapGroup.getX(), mapIndex * EACH_MAPW, 0.3f));
        mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), (mapIndex * EACH_MAPW * 35) / 100, 0.3f));
        mapIndexImage.addAction(Actions.moveTo(212 + 13 * mapIndex, mapIndexImage.getY()));
        if (mapIndex == 0) {
            leftSprite.setVisible(false);
        } else {
            leftSprite.setVisible(true);
        }
        if (mapIndex == 3) {
            rightSprite.setVisible(false);
        } else {
            rightSprite.setVisible(true);
        }
    }

    /**
     * Centre of each rank star in mapGroup; row i is rank i + 1, three rows per page. Ranks 1–3
     * lie between y 681 and 328 and show on page 0; ranks 10–12 lie near -1000 to -1246 and show
     * on page 3.
     */
    int[][] starPosition = new int[][]{
            {266, 681}, {294, 470}, {103, 328}, {207, 40},
            {375, -150}, {180, -283}, {290, -537}, {135, -597},
            {207, -843}, {340, -1000}, {300, -1246}, {120, -1243}
    };

    /**
     * Builds the scrolling map: background, one button and name per star, the current-rank marker,
     * and the page indicator in bottomgGroup. It then moves totalMapGroup to the saved rank's
     * page.
     */
    void drawStar(int offX, int offY) {
        Image imgbgImage = new Image(selectBgAtlas.findRegion("002"));
        Image indexBg = new Image(selecRankAtlas.findRegion("041"));
        mapIndexImage = new Image(selecRankAtlas.findRegion("042"));
        indexBg.setPosition(offX + 187, offY + 89);
        // The dot starts 13 px right of x 212 for each page, matching moveToMapIndex.
        mapIndexImage.setPosition(offX + 212 + mapIndex * 13, offY + 89);
        mapIndexImage.setOrigin(mapIndexImage.getWidth() / 2, mapIndexImage.getHeight() / 2);
        imgbgImage.setPosition(offX, -1600);
        imgbgImage.setScale(2f);
        totalMapGroup.addActor(imgbgImage);
        bottomgGroup.addActor(indexBg);
        bottomgGroup.addActor(mapIndexImage);
        GParticleSystem particleSystem = GScene.getParticleSystem("ui_current_rank");
        // The marker is created in mapGroup at the selected star; star taps move it later.
        final GParticleSprite markerSprite = particleSystem.create(mapGroup, starPosition[selectRankId - 1][0], starPosition[selectRankId - 1][1]);
        for (int i = 0; i < starPosition.length; i++) {
            final int index = i;
            // Star art "016"–"027" for i = 0–11; the button is centred on its star.
            final Button rankButton = GUI.createButton(selecRankAtlas.findRegion("0" + (16 + i)));
            rankButton.setPosition(starPosition[i][0] - rankButton.getWidth() / 2, starPosition[i][1] - rankButton.getHeight() / 2);
            String nameRegion;
            // The real name shows when achievement 3 is done or rank i + 1 is unlocked; otherwise
            // the placeholder region "003" is used.
            if(GAchieveData.getData(3).isCompleted()){
                nameRegion = getName(i+4);
            }else
            if (GPlayData.getRank() >= i + 1) {
                nameRegion = getName(i+4);
            }else {
                nameRegion = "003";
            }
            Image rankNameImage = new Image(selecRankAtlas.findRegion(nameRegion));
            // The name sits at the star's y plus half the button height, along the button's edge.
            rankNameImage.setPosition(starPosition[i][0] - rankNameImage.getWidth() / 2, starPosition[i][1] + rankButton.getHeight() / 2);
            // libGDX removes an actor from its old parent before adding it, so each pass moves the
            // marker to the end of mapGroup. It ends up drawn above every star button except the
            // last.
            mapGroup.addActor(markerSprite);
            mapGroup.addActor(rankButton);
            textGroup.addActor(rankNameImage);
            rankButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GSound.playSound("button.ogg");
                    // Tapping the star that is already selected only plays the sound. Another star
                    // updates the shared rank, moves the marker and rebuilds the frame with no
                    // delay.
                    if (selectRankId != index + 1) {
                        selectRankId = index + 1;
                        markerSprite.setPosition(starPosition[index][0], starPosition[index][1]);
                        // clear() drops the old children and any running actions, so drawKuang
                        // starts again from scale 0.
                        kuangGroup.clear();
                        drawKuang(0);
                        super.clicked(event, x, y);
                    }
                }
            });
        }
        totalMapGroup.addActor(mapGroup);
        // textGroup is added after mapGroup, so the names draw above the star buttons.
        totalMapGroup.addActor(textGroup);
        totalMapGroup.addAction(Actions.moveTo(totalMapGroup.getX(), mapIndex * EACH_MAPW, 0.2f));
        mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), (mapIndex * EACH_MAPW * 35) / 100, 0.3f));
        GStage.addToLayer(GLayer.ui, mapBgGroup);
    }

    //难度选择
    void drawRankDifficult() {
        // On the first call this removes the empty group from initRes, which was never placed on
        // the stage.
        if (diffGroup != null) {
            diffGroup.remove();
        }
        diffGroup = new Group();
        diffGroup.setWidth(GMain.screenWidth);
        diffGroup.setHeight(GMain.screenHeight);
        // The centred origin makes the scale from 0 grow out of, and later shrink into, the screen
        // centre.
        diffGroup.setOrigin(diffGroup.getWidth() / 2, diffGroup.getHeight() / 2);
        diffGroup.setScale(0);
        // The overlay is added first, so it lies beneath the buttons and only catches taps outside
        // them.
        diffGroup.addActor(shapeSprite);
        Image lock1 = new Image(selecRankAtlas.findRegion("046"));
        Image lock2 = new Image(selecRankAtlas.findRegion("046"));
        // The locks at y 498 and 587 sit beside the normal (468) and hard (564) buttons. Both use
        // lock1's width, since they share one region.
        lock1.setPosition(240 - lock1.getWidth() / 2 + 30, 498);
        lock2.setPosition(240 - lock1.getWidth() / 2 + 30, 587);
        lock1.setVisible(false);
        lock2.setVisible(false);
        Button simple = GUI.createButton(selecRankAtlas.findRegion("043"));
        Button normal = GUI.createButton(selecRankAtlas.findRegion("044"));
        Button hard = GUI.createButton(selecRankAtlas.findRegion("045"));
        // Unlock state comes from the rank's boss difficulty value. Value 0 leaves only the first
        // button bright and shows both locks. Value 1 brightens the second button and keeps the
        // lock beside the third. Value 2 or more brightens all three.
        if (GPlayData.getBossDiff(selectRankId - 1) == 1) {
            normal.setColor(1, 1, 1, 1);
            hard.setColor(Color.DARK_GRAY);
            lock1.setVisible(false);
            lock2.setVisible(true);
        } else if (GPlayData.getBossDiff(selectRankId - 1) >= 2) {
            lock1.setVisible(false);
            lock2.setVisible(false);
            normal.setColor(1, 1, 1, 1);
            hard.setColor(1, 1, 1, 1);
        } else {
            lock1.setVisible(true);
            lock2.setVisible(true);
            normal.setColor(Color.DARK_GRAY);
            hard.setColor(Color.DARK_GRAY);
        }
        initDiffButton(hard, 2);
        initDiffButton(normal, 1);
        initDiffButton(simple, 0);
        diffGroup.addActor(hard);
        diffGroup.addActor(normal);
        diffGroup.addActor(simple);
        diffGroup.addActor(lock1);
        diffGroup.addActor(lock2);
        diffGroup.addAction(Actions.scaleTo(1, 1, 0.2f));
        GStage.addToLayer(GLayer.ui, diffGroup);
    }

    /**
     * Centres the button on x 240 at y 392, 468 or 564 for index 0, 1 or 2, then attaches the
     * press handling.
     */
    void initDiffButton(final Button setbutton, final int index) {
        float x = 240 - setbutton.getWidth() / 2;
        setbutton.setPosition(x, (index == 0 ? 392 : (index == 1 ? 468 : 564)));
        setbutton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("sure.ogg");
                // Difficulty, mode 1 and the rank are stored before the lock check, so they are
                // written even when the tap ends in the toast.
                GMap.setDifficult((byte) index);
                GMap.setGameMode((byte) 1);
                GPlayData.setBossRank(selectRankId);
                if (selectRankId > GPlayData.getRank()&&!(GAchieveData.getData(3).isCompleted())) {
                    GUITools.drawToast("尚未解锁！");
                    diffGroup.addAction(Actions.scaleTo(0, 0, 0.3f));
                } else {
                    // Moves on to plane selection only when this difficulty is unlocked for the
                    // rank; otherwise the picker stays open.
                    if (GPlayData.getBossDiff(selectRankId - 1) >= index) {
                        GTransition trans=GTransitionRotationScale.init(0.2f,0);
                        setScreen(GMain.selectPlaneScreen(),trans);
                    }
                    super.clicked(event, x, y);
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A locked difficulty skips super.touchDown, so ClickListener never registers the
                // press and clicked is not reached. Returning true still keeps the touch, so
                // touchUp arrives.
                if (index <= GPlayData.getBossDiff(selectRankId - 1)) {
                    setbutton.setColor(Color.GRAY);
                    return super.touchDown(event, x, y, pointer, button);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // super.touchUp, which is where clicked fires, runs only when the rank is open and
                // this difficulty is unlocked. Otherwise the button keeps whatever colour
                // touchDown left.
                if ((selectRankId <= GPlayData.getRank() || GAchieveData.getData(3).isCompleted()) && index <= GPlayData.getBossDiff(selectRankId - 1)) {
                    setbutton.setColor(1, 1, 1, 1);
                    super.touchUp(event, x, y, pointer, button);
                }
            }
        });
    }

    /**
     * Two gesture listeners scroll the map the same way: one on a 465×320 hot spot at (15, 370),
     * the other on totalMapGroup itself. pan drags totalMapGroup by deltaY, fling steps mapIndex
     * by one, and touchUp snaps everything to mapIndex.
     */
    void moveMap() {
        Actor mapActor = new Actor();
        mapActor.setPosition(15, 370);
        mapActor.setWidth(465);
        mapActor.setHeight(320);
        mapActor.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                // Positive velocityY goes to the next page, anything else to the previous one,
                // clamped to 0–3. Nothing moves here; the library reports the fling while it
                // handles the release, before touchUp below runs and animates.
                if (velocityY > 0) {
                    mapIndex++;
                    if (mapIndex >= 4) {
                        mapIndex = 3;
                    }
                } else {
                    mapIndex--;
                    if (mapIndex <= 0) {
                        mapIndex = 0;
                    }
                }
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Follows the finger freely; touchUp pulls the map back to a page boundary.
                totalMapGroup.setY(totalMapGroup.getY() + deltaY);
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Snaps to mapIndex, whether a fling changed it or not, using the same steps as
                // moveToMapIndex.
                totalMapGroup.addAction(Actions.moveTo(totalMapGroup.getX(), mapIndex * EACH_MAPW, 0.3f));
                mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), (mapIndex * EACH_MAPW * 35) / 100, 0.3f));
                mapIndexImage.addAction(Actions.moveTo(212 + 13 * mapIndex, mapIndexImage.getY()));
                if (mapIndex == 0) {
                    leftSprite.setVisible(false);
                } else {
                    leftSprite.setVisible(true);
                }
                if (mapIndex == 3) {
                    rightSprite.setVisible(false);
                } else {
                    rightSprite.setVisible(true);
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        // Same handling attached to totalMapGroup, so gestures over the map content act like those
        // over the hot spot.
        totalMapGroup.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (velocityY > 0) {
                    mapIndex++;
                    if (mapIndex >= 4) {
                        mapIndex = 3;
                    }
                } else {
                    mapIndex--;
                    if (mapIndex <= 0) {
                        mapIndex = 0;
                    }
                }
                super.fling(event, velocityX, velocityY, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                totalMapGroup.setY(totalMapGroup.getY() + deltaY);
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                totalMapGroup.addAction(Actions.moveTo(totalMapGroup.getX(), mapIndex * EACH_MAPW, 0.3f));
                mapBgGroup.addAction(Actions.moveTo(mapBgGroup.getX(), (mapIndex * EACH_MAPW * 35) / 100, 0.3f));
                mapIndexImage.addAction(Actions.moveTo(212 + 13 * mapIndex, mapIndexImage.getY()));
                if (mapIndex == 0) {
                    leftSprite.setVisible(false);
                } else {
                    leftSprite.setVisible(true);
                }
                if (mapIndex == 3) {
                    rightSprite.setVisible(false);
                } else {
                    rightSprite.setVisible(true);
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        GStage.addToLayer(GLayer.ui, mapActor);
    }

    @Override
    public void run() {
    }

    @Override
    public void dispose() {
        GStage.clearLayer(GLayer.ui);
        GData.unloadBossAnimation2();
        GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
        GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
        GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
        GMain.setScreenId(-1);
        me=null;
    }
    /**
     * Pads to three characters for 0–99: 4 becomes "004" and 29 becomes "029".
     */
    static String getName(int index){
        return index>=10?"0"+index:"00"+index;
    }
    /**
     * Wraps a particle spawn in an action so it can run at a chosen point in an action sequence.
     * Each act call creates one sprite from data in parent at (x, y).
     */
    static GSimpleAction getAction(final GParticleSystem data,final float x,final float y,final Group parent){
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                data.create(parent, x, y);
                return true;
            }
        });
    }
}
