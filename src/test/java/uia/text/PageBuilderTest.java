/*
 * Checks both page builders with monospaced x characters, so widths come in whole character cells.
 * HorizontalPageBuilder must cut an over-long text at the right edge and change line only at
 * addNewLine, and StandardPageBuilder must wrap unless auto wrap is off. Both must report a failed
 * savePNG as UncheckedIOException.
 */
package uia.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static uia.text.StyleTextPageTest.MONO;
import static uia.text.StyleTextPageTest.rgb;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageBuilderTest {
    static final FontMetrics FM = StyleTextPageTest.G.getFontMetrics(MONO);

    @Test
    void horizontalBuilderBreaksOnlyAtNewLines(@TempDir File dir) throws Exception {
        int lh = FM.getHeight();
        // Height minus ascent is descent plus leading, a row inside the first line's band; a
        // height of 19 with ascent 15 gives row 4.
        int top = lh - FM.getAscent();
        // The page is five character cells wide and three lines tall, so the ten-character text is
        // twice the page width.
        HorizontalPageBuilder builder = new HorizontalPageBuilder(5 * FM.charWidth('x'), 3 * lh, lh);
        builder.add(new StyleText("xxxxxxxxxx", Color.red, Color.red, MONO));
        builder.addNewLine();
        builder.add(new StyleText("x", Color.green, Color.green, MONO));
        List<BufferedImage> images = builder.save();

        assertEquals(1, images.size());
        BufferedImage image = images.get(0);
        assertEquals(rgb(Color.red), rgb(image, 0, top));
        assertEquals(rgb(Color.red), rgb(image, image.getWidth() - 1, top));
        // The long first text is cut at the edge, so the second line holds only the second text.
        assertEquals(rgb(Color.green), rgb(image, 0, top + lh));
        // Zero is black after the alpha mask, so nothing was drawn to the right of the green
        // character.
        assertEquals(0, rgb(image, FM.charWidth('x'), top + lh));

        File png = new File(dir, "page.png");
        builder.savePNG(png.getPath());
        BufferedImage read = ImageIO.read(png);
        // Every pixel must come back unchanged from the PNG round trip.
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                assertEquals(image.getRGB(x, y), read.getRGB(x, y));
            }
        }
        // The missing subdirectory is not created, so the write fails and the builder reports the
        // IOException unchecked.
        assertThrows(UncheckedIOException.class, () -> builder.savePNG(new File(dir, "missing/page.png").getPath()));
    }

    @Test
    void standardBuilderWrapsAtTheRightEdgeUnlessAutoWrapIsOff(@TempDir File dir) {
        int lh = FM.getHeight();
        int top = lh - FM.getAscent();
        for (boolean autoWrap : new boolean[] {true, false}) {
            BufferedImage image = new BufferedImage(5 * FM.charWidth('x'), 3 * lh, BufferedImage.TYPE_INT_RGB);
            StandardPageBuilder builder = new StandardPageBuilder(image, lh);
            builder.setAutoWrap(autoWrap);
            builder.add(new StyleText("xxxxxxx", Color.red, Color.red, MONO));
            // The builder draws into the image it was given, and save returns that same instance.
            assertSame(image, builder.save().get(0));
            assertEquals(rgb(Color.red), rgb(image, image.getWidth() - 1, top));
            // Seven characters on a five-cell page leave two for a second line when wrapping;
            // without wrapping that row stays black.
            assertEquals(autoWrap ? rgb(Color.red) : 0, rgb(image, 0, top + lh));
            assertThrows(UncheckedIOException.class, () -> builder.savePNG(new File(dir, "missing/page.png").getPath()));
        }
    }
}
