/*
 * Checks StyleTextPage layout and StyleText.split by sampling single pixels of the rendered pages.
 * Most texts use the same colour for foreground and background, so any point inside a text's box
 * shows that colour whatever the glyph shapes are, while a contrasting page background marks where
 * the box ends. The fonts, the shared graphics context and the rgb helpers are also used by
 * PageBuilderTest.
 */
package uia.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

class StyleTextPageTest {
    static final Font MONO = new Font("Monospaced", Font.PLAIN, 16);
    static final Font SERIF = new Font("Serif", Font.BOLD, 24);
    /**
     * A 1x1 image that only supplies a Graphics2D for font metrics and split calls.
     */
    static final Graphics2D G = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    static int rgb(BufferedImage image, int x, int y) {
        // Drops the alpha byte so only red, green and blue are compared; black in an opaque image
        // then reads as 0.
        return image.getRGB(x, y) & 0xffffff;
    }

    static int rgb(Color color) {
        return color.getRGB() & 0xffffff;
    }

    @Test
    void longTextWrapsOntoLinesAndPages() {
        FontMetrics fm = G.getFontMetrics(MONO);
        int cw = fm.charWidth('x');
        int lh = fm.getHeight();
        // Ten characters a line, two lines a page: 45 characters give 5 lines on 3 pages.
        StyleTextPage page = new StyleTextPage(10 * cw + cw / 2, 2 * lh + lh / 2, Color.blue);
        page.setHorizontalAlignment(StyleTextPage.Alignment.NEAR);
        page.setVerticalAlignment(StyleTextPage.Alignment.NEAR);
        StyleText text = new StyleText(String.join("", java.util.Collections.nCopies(45, "x")), Color.white, Color.red, MONO);
        List<BufferedImage> pages = page.draw(text);

        assertEquals(3, pages.size());
        BufferedImage first = pages.get(0);
        // Red on the last row of the second line and blue just below it show that each page holds
        // exactly two lines.
        assertEquals(rgb(Color.red), rgb(first, 0, 2 * lh - 1));
        assertEquals(rgb(Color.red), rgb(first, 10 * cw - 1, 0));
        // The half-cell margin stays blue, so the eleventh character moved down to the next line.
        assertEquals(rgb(Color.blue), rgb(first, 10 * cw, 0));
        assertEquals(rgb(Color.blue), rgb(first, 0, 2 * lh));
        boolean foreground = false;
        for (int x = 0; x < 10 * cw; x++) {
            foreground |= rgb(first, x, lh / 2) == rgb(Color.white);
        }
        assertTrue(foreground);
        // The last page holds the last 5 characters.
        assertEquals(rgb(Color.red), rgb(pages.get(2), 5 * cw - 1, 0));
        assertEquals(rgb(Color.blue), rgb(pages.get(2), 5 * cw, 0));
        assertEquals(rgb(Color.blue), rgb(pages.get(2), 0, lh));
    }

    @Test
    void textsInDifferentFontsTakeTheirOwnLines() {
        // Horizontal alignment stays at its default, and x 150 is the middle of this 300-pixel
        // page, so the checks need these short lines to reach the centre.
        StyleTextPage page = new StyleTextPage(300, 200);
        page.setVerticalAlignment(StyleTextPage.Alignment.NEAR);
        int serifHeight = G.getFontMetrics(SERIF).getHeight();
        int monoHeight = G.getFontMetrics(MONO).getHeight();
        BufferedImage image = page.draw(new StyleText("ab", Color.red, Color.red, SERIF),
                new StyleText("cd", Color.green, Color.green, MONO)).get(0);
        assertEquals(rgb(Color.red), rgb(image, 150, serifHeight - 1));
        // The mono line starts on the row right after the serif line, so each line is as tall as
        // its own font.
        assertEquals(rgb(Color.green), rgb(image, 150, serifHeight));
        assertEquals(rgb(Color.green), rgb(image, 150, serifHeight + monoHeight - 1));
        assertEquals(0, rgb(image, 150, serifHeight + monoHeight));
    }

