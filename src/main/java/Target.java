/** A falling target: x is a column 0..6, y its bottom edge, type 0..2 the bullet that destroys it. */
public final class Target {
    public int x;
    /**
     * The bottom edge starts at 10, 91 pixels above the field's top at 101.
     */
    public int y = 10;
    public int type;
    public boolean destroyed;
    /** The explosion frame shown, counted down by GameScreen once destroyed. */
    public int boomFrame;

    public Target(int x, int type) {
        this.x = x;
        this.type = type;
    }
}
