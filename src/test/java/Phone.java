import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once, as the emulator starts it, and drives its canvas: keys go in as the
 * default device sends them, and frames are painted off screen.
 */
abstract class Phone {
    /**
     * Codes the default device sends for the arrows and select, which getGameAction maps to the
     * matching actions.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static BofP_S2 midlet;
    static MainCanvas canvas;
    static Image frame;

    @BeforeClass
    public static void startMidlet() throws InterruptedException {
        // Static fields persist across test classes, so the MIDlet starts once per JVM.
        if (midlet == null) {
            Headless.main(new String[]{"--usesystemclassloader", "BofP_S2"});
            midlet = (BofP_S2) MIDletBridge.getCurrentMIDlet();
            // Waits up to 250 * 20 ms = 5 s for startApp to set the canvas.
            for (int wait = 0; wait < 250 && canvas == null; wait++) {
                Thread.sleep(20);
                canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
            }
            // Headless paints on each repaint: the tests paint every frame themselves instead.
            canvas.stop();
            // Gives the loop thread time to finish its 80 ms sleep and exit.
            Thread.sleep(200);
            // 128 by 128 matches the screen the game clamps the player to.
            frame = Image.createImage(128, 128);
        }
    }

    static void paint(int frames) {
        for (; frames > 0; frames--) {
            canvas.paint(frame.getGraphics());
        }
    }

    static void press(int keyCode) {
        // Pressed and released at once, so a held key does not carry into later frames.
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is dropped so tests compare plain RGB.
        return rgb[0] & 0xffffff;
    }

    /** NEW GAME from the main menu, with its first item selected, and through the intro into play. */
    static GameLogic newGame() {
        Utils.state = 9;
        // FIRE on the first item is NEW GAME; 38 frames run out the intro.
        press(FIRE);
        paint(38);
        return canvas.screen.game;
    }
}