    @Test
    void splitHandsOutPiecesThatFitThenStartsAgain() {
        // Narrow and wide serif glyphs make pieces of the same width hold different numbers of
        // characters.
        StyleText text = new StyleText("iiWWmm.lWiW", Color.white, Color.red, SERIF);
        FontMetrics fm = G.getFontMetrics(SERIF);
        int width = fm.stringWidth("iiW");
        StringBuilder joined = new StringBuilder();
        StyleText piece;
        // Each call hands out the next piece of the same text, and null after the last piece.
        while ((piece = text.split(width, G)) != null) {
            assertTrue(fm.stringWidth(piece.value) <= width);
            int end = joined.append(piece.value).length();
            if (end < text.value.length()) {
                // Each piece is the longest that fits: one more character would overflow the
                // width.
                assertTrue(fm.stringWidth(piece.value + text.value.charAt(end)) > width, piece.value);
            }
            assertEquals(SERIF, piece.font);
            assertEquals(Color.red, piece.bgColor);
        }
        assertEquals(text.value, joined.toString());
        // After the null, splitting starts over from the first character.
        assertEquals("iiW", text.split(width, G).value);

        // A character wider than the width still comes out, alone.
        StyleText wide = new StyleText("WW", Color.white, Color.red, SERIF);
        // Handing out one character even when it does not fit guarantees that each call advances.
        assertEquals("W", wide.split(1, G).value);
        assertEquals("W", wide.split(1, G).value);
        assertNull(wide.split(1, G));
        assertNull(new StyleText("", Color.white, Color.red, SERIF).split(100, G));
    }

    @Test
    void alignmentPlacesTheLine() {
        int w = G.getFontMetrics(MONO).stringWidth("abc");
        int h = G.getFontMetrics(MONO).getHeight();
        StyleText text = new StyleText("abc", Color.red, Color.red, MONO);
        StyleTextPage page = new StyleTextPage(100, 60, Color.blue);

        page.setHorizontalAlignment(StyleTextPage.Alignment.NEAR);
        page.setVerticalAlignment(StyleTextPage.Alignment.NEAR);
        BufferedImage image = page.draw(text).get(0);
        assertEquals(rgb(Color.red), rgb(image, 0, 0));
        assertEquals(rgb(Color.blue), rgb(image, w, 0));
        assertEquals(rgb(Color.blue), rgb(image, 0, h));

        page.setHorizontalAlignment(StyleTextPage.Alignment.FAR);
        page.setVerticalAlignment(StyleTextPage.Alignment.FAR);
        image = page.draw(text).get(0);
        // FAR on both axes puts the line's last pixel at the page corner, 99 by 59.
        assertEquals(rgb(Color.red), rgb(image, 99, 59));
        assertEquals(rgb(Color.blue), rgb(image, 99 - w, 59));
        assertEquals(rgb(Color.blue), rgb(image, 99, 59 - h));

        page.setHorizontalAlignment(StyleTextPage.Alignment.CENTER);
        page.setVerticalAlignment(StyleTextPage.Alignment.CENTER);
        image = page.draw(text).get(0);
        // Integer division centres the box; with w 29 the line starts at x 35, and with h 19 it
        // starts at y 20.
        int x = (100 - w) / 2;
        int y = (60 - h) / 2;
        assertEquals(rgb(Color.red), rgb(image, x, y));
        assertEquals(rgb(Color.red), rgb(image, x + w - 1, y + h - 1));
        assertEquals(rgb(Color.blue), rgb(image, x - 1, y));
        assertEquals(rgb(Color.blue), rgb(image, x, y - 1));
    }

    @Test
    void noTextsGiveNoPagesAndAnEmptyTextOneBlankPage() {
        StyleTextPage page = new StyleTextPage(20, 10, Color.blue);
        // No texts give an empty list, but an empty text still yields one page that shows only the
        // page colour and no red from the text's background.
        assertTrue(page.draw().isEmpty());
        List<BufferedImage> pages = page.draw(new StyleText("", Color.white, Color.red, MONO));
        assertEquals(1, pages.size());
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 20; x++) {
                assertEquals(rgb(Color.blue), rgb(pages.get(0), x, y));
            }
        }
    }
}
