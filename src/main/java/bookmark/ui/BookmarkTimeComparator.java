/*
 * Orders bookmarks newest first: a larger insert time sorts earlier, and equal times compare as 0.
 */
package bookmark.ui;

import com.elnoren.mobile.bookmark.Bookmark;

import java.util.Comparator;

public class BookmarkTimeComparator implements Comparator<Bookmark> {
    public final ContainerTargetFragment owner;

    public BookmarkTimeComparator(ContainerTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Bookmark b1, Bookmark b2) {
        if (b1.getInsertTime() > b2.getInsertTime()) {
            return -1;
        }
        if (b1.getInsertTime() < b2.getInsertTime()) {
            return 1;
        }
        return 0;
    }
}
