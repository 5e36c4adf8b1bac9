/*
 * Deletes a bookmark through the host handler's bookmark DAO using a JSON string. On success it
 * shows a toast, sends {"status":1} to the page under the host's name and refreshes the bookmark
 * list; otherwise it only shows an error toast.
 */
package app.jsbridge.handler;

import app.account.Operation;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class BookmarkDeleteOperation implements Operation {

    public final ResBookmarkHandler host;
    public final String json;

    public BookmarkDeleteOperation(ResBookmarkHandler host, String json) {
        this.host = host;
        this.json = json;
    }

    @Override
    public void operate() {
        // The DAO returns a row count. Zero means nothing matched, so only the error branch runs.
        int rows = ResBookmarkHandler.getBookmarkDao(this.host).delete(json);
        if (rows > 0) {
            ToastUtils2.showToast(this.host.activity, this.host.activity.getString(R.string.bookmark_local_delete_success));
            this.host.triggerJs(this.host.getName(), "{\"status\":1}");
            this.host.notifyBookmarkListChanged();
        } else {
            ToastUtils2.showToast(this.host.activity, this.host.activity.getString(R.string.bookmark_local_delete_error));
        }
    }
}
