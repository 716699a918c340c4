/*
 * Plays the rules through the real canvas. Each test starts a game with newGame, which resets
 * score, level, lives and flags, so static state left by earlier tests does not leak in. It then
 * puts targets straight into GameLogic's arrays, sends keys, paints frames and checks game fields
 * and frame pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameRulesTest extends Phone {
    /** Puts a target of the type at height y in the column of a player in the middle. */
    private static Target target(GameLogic game, int type, int y) {
        // Column 3 sits under a player at x 54: the bullet's left edge is 54 + 7 = 61, its centre
        // is 64, and 64 / 17 = 3.
        Target target = new Target(3, type);
        target.y = y;
        game.targets[0] = target;
        return target;
    }

    private static void landTargets(GameLogic game) {
        // A target in every slot leaves none free for a spawn, and each target falls from 100 to
        // at least 101 in one frame, so five energy go at once, enough to empty a full bar.
        for (int index = 0; index < game.targets.length; ++index) {
            game.targets[index] = new Target(index, 0);
            game.targets[index].y = 100;
        }
        paint(1);
    }

    @Test
    public void walkingStopsWhenTheKeyIsLetGoAndAtTheEdges() {
        GameLogic game = newGame();
        canvas.keyPressed(RIGHT);
        // While RIGHT is held, one frame moves the player from 54 to 60.
        paint(1);
        assertEquals(60, game.playerX);
        canvas.keyReleased(RIGHT);
        paint(1);
        assertEquals(60, game.playerX);
        canvas.keyPressed(RIGHT);
        // Twenty frames would go past 108, so the clamp in movePlayer holds the player there.
        paint(20);
        assertEquals(108, game.playerX);
        canvas.keyPressed(LEFT);
        paint(30);
        assertEquals(0, game.playerX);
        canvas.keyReleased(LEFT);
    }

    @Test
    public void onlyABulletOfTheTargetsTypeDestroysItAndScores() {
        GameLogic game = newGame();
        Target target = target(game, 1, 60);
        press(Canvas.KEY_NUM1);
        // Eight frames take the first bullet from 100 to 36 while the target falls from 60 to 68;
        // on frame 5 they overlap (bullet 60, target 65) but the types differ.
        paint(8);
        assertFalse(target.destroyed);
        press(Canvas.KEY_NUM2);
        // The second bullet meets the target on frame 4, bullet at 68 and target at 72, inside the
        // 14-pixel window.
        paint(4);
        assertTrue(target.destroyed);
        assertEquals(10, BofP_S2.score);
        assertEquals("the score's tens digit", 0, pixel(96, 4));
        // The target's slot is freed after the five explosion frames.
        paint(5);
        assertNull(game.targets[0]);
    }

    @Test
    public void missedTargetsDrainEnergyThenLivesThenTheGame() {
        GameLogic game = newGame();
        target(game, 0, 100);
        paint(1);
        assertEquals(4, game.energy);
        assertNull(game.targets[0]);

        landTargets(game);
        assertTrue(game.lifeLost);
        assertEquals(2, GameLogic.lives);
        press(Canvas.KEY_NUM1);
        assertNull("no shot while a life is lost", game.bullets[0]);
        paint(100);
        assertFalse(game.lifeLost);
        assertEquals(5, game.energy);

        // With one life left, the next lost life takes lives to 0 and ends the game.
        GameLogic.lives = 1;
        landTargets(game);
        assertTrue(BofP_S2.gameOver);
        assertTrue(game.musicOff);
        paint(40);
        assertEquals("GAME OVER", 0xff0000, pixel(64, 64));
    }

    @Test
    public void tenHitsFinishALevelButNotTheLast() {
        GameLogic game = newGame();
        // At level 0 one hit takes the score from 90 to 100 = (0 + 1) * 100, which finishes the
        // level.
        BofP_S2.score = 90;
        target(game, 0, 60);
        press(Canvas.KEY_NUM1);
        paint(5);
        assertTrue(game.levelComplete);
        paint(10);
        assertEquals(5, Utils.state);
        assertEquals(1, BofP_S2.level);
        paint(38);
        assertEquals(10, Utils.state);

        BofP_S2.level = 8;
        // At level 8 the score reaches 900 = (8 + 1) * 100, but the level < 8 test stops the level
        // from finishing.
        BofP_S2.score = 890;
        target(game, 0, 60);
        press(Canvas.KEY_NUM1);
        paint(5);
        assertEquals(900, BofP_S2.score);
        assertFalse(game.levelComplete);
    }
}
