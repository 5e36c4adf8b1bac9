/*
 * Callback pair notified when a bookmark is added or removed.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Bookmark;

public interface BookmarkListener {

    void onBookmarkAdd(Bookmark bookmark);

    void onBookmarkRemove(Bookmark bookmark);

}
