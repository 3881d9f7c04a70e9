/*
 * Renders one title and one long body text three ways and writes PNG files into the directory
 * named by the first argument. StyleTextPage wraps the texts over fixed-size pages and returns one
 * image per page, HorizontalPageBuilder puts texts on lines that change only at addNewLine, and
 * StandardPageBuilder draws onto an image the caller supplies.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import uia.text.HorizontalPageBuilder;
import uia.text.StandardPageBuilder;
import uia.text.StyleText;
import uia.text.StyleTextPage;

/**
 * Draws a few styled texts onto pages and through both builders; writes the PNGs into OUT_DIR.
 * Run after the build: java -cp target/classes example/Example.java OUT_DIR
 */
public class Example {
    public static void main(String[] args) throws IOException {
        // The output directory argument is required; without it args[0] throws
        // ArrayIndexOutOfBoundsException.
        File dir = new File(args[0]);
        dir.mkdirs();
        StyleText title = new StyleText("Styled text", Color.yellow, Color.blue, new Font("Serif", Font.BOLD, 28));
        StyleText body = new StyleText("A long line in a monospaced font wraps at the page width and "
                + "runs on to a second page once the first one is full.",
                Color.white, Color.darkGray, new Font("Monospaced", Font.PLAIN, 16));

        List<BufferedImage> pages = new StyleTextPage(240, 120, Color.black).draw(title, body);
        for (int i = 0; i < pages.size(); i++) {
            // Files are numbered from 1, so the first page is written as page-1.png.
            ImageIO.write(pages.get(i), "png", new File(dir, "page-" + (i + 1) + ".png"));
        }

        HorizontalPageBuilder horizontal = new HorizontalPageBuilder(320, 80, 32);
        horizontal.add(title);
        // The body goes on its own line, where this builder cuts it at the right edge instead of
        // wrapping it.
        horizontal.addNewLine();
        horizontal.add(body);
        horizontal.savePNG(new File(dir, "horizontal.png").getPath());

        StandardPageBuilder standard = new StandardPageBuilder(new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB), 20);
        standard.add(body);
        standard.savePNG(new File(dir, "standard.png").getPath());
        System.out.println(pages.size() + " pages, horizontal.png and standard.png written to " + dir);
    }
}
