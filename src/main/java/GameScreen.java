/*
 * Draws a small game's intro screen, menu and play view on a 128-pixel-square area, and turns key
 * presses into player moves and shots. Each screen's images load on its first draw, guarded by the
 * menuLoaded, gameLoaded and backgroundLoaded flags, and unload methods null them and clear the
 * flag so the next draw reloads them. handleKey only records a direction or starts a shot through
 * GameLogic; render applies them on the next frame, runs the shot animation and steps through a
 * three-phase life-lost sequence. frameCounter is shared: the intro cycles it from 30 to 0, play
 * cycles it from 24 to 1, and it drives every sprite, wave and bobbing animation. Pause, game
 * over, level, score and sound live in static BofP_S2 fields, and screen changes are made by
 * writing Utils.state.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameScreen {
    public boolean enabled = true;

    public Image joystickImage;
    public Image menuBackground;

    public Image arrowRight;
    public Image arrowLeft;

    public Image normalTextImage;
    public Image selectedTextImage;

    /**
     * drawMenu passes these two images to TextDrawer.drawText; loadMenuImages points them at
     * normalTextImage and selectedTextImage, while loadGameImages replaces selectedText with its
     * own image and unloadGameImages nulls it.
     */
    public Image selectedText;
    public Image normalText;

    private Image treeImage;
    private Image cloudImage;
    private Image gameOverImage;

    private Image scoreImage;
    private Image waterLogoImage;
    private Image panelImage;
    private Image gameBackground;

    private Image shadowImage;
    private Image cryImage;
    private Image helpImage;
    private Image lostLifeImage;
    private Image playerShadowImage;
    private Image fieldImage;

    private Image lifeImage;
    private Image pigImage;
    /**
     * Picked again on every drawPlayfield call from moveState and frameCounter, and its width also
     * positions the player shadow.
     */
    private Image currentSprite;

    private Image[] walkLeftFrames;
    private Image[] numberImages;
    private Image[] fireFrames;
    private Image[] walkRightFrames;
    private Image[] pigShadowFrames;
    private Image[] boomFrames;
    private Image[] bulletFrames;
    private Image[][] targetFrames;
    private Image[] levelImages;
    private Image waveImage;
    private Image backgroundImage;
    private Image bushImage;
    private Image hillImage;
    private Image levelBannerImage;

    /**
     * 0 is standing, 1 walking left and 2 walking right; only updateMoveState sets it.
     */
    private int moveState;
    /**
     * X position of the sliding lost-life image in phase 1 and the help image in phase 2; it drops
     * by 4 each frame.
     */
    private int slideX;
    /**
     * Offset that centres the row of cry icons under the help image; set when phase 1 ends.
     */
    private int cryOffsetX;

    /**
     * Static, so every new GameScreen replaces the shared instance.
     */
    public static TextDrawer textDrawer;
    /**
     * Counts down once per unpaused frame: render resets it from 0 to 24, loadIntroImages and
     * drawIntro use a cycle starting at 30.
     */
    private int frameCounter;
    private Image[] waveFrames;

    private boolean menuLoaded;
    private boolean gameLoaded;
    private boolean backgroundLoaded;
    /**
     * Holds LEFT or RIGHT until clearKey sets it to 0, so the player keeps moving on every frame
     * in between.
     */
    private int pendingKey;
    private boolean shooting;
    /**
     * 0 means no fade; set to 10 when a level completes and counted down to 1, after which render
     * advances the level.
     */
    private int fadeTimer;
    private int fireFrame;
    /**
     * Render phase: 0 is normal play, 1 slides the lost-life image, 2 slides the help panel with
     * cry icons.
     */
    private int phase;

    GameLogic game;

    /**
     * Created with the game images and closed by unloadGameImages.
     */
    private Player music;


    public GameScreen() {
        textDrawer = new TextDrawer(128, 128);
        game = new GameLogic();
    }

    /**
     * Only '*' and '#' are handled while a shot is animating, a life is being lost or the game
     * is paused; every other key is ignored then.
     */
    public final void handleKey(int key) {

        if (!this.shooting && !this.game.lifeLost && !BofP_S2.paused) {
            switch (key) {
                // LEFT and RIGHT only record the direction; updateMoveState applies it on the next
                // rendered frame.
                case Canvas.LEFT:
                case Canvas.RIGHT:
                    this.pendingKey = key;
                // LEFT and RIGHT fall through to this break, so nothing else runs for them.
                default:
                    break;
                // Keys 1, 2 and 3 fire with indices 0, 1 and 2. fireFrame starts at 3 because
                // render decrements it before the first draw, so fireFrames is indexed 2, 1, 0 and
                // never 3.
                case Canvas.KEY_NUM1:
                    // The shot animation starts only when fire reports true, so a refused shot
                    // leaves shooting false and the player can still move.
                    if (this.game.fire(0)) {
                        this.shooting = true;
                        this.fireFrame = 3;
                    }
                    break;
                case Canvas.KEY_NUM2:
                    if (this.game.fire(1)) {
                        this.shooting = true;
                        this.fireFrame = 3;
                    }
                    break;
                case Canvas.KEY_NUM3:
                    if (this.game.fire(2)) {
                        this.shooting = true;
                        this.fireFrame = 3;
                    }
                    break;
                // FIRE only leaves the game once the game is over; before that it does nothing.
                case Canvas.FIRE:
                    if (BofP_S2.gameOver) {
                        // The game images are freed here; a later render call would load them
                        // again because gameLoaded becomes false.
                        Utils.state = 9;
                        this.unloadGameImages();
                    }
            }
        }

        // '*' pauses the game and frees the game images. render reloads them because gameLoaded
        // becomes false.
        if (key == Canvas.KEY_STAR) {
            Utils.state = 12;
            BofP_S2.paused = true;
            this.unloadGameImages();
        } else if (key == Canvas.KEY_POUND) {
            // Unlike '*', '#' only toggles pause and keeps every image loaded.
            BofP_S2.paused = !BofP_S2.paused;

        }
    }

    /**
     * With pendingKey at 0 and no shot running, updateMoveState sets moveState back to 0 on the
     * next frame.
     */
    public final void clearKey() {
        this.pendingKey = 0;
    }

    private void drawScenery(Graphics g) {

        // Anchor 20 is TOP|LEFT in MIDP Graphics, so x and y give the image's top-left corner.
        g.drawImage(this.gameBackground, 0, 0, 20);
        g.drawImage(this.cloudImage, 60, 79, 20);
        g.drawImage(this.treeImage, 100, 49, 20);

        // the two wave layers move in opposite directions over the frame cycle
        if (frameCounter < 13) {
            // With frameCounter 12, (12>>1)-18 and (12<<1)-36 both give y -12; with frameCounter 1
            // they give -18 and -34.
            g.drawImage(this.waveFrames[0], 0, (this.frameCounter >> 1) - 18, 20);
            g.drawImage(this.waveFrames[1], 0, (this.frameCounter << 1) - 36, 20);
        } else {
            g.drawImage(this.waveFrames[0], 0, (this.frameCounter >> 1) - 30, 20);
            g.drawImage(this.waveFrames[1], 0, 12 - (frameCounter << 1), 20);
        }

        g.drawImage(this.fieldImage, 64, 101, 17);

        for (int index = 0; index < GameLogic.lives; ++index) {
            // Anchor 40 is BOTTOM|RIGHT, so the first life sits against the right edge and each
            // next one moves left by one life width; with width 8 and 3 lives the right edges are
            // 128, 120 and 112.
            g.drawImage(this.lifeImage, 128 - index * this.lifeImage.getWidth(), 128, 40);
        }

    }

    private void drawPlayfield(Graphics g) {
        for (int index = 0; index < this.game.targets.length; ++index) {
            if (this.game.targets[index] != null) {
                // A target's x is a column number: column c is centred at 9 + 17c through anchor
                // 33 (BOTTOM|HCENTER), and its shadow sits 5 pixels lower.
                g.drawImage(this.shadowImage, 9 + this.game.targets[index].x * 17, this.game.targets[index].y + 5, 33);
                if (!this.game.targets[index].destroyed) {
                    // frameCounter & 3 yields 0..3, so every target row needs four entries; see
                    // loadGameImages.
                    g.drawImage(this.targetFrames[this.game.targets[index].type][this.frameCounter & 3], 9 + this.game.targets[index].x * 17, this.game.targets[index].y, 33);
                } else {
                    // A destroyed target shows boomFrames from boomFrame down to 0, one step per
                    // rendered frame, and its slot is nulled after frame 0 is drawn; boomFrame
                    // must stay within 0..5 to index the six frames.
                    g.drawImage(this.boomFrames[this.game.targets[index].boomFrame], 9 + this.game.targets[index].x * 17, this.game.targets[index].y, 33);
                    if (this.game.targets[index].boomFrame != 0) {
                        --this.game.targets[index].boomFrame;
                    } else {
                        this.game.targets[index] = null;
                    }
                }
            }
        }

        switch (this.moveState) {
            case 0:
                this.currentSprite = this.pigImage;
                break;
            case 1:
                // As frameCounter counts down, frameCounter & 3 runs 3, 2, 1, 0, which picks walk
                // frames 2, 1, 0, 1, a four-step cycle using frame 1 twice.
                switch (this.frameCounter & 3) {
                    case 0:
                    case 2:
                        this.currentSprite = this.walkLeftFrames[1];
                        break;
                    case 1:
                        this.currentSprite = this.walkLeftFrames[0];
                        break;
                    case 3:
                        this.currentSprite = this.walkLeftFrames[2];
                        break;
                }
                break;
            case 2:
                switch (this.frameCounter & 3) {
                    case 0:
                    case 2:
                        this.currentSprite = this.walkRightFrames[1];
                        break;
                    case 1:
                        this.currentSprite = this.walkRightFrames[0];
                        break;
                    case 3:
                        this.currentSprite = this.walkRightFrames[2];
                        break;
                }
                break;
        }

        for (int index = 0; index < this.game.bullets.length; ++index) {
            if (this.game.bullets[index] != null) {
                // A bullet's type indexes bulletFrames, so it must be 0, 1 or 2; anchor 36 is
                // BOTTOM|LEFT.
                g.drawImage(this.bulletFrames[this.game.bullets[index].type], this.game.bullets[index].x, this.game.bullets[index].y, 36);
            }
        }


        // The shadow is centred under the sprite by half the width difference: a 20-pixel sprite
        // over a 12-pixel shadow gives an offset of 4.
        g.drawImage(this.playerShadowImage, this.game.playerX + (this.currentSprite.getWidth() - this.playerShadowImage.getWidth() >> 1), 114, 36);
        g.drawImage(this.currentSprite, this.game.playerX, 109, 36);

        if (this.moveState == 0) {
            // Drawn only while standing, alternating between the two frames on each frame through
            // frameCounter & 1.
            g.drawImage(this.pigShadowFrames[this.frameCounter & 1], this.game.playerX + 8, 86, 20);
        }

        if (this.shooting) {
            g.drawImage(this.fireFrames[this.fireFrame], this.game.playerX + 7, 100, 20);
        }

        g.drawImage(this.panelImage, 0, 0, 20);


        g.setColor(0);
        g.drawRect(5, 3, 31, 5);

        g.setColor(0xff0000);
        // Each energy point fills 6 pixels, so 5 points fill 30 pixels, the inner width of the
        // 31-wide outline drawn at x 5.
        g.fillRect(6, 4, 6 * this.game.energy, 4);

        g.drawImage(this.waterLogoImage, 2, 126, 36);


        g.drawImage(this.scoreImage, 54, 2, 20);


        // The x is the score label's right edge plus 3 pixels plus room for five digits, each
        // measured as digit 9's width plus one pixel.
        Utils.drawNumber(g, this.numberImages, 57 + this.scoreImage.getWidth() + (this.numberImages[9].getWidth() + 1) * 5, 2, 1, BofP_S2.score);

    }

    /**
     * The steps run in a fixed order: load images if needed, update music, handle level end, draw
     * scenery, run the current phase, tick counters, then draw fade, game-over and pause overlays
     * on top.
     */
    public final void render(Graphics g) {
        if (!this.gameLoaded) {
            this.loadGameImages();
        }

        if (BofP_S2.soundEnabled) {
            if (!this.game.musicOff) {
                // Music starts only from PREFETCHED, so a started Player is not restarted every frame.
                if (this.music != null && this.music.getState() == Player.PREFETCHED) {
                    try {
                        this.music.start();
                    } catch (MediaException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                try {
                    // Whenever musicOff is set, stop is called on every frame while sound is
                    // enabled.
                    this.music.stop();
                } catch (MediaException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // level finished: run the closing fade, then go to the next level
        if (this.game.levelComplete) {
            // Trace: the first completed frame sets 10, the tick below lowers it to 1, and the
            // next render resets it, increments the level, sets state 5 with a 38-frame timer,
            // frees the images and returns before drawing anything.
            if (this.fadeTimer == 0) {
                this.fadeTimer = 10;
            } else if (this.fadeTimer == 1) {
                this.fadeTimer = 0;
                this.game.levelComplete = false;
                ++BofP_S2.level;
                Utils.state = 5;
                Utils.stateTimer = 38;
                this.unloadGameImages();
                return;
            }
        }

        if (this.frameCounter == 0) {
            // Resetting before drawing keeps the drawn values between 24 and 1, which bounds the
            // wave positions in drawScenery.
            this.frameCounter = 24;
        }

        this.drawScenery(g);

        switch (this.phase) {
            case 0:
                this.updateMoveState();
                if (this.shooting) {
                    if (this.fireFrame != 0) {
                        --this.fireFrame;
                    } else {
                        this.shooting = false;
                    }
                }

                this.drawPlayfield(g);
                if (this.game.lifeLost) {
                    // Example: 2 lives left with an 8-pixel life image start slideX at 112, just
                    // left of the remaining life icons.
                    this.phase = 1;
                    this.slideX = 128 - GameLogic.lives * this.lifeImage.getWidth();
                }
                break;
            case 1:
                // In phases 1 and 2 drawPlayfield is not called, so targets, bullets and the
                // player are not drawn and the shot animation does not advance.
                this.slideX -= 4;
                g.drawImage(this.lostLifeImage, this.slideX, 128, 40);
                if (this.slideX < 0) {
                    // On game over the help panel is skipped and play resumes at once with
                    // game.restart.
                    if (!BofP_S2.gameOver) {
                        this.phase = 2;
                    } else {
                        this.phase = 0;
                        this.game.lifeLost = false;
                        this.game.restart();
                    }

                    // 176 puts the help image's left edge beyond the 128-pixel width, so it slides
                    // in from the right.
                    this.slideX = 176;
                    // Centres the icon row within the help image: a 60-pixel image with 2 lives of
                    // 10-pixel icons gives (60 - 20) >> 1 = 20.
                    this.cryOffsetX = this.helpImage.getWidth() - this.cryImage.getWidth() * GameLogic.lives >> 1;
                }
                break;
            case 2:
                this.slideX -= 4;

                g.drawImage(this.helpImage, this.slideX, 64, 20);
                for (int index = 0; index < GameLogic.lives; ++index) {
                    g.drawImage(this.cryImage, this.cryOffsetX + this.slideX + index * this.cryImage.getWidth(), 64, 36);
                }

                // Phase 2 ends only once the whole help image has passed the left edge.
                if (this.slideX < -this.helpImage.getWidth()) {
                    this.phase = 0;
                    this.game.lifeLost = false;
                    this.game.restart();
                }
                break;
        }


        // Pause freezes the animation and the fade but the frame is still drawn, so the pause box
        // appears over a still scene.
        if (!BofP_S2.paused) {
            --this.frameCounter;
            if (this.game.levelComplete && this.fadeTimer > 1) {
                --this.fadeTimer;
            }
        }

        if (this.game.levelComplete) {
            g.setColor(0);
            // Two black bars close in from both sides with width 64 × (10 − fadeTimer) / 10: 0 at
            // 10, 32 at 5 and 57 at 1, so the screen is never fully covered before the level
            // changes.
            g.fillRect(0, 0, 64 * (10 - this.fadeTimer) / 10, 128);
            g.fillRect(128 - 64 * (10 - this.fadeTimer) / 10, 0, 64 * (10 - this.fadeTimer) / 10, 128);
        }

        if (BofP_S2.gameOver) {
            // Anchor 3 is HCENTER|VCENTER, which centres the image on the middle of the area.
            g.drawImage(this.gameOverImage, 64, 64, 3);
        }

        // Drawn last so the pause box covers every other layer.
        drawPause(g);

    }

    /**
     * A shot running forces the standing pose; a nonzero pendingKey other than LEFT or RIGHT
     * leaves moveState as it was.
     */
    private void updateMoveState() {

        if (!this.shooting) {
            if (this.pendingKey == Canvas.LEFT) {
                this.moveState = 1;
                // The player moves 6 pixels for every frame the direction stays pending.
                this.game.movePlayer(-6);
                return;
            }

            if (this.pendingKey == Canvas.RIGHT) {
                this.moveState = 2;
                this.game.movePlayer(6);
                return;
            }

            if (this.pendingKey != 0) {
                return;
            }
        }

        this.moveState = 0;
    }

    /**
     * Items are stacked 15 pixels apart from y 20 around x 64; the arrows assume about 3 pixels
     * per half character, so a 4-character item gets its right arrow at x 77 (TOP|LEFT) and its
     * left arrow ending at x 51 (anchor 24, TOP|RIGHT).
     */
    public final void drawMenu(Graphics g, String[] items, int selected) {
        for (int i = 0; i < items.length; i++) {
            if (i == selected) {
                TextDrawer.drawText(g, items[i], 64, 20 + i * 15, this.selectedText);

                g.drawImage(arrowRight, 64 + items[i].length() * 3 + 1, 20 + i * 15 - 1, 20);
                g.drawImage(arrowLeft, 64 - items[i].length() * 3 - 1, 20 + i * 15 - 1, 24);
            } else {
                TextDrawer.drawText(g, items[i], 64, 20 + i * 15, this.normalText);
            }
        }
    }

    private void loadIntroImages() {

        levelImages = new Image[9];
        try {
            backgroundImage = Image.createImage("/graphics/bg.png");
            bushImage = Image.createImage("/graphics/b1.png");
            hillImage = Image.createImage("/graphics/b2.png");
            levelBannerImage = Image.createImage("/graphics/level_b.png");
            waveImage = Image.createImage("/graphics/wave.png");

            for (int index = 0; index < 9; ++index) {
                // Files 1.png to 9.png land at indices 0 to 8, so drawIntro needs BofP_S2.level in
                // 0..8.
                levelImages[index] = Image.createImage("/graphics/" + (index + 1) + ".png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Restarts the intro's 30-frame bobbing cycle.
        this.frameCounter = 30;
        this.backgroundLoaded = true;
    }

    public final void unloadBackground() {
        levelImages = null;

        waveImage = null;
        levelBannerImage = null;
        hillImage = null;
        bushImage = null;
        backgroundImage = null;

        // drawIntro loads everything again on its next call because this flag is false.
        this.backgroundLoaded = false;
    }


    private void loadGameImages() {
        waveFrames = new Image[2];
        walkLeftFrames = new Image[3];
        walkRightFrames = new Image[3];
        pigShadowFrames = new Image[2];
        bulletFrames = new Image[3];
        boomFrames = new Image[6];
        fireFrames = new Image[3];
        // Each row holds four frames because drawPlayfield indexes with frameCounter & 3; only
        // three files per row exist, so slot 3 is filled below.
        targetFrames = new Image[3][4];

        this.numberImages = new Image[10];
        try {
            this.cloudImage = Image.createImage("/graphics/c.png");
            this.treeImage = Image.createImage("/graphics/t.png");

            this.shadowImage = Image.createImage("/graphics/dsh.png");
            this.cryImage = Image.createImage("/graphics/cry.png");
            this.helpImage = Image.createImage("/graphics/HELP.png");
            this.lostLifeImage = Image.createImage("/graphics/lostLife.png");
            this.playerShadowImage = Image.createImage("/graphics/psh.png");
            this.pigImage = Image.createImage("/graphics/pig.png");
            this.fieldImage = Image.createImage("/graphics/field.png");
            this.lifeImage = Image.createImage("/graphics/life.png");

            this.gameBackground = Image.createImage("/graphics/gamebg.png");
            this.panelImage = Image.createImage("/graphics/panel.png");
            this.waterLogoImage = Image.createImage("/graphics/col.png");
            this.scoreImage = Image.createImage("/graphics/score.png");
            this.gameOverImage = Image.createImage("/graphics/GAME_OVER.png");

            this.selectedText = Image.createImage("/text/whiteMenu.png");

            int index;
            for (index = 0; index < 2; ++index) {

                this.waveFrames[index] = Image.createImage("/graphics/wave" + index + ".png");
                this.pigShadowFrames[index] = Image.createImage("/graphics/s" + index + ".png");

            }

            for (index = 0; index < 3; ++index) {
                this.fireFrames[index] = Image.createImage("/graphics/fire" + index + ".png");
                this.bulletFrames[index] = Image.createImage("/graphics/b_t" + index + ".png");
                this.walkLeftFrames[index] = Image.createImage("/graphics/goL" + index + ".png");
                this.walkRightFrames[index] = Image.createImage("/graphics/goR" + index + ".png");
                this.targetFrames[0][index] = Image.createImage("/graphics/d_t0_" + index + ".png");
                this.targetFrames[1][index] = Image.createImage("/graphics/d_t1_" + index + ".png");
                this.targetFrames[2][index] = Image.createImage("/graphics/d_t2_" + index + ".png");
            }

            // the fourth animation frame repeats the second one
            this.targetFrames[0][3] = this.targetFrames[0][1];
            this.targetFrames[1][3] = this.targetFrames[1][1];
            this.targetFrames[2][3] = this.targetFrames[2][1];

            for (index = 0; index < 6; ++index) {
                this.boomFrames[index] = Image.createImage("/graphics/boom" + index + ".png");
            }

            for (index = 0; index < 10; ++index) {
                this.numberImages[index] = Image.createImage("/graphics/nos/" + index + ".png");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // render starts this player only while it is in the PREFETCHED state.
        this.music = Utils.loadPlayer("/sound/bg.mid");


        this.gameLoaded = true;
    }

    private void unloadGameImages() {

        this.numberImages = null;
        this.fireFrames = null;
        this.boomFrames = null;
        this.bulletFrames = null;
        this.pigShadowFrames = null;
        this.walkRightFrames = null;
        this.walkLeftFrames = null;
        this.waveFrames = null;
        this.targetFrames = null;

        this.scoreImage = null;

        this.waterLogoImage = null;
        this.panelImage = null;
        this.gameBackground = null;

        this.lifeImage = null;

        this.fieldImage = null;
        this.pigImage = null;
        this.playerShadowImage = null;
        this.lostLifeImage = null;
        this.helpImage = null;
        this.cryImage = null;
        this.shadowImage = null;
        this.gameOverImage = null;

        this.selectedText = null;

        // Closing releases the player, and the next loadGameImages call creates a new one.
        if (this.music != null) {
            this.music.close();
            this.music = null;
        }

        // The next render call sees this and reloads every game image and the music.
        this.gameLoaded = false;
    }

    private void loadMenuImages() {
        try {
            this.normalTextImage = Image.createImage("/text/nstext.png");
            this.selectedTextImage = Image.createImage("/text/whitetext.png");
            this.arrowRight = Image.createImage("/graphics/arrr.png");
            this.arrowLeft = Image.createImage("/graphics/arrl.png");
            this.menuBackground = Image.createImage("/graphics/menubg.png");
            this.joystickImage = Image.createImage("/graphics/joystick.png");

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // normalText and selectedText are the names drawMenu uses; the separate fields keep the
        // loaded images apart from those aliases.
        this.normalText = this.normalTextImage;
        this.selectedText = this.selectedTextImage;

        this.menuLoaded = true;
    }

    public final void unloadMenuImages() {
        this.joystickImage = null;

        this.normalText = null;
        this.selectedText = null;

        this.arrowLeft = null;
        this.arrowRight = null;
        this.menuLoaded = false;
    }


    /**
     * Draws only the background; drawMenu draws the items.
     */
    public final void drawMenuScreen(Graphics g) {

        this.drawMenuBackground(g);

    }

    public final void drawMenuBackground(Graphics g) {

        if (!this.menuLoaded) {

            this.loadMenuImages();
        }


        g.drawImage(this.menuBackground, 0, 0, 20);
    }

    public final void drawIntro(Graphics g) {

        if (!this.backgroundLoaded) {
            loadIntroImages();
        }


        // frameCounter runs from 30 to 0, so offset runs from 7 to 0; at 30 the hill sits at y 43,
        // the bushes at 48 and 46, and the wave at 86.
        int offset = this.frameCounter >> 2;

        g.drawImage(this.backgroundImage, 0, 0, 20);
        g.drawImage(this.hillImage, 35, 40 + (offset & 3), 20);
        // The two bushes move by offset & 2 in opposite directions, so they bob out of step with
        // each other.
        g.drawImage(this.bushImage, 5, 46 + (offset & 2), 20);
        g.drawImage(this.bushImage, 90, 48 - (offset & 2), 20);
        g.drawImage(this.waveImage, 64, 85 + (offset & 1), 17);


        // The banner and a digit image are centred together across 128 pixels, using digit 9's
        // width for every level; with a 50-pixel banner and a 10-pixel digit the banner starts at
        // x 34 and the digit at 84.
        g.drawImage(this.levelBannerImage, (128 - this.levelBannerImage.getWidth() - this.levelImages[8].getWidth()) >> 1, 44, 36);
        g.drawImage(this.levelImages[BofP_S2.level], ((128 - this.levelBannerImage.getWidth() - this.levelImages[8].getWidth()) >> 1) + this.levelBannerImage.getWidth(), 44, 36);


        // Unlike render, the intro reaches 0 and then starts again at 30.
        if (this.frameCounter != 0) {
            --this.frameCounter;
        } else {
            this.frameCounter = 30;
        }
    }

    private static void drawPause(Graphics g) {

        if (BofP_S2.paused) {
            g.setColor(0, 0, 0);
            g.fillRect(5, 44, 118, 20);
            g.setColor(255, 255, 255);
            // Anchor 17 is TOP|HCENTER, which centres the text on x 64 inside the black box.
            g.drawString("- PAUSE -", 64, 46, 17);
        }
    }
}
