package uia.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Text drawn with a single colour pair and font.
 */
public class StyleText implements PageText {

    public final String value;
    public final Color fgColor;
    public final Color bgColor;
    public final Font font;
    // Where the next split piece starts.
    private int offset;

    public StyleText(String value, Color fgColor, Color bgColor, Font font) {
        this.value = value;
        this.fgColor = fgColor;
        this.bgColor = bgColor;
        this.font = font;
    }

    @Override
    public void draw(PageBuilder builder) {
        // Style must be set first, because the builder draws with its current graphics state.
        builder.setFgColor(fgColor);
        builder.setBgColor(bgColor);
        builder.setFont(font);
        builder.draw(value);
    }

    /**
     * Hands out the next piece of value that fits in width, at least one character; null once all
     * of it is handed out, and the next call starts again from the beginning.
     */
    public StyleText split(int width, Graphics2D g2d) {
        if (offset >= value.length()) {
            offset = 0;
            return null;
        }
        FontMetrics fm = g2d.getFontMetrics(font);
        int end = offset + 1;
        while (end < value.length() && fm.stringWidth(value.substring(offset, end + 1)) <= width) {
            end++;
        }
        StyleText line = new StyleText(value.substring(offset, end), fgColor, bgColor, font);
        offset = end;
        return line;
    }

    @Override
    public String toString() {
        return value;
    }
}
