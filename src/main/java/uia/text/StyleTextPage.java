/*
 * Lays styled text out into fixed-size page images. draw asks each StyleText to split off lines
 * that fit the page width and stacks them from the top of the current page. When the next line
 * would overflow, it finishes the page and starts a new one. Each finished page is copied by move
 * into a fresh image, shifted by the vertical alignment. Each line is placed by the horizontal
 * alignment, and createGraphics gives every image a cleared page background.
 */
package uia.text;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class StyleTextPage {
    private int width;
    private int height;
    private Color background;
    private Alignment horizontalAlignment;
    private Alignment verticalAlignment;

    public StyleTextPage(int width, int height) {
        this(width, height, Color.black);
    }

    public StyleTextPage(int width, int height, Color background) {
        this.width = width;
        this.height = height;
        this.background = background;
        horizontalAlignment = Alignment.CENTER;
        verticalAlignment = Alignment.CENTER;
    }

    public void setHorizontalAlignment(Alignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setVerticalAlignment(Alignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * Returns one image per page, or an empty list when no texts are passed.
     */
    public List<BufferedImage> draw(StyleText... texts) {
        List<BufferedImage> images = new ArrayList<BufferedImage>();
        BufferedImage image = null;
        Graphics2D g2d = null;
        // 内容长度
        int contentHeight = 0;
        for (StyleText text : texts) {
            // A page is created whenever nothing has been drawn yet, so a text that yields no
            // lines leaves the same empty page to be replaced.
            if (contentHeight == 0) {
                image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                g2d = createGraphics(image);
            }
            StyleText line;
            while ((line = text.split(width, g2d)) != null) {
                // The font is applied before measuring, so lineHeight matches how the line is
                // drawn.
                g2d.setFont(text.font);
                int lineHeight = g2d.getFontMetrics().getHeight();
                // 如果当前非第一行&&需要换屏,生成底图准备下一屏
                if (contentHeight != 0 && contentHeight + lineHeight > height) {
                    images.add(move(image, contentHeight));
                    contentHeight = 0;
                    image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                    g2d = createGraphics(image);
                    // The new Graphics2D starts without the text's font, so it is set again.
                    g2d.setFont(text.font);
                }
                g2d.setColor(text.fgColor);
                g2d.setBackground(text.bgColor);
                draw(line.value, contentHeight, g2d);
                contentHeight += lineHeight;
            }
        }
        if (image != null) {
            images.add(move(image, contentHeight));
        }
        return images;
    }

    private void draw(String text, int y, Graphics2D g2d) {
        FontMetrics fm = g2d.getFontMetrics();
        int width = fm.stringWidth(text);
        int x = 0;
        if (horizontalAlignment == Alignment.CENTER) {
            // For example, page width 200 and text width 120 give x = 40.
            x = (this.width - width) / 2;
        } else if (horizontalAlignment == Alignment.FAR) {
            x = this.width - width;
        }
        // Filling only the text box with the current background gives each line its own bgColor
        // highlight.
        g2d.clearRect(x, y, width, fm.getHeight());
        // 重绘
        g2d.drawString(text, x, y + fm.getAscent());
    }

    private BufferedImage move(BufferedImage orig, int contentHeight) {
        // 纵向偏移量
        int y = 0;
        if (verticalAlignment == Alignment.CENTER) {
            // For example, height 100 and contentHeight 60 shift the content down by 20.
            y = (height - contentHeight) / 2;
        } else if (verticalAlignment == Alignment.FAR) {
            y = height - contentHeight;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g2d = createGraphics(image);
        g2d.drawImage(orig, 0, y, null);
        return image;
    }

    private Graphics2D createGraphics(BufferedImage image) {
        Graphics2D g2d = image.createGraphics();
        g2d.setBackground(background);
        g2d.clearRect(0, 0, width, height);
        return g2d;
    }

    public enum Alignment {
        NEAR,
        CENTER,
        FAR
    }
}
