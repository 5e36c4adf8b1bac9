/*
 * On a successful result, while the session has an open document, stores the located bookmark with
 * its page number. Every value, including nulls and errors, is then forwarded to output.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.EpubViewModel;

/**
 * Passes a bookmark's page number on; a found page number is kept in the document so the panels show it.
 */
public class BookmarkObserver2 implements Observer<Resource2<Object[]>> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public BookmarkObserver2(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<Object[]> value) {
        if (value != null && value.isSuccess() && viewModel.getSession().getDocument() != null) {
            // data[0] must be the Bookmark and data[1] the Integer page number. A copy is added on
            // each success, with no check for an entry already present.
            Bookmark bookmark = (Bookmark) value.getData()[0];
            viewModel.getSession().getDocument().getBookmarks().add(PageBookmark.of(bookmark, (Integer) value.getData()[1]));
        }
        output.setValue(value);
    }
}
