/*
 * Deferred operation that ResBookmarkHandler builds to store a bookmark locally. On success it
 * shows a toast, tells the page the bookmark now has status 2, and broadcasts a list change. On
 * failure it only shows an error toast.
 */
package app.jsbridge.handler;

import app.account.Operation;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.bookmark.Bookmark;

public class AddBookmarkCallback implements Operation {

    public final ResBookmarkHandler handler;
    public final Bookmark bookmark;

    public AddBookmarkCallback(ResBookmarkHandler handler, Bookmark bookmark) {
        this.handler = handler;
        this.bookmark = bookmark;
    }

    @Override
    public void operate() {
        long id = ResBookmarkHandler.getBookmarkDao(handler).insert(bookmark);
        // A positive id from insert counts as success; zero or a negative id counts as failure.
        if (id > 0) {
            ToastUtils2.show(handler.activity, handler.activity.getString(R.string.bookmark_local_add_success));
            handler.triggerJs(handler.getName(), "{\"status\":2}");
            handler.notifyBookmarkListChanged();
        } else {
            ToastUtils2.show(handler.activity, handler.activity.getString(R.string.bookmark_local_add_error));
        }
    }
}
