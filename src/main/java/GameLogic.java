import java.util.Random;

/**
 * The rules: the player walks and fires typed bullets at falling targets. A hit on a target of the
 * bullet's type scores, a target that reaches the field costs energy, and an empty energy bar
 * costs a life.
 */
public final class GameLogic {
    /**
     * Static and untouched by restart, so lost lives carry over between rounds; NEW GAME sets it
     * back to 3.
     */
    public static int lives = 3;

    public Target[] targets;
    public Bullet[] bullets;
    public int playerX;
    /** 0..5, the red bar. */
    public int energy;
    public boolean lifeLost;
    public boolean levelComplete;
    public boolean musicOff;

    private final Random random = new Random();

    public GameLogic() {
        restart();
    }

    /** Begins a round afresh: no targets or bullets, full energy, the player in the middle. */
    public void restart() {
        // Five target slots and three bullet slots cap what can be on screen at once.
        this.targets = new Target[5];
        this.bullets = new Bullet[3];
        this.energy = 5;
        // (128 - 20) / 2 = 54 centres the 20-pixel player.
        this.playerX = 54;
    }

    /** Moves the 20-pixel player, kept on the 128-pixel screen. */
    public void movePlayer(int dx) {
        // 108 = 128 - 20, the rightmost left edge that keeps the player on screen.
        this.playerX = Math.max(0, Math.min(108, this.playerX + dx));
    }

    /** Starts a bullet of the type at the muzzle, where GameScreen draws the flash, if a slot is free. */
    public boolean fire(int type) {
        for (int index = 0; index < this.bullets.length; ++index) {
            if (this.bullets[index] == null) {
                // The bottom edge starts at 100, one pixel above the field's top edge at 101.
                this.bullets[index] = new Bullet(this.playerX + 7, 100, type);
                return true;
            }
        }
        // All three slots are busy, so the shot is dropped.
        return false;
    }

    /** One game frame; nothing moves while the game is paused, over, losing a life or finishing a level. */
    public void update() {
        if (BofP_S2.paused || BofP_S2.gameOver || this.lifeLost || this.levelComplete) {
            return;
        }

        for (int index = 0; index < this.bullets.length; ++index) {
            if (this.bullets[index] != null) {
                // 8 pixels a frame; the slot is freed once the bottom edge passes the top of the
                // screen.
                this.bullets[index].y -= 8;
                if (this.bullets[index].y < 0) {
                    this.bullets[index] = null;
                }
            }
        }

        // The last empty slot seen, so at most one target spawns per frame.
        int free = -1;
        for (int index = 0; index < this.targets.length; ++index) {
            Target target = this.targets[index];
            if (target == null) {
                free = index;
            } else if (!target.destroyed) {
                // 1 pixel a frame on levels 0 and 1, 2 on levels 2 and 3, up to 1 + 8 / 2 = 5 on
                // level 8.
                target.y += 1 + BofP_S2.level / 2;
                // Tested after the move, so a bullet meeting the target this frame hits before the
                // landing test.
                hit(target);
                // the field's top edge is at y 101
                if (!target.destroyed && target.y >= 101) {
                    this.targets[index] = null;
                    --this.energy;
                }
            }
        }

        // About one frame in 30 with a free slot spawns a target in a random column 0..6 of type
        // 0..2.
        if (free >= 0 && this.random.nextInt(30) == 0) {
            this.targets[free] = new Target(this.random.nextInt(7), this.random.nextInt(3));
        }

        // Several targets can land in one frame and push energy below zero; this costs one life
        // however far it drops.
        if (this.energy <= 0) {
            --lives;
            this.lifeLost = true;
            // Game over only at exactly 0; lifeLost is set as well, so update stays frozen.
            if (lives == 0) {
                BofP_S2.gameOver = true;
                this.musicOff = true;
            }
        }
    }

    /**
     * Destroys the target if a bullet of its type is in its column (17 pixels wide) and within its
     * 14 pixels of height. Every 10 hits, 10 points each, finish a level, except the last, 8.
     */
    private void hit(Target target) {
        for (int index = 0; index < this.bullets.length; ++index) {
            Bullet bullet = this.bullets[index];
            // a bullet image is 6 pixels wide, so its centre is at x + 3
            if (bullet != null && bullet.type == target.type && (bullet.x + 3) / 17 == target.x
                    && bullet.y <= target.y && bullet.y > target.y - 14) {
                this.bullets[index] = null;
                target.destroyed = true;
                target.boomFrame = 5;
                BofP_S2.score += 10;
                // (level + 1) * 100: level 0 ends at 100, ten hits; level 8 never completes, so
                // the score keeps rising.
                if (BofP_S2.level < 8 && BofP_S2.score >= (BofP_S2.level + 1) * 100) {
                    this.levelComplete = true;
                }
                // One bullet destroys at most one target.
                return;
            }
        }
    }
}
