/*
 * Starts a pull of one book's changed marks by handing the same bookId and last-pull time to the
 * label sync and then to the bookmark sync. Each sync is built from the stored application
 * context.
 */
package app.reader.marks;

import android.content.Context;

/**
 * Pulls a book's marks that changed on the server since the last pull: its underlines and notes,
 * and its bookmarks.
 */
public class MarkPullManager {
    public final Context context;

    public MarkPullManager(Context context) {
        // Only the application context is kept, so a manager built from an activity does not keep
        // that activity alive.
        this.context = context.getApplicationContext();
    }

    public static MarkPullManager newInstance(Context context) {
        return new MarkPullManager(context);
    }

    /** updateTime is the time of the last pull, empty when the book's marks were never pulled. */
    public void pullMarks(String bookId, String updateTime) {
        // Labels are asked for before bookmarks. Both calls get the same updateTime and bookId,
        // and null as the final argument.
        LabelSyncManager.newInstance(context).pullLabels(context, updateTime, bookId, null);
        BookmarkSyncManager.create(context).fetchBookmarks(context, updateTime, bookId, null);
    }
}
