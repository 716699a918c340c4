/*
 * Checks the main menu's first painted frame by sampling pixels of the background, the selected
 * NEW GAME item and its arrows, the sound item and the joystick.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends Phone {
    @Test
    public void opensAtTheMainMenu() {
        assertEquals(9, Utils.state);
        paint(1);
        assertEquals("menu background", 0x203060, pixel(2, 125));
        assertEquals("NEW GAME, selected", 0xffffff, pixel(41, 21));
        assertEquals("the space in NEW GAME", 0x203060, pixel(60, 22));
        assertEquals("left arrow", 0xffff00, pixel(37, 22));
        assertEquals("right arrow, after the clip is set back", 0xffff00, pixel(90, 22));
        assertEquals("SOUND ON", 0xa0a0a0, pixel(41, 36));
        assertEquals("joystick", 0x808080, pixel(64, 90));
    }
}
