/*
 * Two calls without arguments, in which implementers switch page swiping off and back on.
 */
package app.reader.epub.mark;

/**
 * Told by the page mark touch handler when its mark editing popup shows (pages must not swipe) and hides.
 */
public interface MarkListener {

    void enablePaging();

    void disablePaging();
}
