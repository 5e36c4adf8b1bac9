/*
 * Receives the new title string whenever a title changes.
 */
package app.reader.epub.ui;

public interface TitleCallback {
    void onTitleChanged(String title);
}
