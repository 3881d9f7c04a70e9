package uia.text;

import java.awt.Color;
import java.awt.Font;

/**
 * Text drawn with a single colour pair and font.
 */
public class StyleText implements PageText {

    public final String value;
    public final Color fgColor;
    public final Color bgColor;
    public final Font font;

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

    @Override
    public String toString() {
        return value;
    }
}
