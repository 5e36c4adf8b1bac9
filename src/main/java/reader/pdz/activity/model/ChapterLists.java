/*
 * Pairs a chapter list with a bookmark list; both are null until reset replaces them with new
 * empty lists.
 */
package reader.pdz.activity.model;

import java.util.ArrayList;
import java.util.List;

public class ChapterLists {
    public List<ChapterInfo> chapters;
    public List<ChapterInfo> bookmarks;

    public void reset() {
        this.chapters = new ArrayList<>();
        this.bookmarks = new ArrayList<>();
    }
}
