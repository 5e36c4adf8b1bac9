/*
 * Handler that refreshes the activity's content list when it receives message code 1 and ignores
 * any other code.
 */
package app.opds.view;

import android.os.Handler;
import android.os.Message;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

public class RefreshHandler extends Handler {
    public final OpdsSiteActivity activity;

    public RefreshHandler(OpdsSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.contentAdapter.notifyDataSetChanged();
        }
    }
}
