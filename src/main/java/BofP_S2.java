import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It holds the game-wide flags and counters that GameScreen reads, and runs the canvas
 * that draws every screen.
 */
public final class BofP_S2 extends MIDlet {
    public static boolean paused;
    public static boolean gameOver;
    public static boolean soundEnabled = true;
    public static int score;
    public static int level;

    /**
     * One canvas for the MIDlet's life, so its static state and images outlive each round.
     */
    private final MainCanvas canvas = new MainCanvas(this);

    protected void startApp() {
        Display.getDisplay(this).setCurrent(this.canvas);
        // startApp runs again on resume: the new thread replaces loop, so the old thread sees a
        // different loop and ends.
        this.canvas.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        this.canvas.stop();
    }
}
