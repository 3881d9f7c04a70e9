/*
 * Drawing target that entries call back during replay: they set colour and font, then draw text or
 * a line break.
 */
package uia.text;

import java.awt.Color;
import java.awt.Font;

public interface PageBuilder {
    Font getFont();

    void setFont(Font font);

    Color getFgColor();

    void setFgColor(Color fgColor);

    Color getBgColor();

    void setBgColor(Color bgColor);

    void drawNewLine();

    void draw(String message);
}
