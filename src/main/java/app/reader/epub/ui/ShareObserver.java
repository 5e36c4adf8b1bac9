/*
 * When mark data arrives successfully and is not null, asks LabelSyncManager to request labels for
 * the open book, provided ActivityChecker accepts the activity's view model. The request carries
 * the numeric id that BookIdUtils resolves from the book's id string, sent as an empty string when
 * it is 0. It also carries the book's id string and the activity's handler.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.reader.marks.LabelSyncManager;
import app.reader.epub.util.ActivityChecker;
import app.reader.epub.util.BookIdUtils;

import com.elnoren.reader.epub.EpubActivity;

public class ShareObserver implements Observer<Resource2<MarkData>> {
    public final EpubActivity activity;

    public ShareObserver(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<MarkData> resource) {
        if (resource.isSuccess()) {
            MarkData markData = resource.getData();
            if (markData == null) return;
            if (ActivityChecker.isValid(EpubActivity.getViewModel(activity))) {
                long bookId = BookIdUtils.getBookId(activity, EpubActivity.getViewModel(activity).getSession().getBook().getId());
                LabelSyncManager.newInstance(activity).requestLabels(
                        activity,
                        bookId == 0 ? "" : String.valueOf(bookId),
                        EpubActivity.getViewModel(activity).getSession().getBook().getId(),
                        EpubActivity.getHandler(activity));
            }
        }
    }
}
