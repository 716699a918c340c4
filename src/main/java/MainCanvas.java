/*
 * Runs every screen on one canvas: a thread asks for a repaint every 80 ms, and paint draws and
 * advances whatever Utils.state selects, whether a menu, the level intro countdown, or one game
 * update and render. Keys go to GameScreen during play, or move and choose in a menu otherwise.
 * choose changes Utils.state and resets the static flags and counters that BofP_S2 and GameLogic
 * share. One selection index serves both menus.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the screen that Utils.state names. The frame loop only repaints; each frame's work is
 * done in paint.
 */
final class MainCanvas extends Canvas implements Runnable {
    /**
     * The pause menu's items are fixed, while the main menu's are built on each call because the
     * sound item's label follows BofP_S2.soundEnabled.
     */
    private static final String[] PAUSE_ITEMS = {"CONTINUE", "MAIN MENU"};

    private final BofP_S2 midlet;
    final GameScreen screen = new GameScreen();
    /**
     * The frame thread keeps running only while this field refers to it, so stop ends the loop
     * after the current sleep without interrupting the thread.
     */
    private Thread loop;
    /**
     * Index into the items of the menu shown, kept in range by the modulo in keyPressed.
     */
    private int selected;

    MainCanvas(BofP_S2 midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    void start() {
        this.loop = new Thread(this);
        this.loop.start();
    }

    void stop() {
        this.loop = null;
    }

    public void run() {
        Thread self = Thread.currentThread();
        // A later start makes a new thread, and the old one then leaves this loop because loop no
        // longer refers to it.
        while (this.loop == self) {
            repaint();
            try {
                // GameLogic.update runs once per paint, so this sleep caps the game at about 12.5
                // frames per second.
                Thread.sleep(80);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    private String[] menuItems() {
        if (Utils.state == 12) {
            return PAUSE_ITEMS;
        }
        // Index 1 is always the sound toggle that choose flips.
        return new String[]{"NEW GAME", BofP_S2.soundEnabled ? "SOUND ON" : "SOUND OFF", "EXIT"};
    }

    protected void paint(Graphics g) {
        switch (Utils.state) {
            case 9:
            case 12:
                String[] items = menuItems();
                this.screen.drawMenuScreen(g);
                this.screen.drawMenu(g, items, this.selected);
                if (Utils.state == 9) {
                    // Anchor 17 is HCENTER|TOP, so the joystick is centred on x 64; with three
                    // items its top is at 20 + 45 + 10 = 75.
                    g.drawImage(this.screen.joystickImage, 64, 20 + items.length * 15 + 10, 17);
                }
                break;
            case 5:
                this.screen.drawIntro(g);
                // choose sets the timer to 38, so the intro shows for 38 painted frames, and on
                // the last one the round restarts and play begins.
                if (--Utils.stateTimer == 0) {
                    this.screen.unloadBackground();
                    this.screen.game.restart();
                    Utils.state = 10;
                }
                break;
            case 10:
                // The game updates before it renders, so each drawn frame shows the positions
                // after this frame's moves.
                this.screen.game.update();
                this.screen.render(g);
                break;
        }
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (Utils.state == 10) {
            // Only left, right and fire go in as game actions; any other key goes in as its raw
            // key code, so digits, '*' and '#' reach GameScreen unchanged.
            this.screen.handleKey(action == LEFT || action == RIGHT || action == FIRE ? action : keyCode);
        } else if (Utils.state == 9 || Utils.state == 12) {
            int count = menuItems().length;
            if (action == UP) {
                // Adding count - 1 rather than subtracting 1 keeps the result non-negative; with
                // three items, UP from 0 gives (0 + 2) % 3 = 2, EXIT.
                this.selected = (this.selected + count - 1) % count;
            } else if (action == DOWN) {
                this.selected = (this.selected + 1) % count;
            } else if (action == FIRE) {
                choose();
            }
        }
    }

    protected void keyReleased(int keyCode) {
        // Every release, of any key, clears GameScreen's held key.
        this.screen.clearKey();
    }

    private void choose() {
        if (Utils.state == 12) {
            if (this.selected == 0) {
                // the game stays paused until '#'
                this.screen.unloadMenuImages();
                Utils.state = 10;
            } else {
                Utils.state = 9;
            }
            // Whichever menu appears next opens on its first item.
            this.selected = 0;
        } else if (this.selected == 0) {
            // NEW GAME restores every shared static the game reads, then shows the intro for 38
            // frames.
            BofP_S2.score = 0;
            BofP_S2.level = 0;
            GameLogic.lives = 3;
            BofP_S2.gameOver = false;
            BofP_S2.paused = false;
            this.screen.game.musicOff = false;
            this.screen.unloadMenuImages();
            Utils.state = 5;
            Utils.stateTimer = 38;
        } else if (this.selected == 1) {
            BofP_S2.soundEnabled = !BofP_S2.soundEnabled;
        } else {
            // destroyApp stops the frame loop before notifyDestroyed tells the platform the MIDlet
            // has ended.
            this.midlet.destroyApp(true);
            this.midlet.notifyDestroyed();
        }
    }
}
