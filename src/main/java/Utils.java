import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class Utils {
    /** The screen shown: 9 main menu, 5 level intro, 10 game, 12 pause menu. */
    public static int state = 9;
    /** Frames left on a timed screen (the level intro). */
    public static int stateTimer;

    /**
     * Draws value in digit images, right-aligned: each digit, from the last, takes its width plus
     * gap to the left of right. Anchor 20 is top-left.
     */
    public static void drawNumber(Graphics g, Image[] digits, int right, int y, int gap, int value) {
        // A do-while, so a value of 0 still draws one digit.
        do {
            // value must be non-negative; a negative remainder would index outside digits.
            Image digit = digits[value % 10];
            // Example: 120 with 5-pixel digits, gap 1 and right 100 draws 0 at 94, 2 at 88 and 1
            // at 82.
            right -= digit.getWidth() + gap;
            g.drawImage(digit, right, y, 20);
            value /= 10;
        } while (value > 0);
    }

    /** A MIDI player for the resource, realized and prefetched, or null. */
    public static Player loadPlayer(String name) {
        try {
            InputStream stream = Utils.class.getResourceAsStream(name);
            // Any failure, in creating, realizing or prefetching, returns null, so callers must
            // check.
            Player player = Manager.createPlayer(stream, "audio/midi");
            player.realize();
            player.prefetch();
            return player;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
