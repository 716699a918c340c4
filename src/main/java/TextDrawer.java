import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Draws text from a bitmap font strip of 6-pixel glyphs, in the order of GLYPHS. */
public final class TextDrawer {
    private static final String GLYPHS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Static, so the last TextDrawer constructed sets the clip restored after drawing.
     */
    private static int screenWidth;
    private static int screenHeight;

    public TextDrawer(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Draws text centred on centreX, its top at y. Characters without a glyph leave a space. */
    public static void drawText(Graphics g, String text, int centreX, int y, Image font) {
        // Half of 6 pixels per character: eight characters start at centreX - 24.
        int x = centreX - text.length() * 3;
        for (int i = 0; i < text.length(); i++, x += 6) {
            int glyph = GLYPHS.indexOf(text.charAt(i));
            if (glyph >= 0) {
                g.setClip(x, y, 6, font.getHeight());
                // Shifting the strip left by glyph * 6 puts that glyph in the 6-pixel clip.
                g.drawImage(font, x - glyph * 6, y, 20);
            }
        }
        // Restores the full clip; otherwise whatever is drawn next would be cut to the last glyph.
        g.setClip(0, 0, screenWidth, screenHeight);
    }
}
