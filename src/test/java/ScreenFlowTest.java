/*
 * Checks the moves between screens: main menu, intro, play, pause and game over, and how the sound
 * setting affects the music player. The tests send keys and paint frames through Phone. They read
 * GameScreen's private music player by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreenFlowTest extends Phone {
    /** '*' and then MAIN MENU in the pause menu. */
    private static void toMainMenu() {
        // The pause menu opens with CONTINUE selected, so one DOWN selects MAIN MENU.
        press(Canvas.KEY_STAR);
        press(DOWN);
        press(FIRE);
    }

    private static int musicState() throws Exception {
        Field music = GameScreen.class.getDeclaredField("music");
        music.setAccessible(true);
        return ((Player) music.get(canvas.screen)).getState();
    }

    @Test
    public void newGameStartsAfreshThroughTheIntro() {
        // Every static that NEW GAME resets is first set away from its starting value, so each
        // assertion shows a reset.
        BofP_S2.score = 50;
        BofP_S2.level = 3;
        GameLogic.lives = 0;
        BofP_S2.gameOver = true;
        BofP_S2.paused = true;
        canvas.screen.game.musicOff = true;
        Utils.state = 9;
        press(FIRE);
        assertEquals(5, Utils.state);
        assertEquals(0, BofP_S2.score);
        assertEquals(0, BofP_S2.level);
        assertEquals(3, GameLogic.lives);
        assertFalse(BofP_S2.gameOver || BofP_S2.paused || canvas.screen.game.musicOff);
        // After 37 frames the timer is 1 and the intro still shows; the 38th frame takes it to 0
        // and switches to play.
        paint(37);
        assertEquals(5, Utils.state);
        paint(1);
        assertEquals(10, Utils.state);
    }

    @Test
    public void hashPausesAndStarOpensThePauseMenu() {
        GameLogic game = newGame();
        press(Canvas.KEY_POUND);
        paint(1);
        assertEquals("PAUSE band", 0, pixel(10, 50));
        press(Canvas.KEY_NUM1);
        assertNull("no shot while paused", game.bullets[0]);
        press(Canvas.KEY_POUND);
        assertFalse(BofP_S2.paused);

        press(Canvas.KEY_STAR);
        assertEquals(12, Utils.state);
        paint(1);
        assertEquals("CONTINUE, selected", 0xffffff, pixel(41, 21));
        press(FIRE);
        assertEquals(10, Utils.state);
        // CONTINUE returns to play but leaves paused set.
        assertTrue("stays paused until '#'", BofP_S2.paused);
        paint(1);
        assertEquals("game images loaded again", 0, pixel(10, 50));

        press(Canvas.KEY_STAR);
        paint(1);
        assertEquals("CONTINUE, selected again", 0xffffff, pixel(41, 21));
        press(DOWN);
        press(FIRE);
        assertEquals(9, Utils.state);
    }

    @Test
    public void fireAfterGameOverReturnsToTheMainMenu() {
        newGame();
        // FIRE during play stays in play; once gameOver is set, the same key returns to the main
        // menu.
        press(FIRE);
        assertEquals(10, Utils.state);
        BofP_S2.gameOver = true;
        press(FIRE);
        assertEquals(9, Utils.state);
    }

    @Test
    public void theSoundItemTogglesTheMusic() throws Exception {
        newGame();
        paint(1);
        assertEquals(Player.STARTED, musicState());

        // Leaving the pause menu reset the selection to 0, so one DOWN selects the sound item.
        toMainMenu();
        press(DOWN);
        press(FIRE);
        assertFalse(BofP_S2.soundEnabled);
        paint(1);
        assertEquals("SOUND OFF, selected", 0xffffff, pixel(38, 36));
        // UP puts the selection back on NEW GAME, which the FIRE in newGame relies on.
        press(UP);
        newGame();
        paint(1);
        // With sound off the music is prefetched but never started.
        assertEquals(Player.PREFETCHED, musicState());
    }

    @Test
    public void exitEndsTheMidlet() {
        Utils.state = 9;
        // UP from NEW GAME wraps to EXIT at index 2.
        press(UP);
        press(FIRE);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        // DOWN wraps the selection from 2 back to 0 for tests that run later on the same canvas.
        press(DOWN);
    }
}
