/*
 * Reacts to a successful MarkData resource that carries data. If ActivityChecker still reports the
 * view model as active, it fetches the book's bookmarks through BookmarkSyncManager and hands the
 * results to the activity's sync callback.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.reader.marks.BookmarkSyncManager;
import app.reader.epub.util.ActivityChecker;
import app.reader.epub.util.BookIdUtils;

import com.elnoren.reader.epub.EpubActivity;

public class ProgressSyncObserver implements Observer<Resource2<MarkData>> {
    public final EpubActivity activity;

    public ProgressSyncObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkData> resource) {
        if (resource.isSuccess() && resource.getData() != null) {
            if (ActivityChecker.isActive(EpubActivity.getViewModel(activity))) {
                // The session's book id is converted by BookIdUtils; a result of 0 is sent as an
                // empty string (e.g. 0 becomes "", 42 becomes "42"), and the session's own id is
                // passed as well.
                long bookId = BookIdUtils.getBookId(activity, EpubActivity.getViewModel(activity).getSession().getBook().getId());
                BookmarkSyncManager.create(activity)
                        .fetchBookmarks(activity, bookId == 0 ? "" : String.valueOf(bookId),
                                EpubActivity.getViewModel(activity).getSession().getBook().getId(),
                                EpubActivity.getSyncCallback(activity));
            }
        }
    }
}
