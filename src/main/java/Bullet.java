/** A rising bullet: x its left edge, y its bottom edge, type 0..2 the targets it destroys. */
public final class Bullet {
    public int x;
    public int y;
    /**
     * A hit needs this to equal the target's type.
     */
    public int type;

    public Bullet(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
