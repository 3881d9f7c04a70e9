/*
 * An entry kept by a builder and replayed onto it through PageBuilder calls.
 */
package uia.text;

public interface PageText {
    void draw(PageBuilder builder);
}
