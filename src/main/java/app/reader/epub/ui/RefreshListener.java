/*
 * Receives the page style when a refresh is requested.
 */
package app.reader.epub.ui;

public interface RefreshListener {
    void onRefresh(PageStyle style);
}
