/*
 * Line-break entry that, when replayed, moves the cursor to the next line's start.
 */
package uia.text;

public class NewLineText implements PageText{
    @Override
    public void draw(PageBuilder builder) {
        builder.drawNewLine();
    }
}
