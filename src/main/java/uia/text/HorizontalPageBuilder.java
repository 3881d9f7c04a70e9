/*
 * Renders styled text onto one fixed-size RGB image. Callers queue StyleText runs and line breaks
 * with add and addNewLine, and save replays each entry. Each entry calls back into this builder as
 * its PageBuilder to set colour and font, then draws text or breaks the line. All drawing shares
 * one Graphics2D and an x/y cursor, where y is the text baseline. Lines never wrap, so text beyond
 * the right edge does not show.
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

public class HorizontalPageBuilder implements PageBuilder{

    private final ArrayList<PageText> texts = new ArrayList<>();
    public final  BufferedImage image;
    private int lineHeight;
    public final  Graphics2D g2d;
    private int x;
    private int y;
    private Color fgColor;
    private Color bgColor;
    private Font font;

    public HorizontalPageBuilder(int width, int height, int lineHeight) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        this.g2d = image.createGraphics();
        // The first baseline sits one lineHeight down, so with lineHeight 20 the first row draws
        // at y 20 and the third at y 60.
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


    /**
     * Calling save again redraws every entry over the image as it stands, without clearing it
     * first.
     */
    public List<BufferedImage> save() {
        // Nothing is drawn until here; entries are replayed in the order they were added.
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
        // Metrics come from the font last set on g2d, which is why StyleText sets the font before
        // it calls draw.
        FontMetrics fm = g2d.getFontMetrics();
        int height = fm.getHeight();
        int n = message.length();

        // Each character is drawn over its own background-filled cell.
        for (int i = 0; i < n; i++) {
            String one = message.substring(i, i + 1);
            int width = fm.stringWidth(one);
            // The cell's top is the baseline minus the ascent, so with y 20 and ascent 15 the cell
            // starts at row 5.
            g2d.clearRect(x, y - fm.getAscent(), width, height);
            g2d.drawString(one, x, y);
            x += width;
        }
    }
}
