/*
 * Renders text by replay like the horizontal builder, but onto an image the caller supplies. While
 * autoWrap is on, a character that would cross the right edge moves to the start of the next line.
 * Entries queued with add and addNewLine are replayed by save through this object's PageBuilder
 * methods, sharing one Graphics2D and an x/y baseline cursor. Nothing limits y, so rows below the
 * image bottom are not visible, and save still returns the single image.
 */
package uia.text;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class StandardPageBuilder implements PageBuilder {
    private final ArrayList<PageText> texts = new ArrayList<>();
    public final BufferedImage image;
    private int lineHeight;
    public final Graphics2D g2d;
    private int x;
    private int y;
    private Color fgColor;
    private Color bgColor;
    private Font font;
    /**
     * Read for every character during replay, so changing it only matters before save runs.
     */
    private boolean autoWrap = true;

    /**
     * The given image keeps its existing pixels; only each drawn character's cell is cleared to
     * the background colour.
     */
    public StandardPageBuilder(BufferedImage image, int lineHeight) {
        this.image = image;
        this.g2d = image.createGraphics();
        this.y = lineHeight;
        this.lineHeight = lineHeight;
        setFgColor(Color.white);
        setBgColor(Color.black);
        setFont(new Font("Monospaced", Font.PLAIN, 16));
    }

    public void add(StyleText text) {
        texts.add(text);
    }

    public void addNewLine() {
        texts.add(new NewLineText());
    }

    public boolean isAutoWrap() {
        return autoWrap;
    }

    public void setAutoWrap(boolean autoWrap) {
        this.autoWrap = autoWrap;
    }

    public List<BufferedImage> save() {
        // Each replay starts again at the first line.
        x = 0;
        y = lineHeight;
        for (PageText text : texts) {
            text.draw(this);
        }
        return Collections.singletonList(image);
    }

    public void savePNG(String filePath) {
        save();
        File outputfile = new File(filePath);
        try {
            ImageIO.write(image, "png", outputfile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public void setFont(Font font) {
        this.font = font;
        g2d.setFont(this.font);
    }

    @Override
    public Color getFgColor() {
        return fgColor;
    }

    @Override
    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;
        g2d.setColor(this.fgColor);
    }

    @Override
    public Color getBgColor() {
        return bgColor;
    }

    @Override
    public void setBgColor(Color bgColor) {
        this.bgColor = bgColor;
        g2d.setBackground(bgColor);
    }

    @Override
    public void drawNewLine() {
        x = 0;
        y += lineHeight;
    }

    @Override
    public void draw(String message) {
        FontMetrics fm = g2d.getFontMetrics();
        int height = fm.getHeight();
        int n = message.length();

        for (int i = 0; i < n; i++) {
            String one = message.substring(i, i + 1);
            int width = fm.stringWidth(one);
            // Move to the next line when the character would run past the image edge.
            if (autoWrap && x + width > image.getWidth()) {
                x = 0;
                y += lineHeight;
            }
            g2d.clearRect(x, y - fm.getAscent(), width, height);
            g2d.drawString(one, x, y);
            x += width;
        }
    }
}
