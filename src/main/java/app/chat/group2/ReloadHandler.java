/*
 * Handler that refreshes the class-manage fragment's data when a message's what field is 1, and
 * ignores every other message.
 */
package app.chat.group2;

import android.os.Handler;
import android.os.Message;

public class ReloadHandler extends Handler {

    public final ClazzManageFragment fragment;

    public ReloadHandler(ClazzManageFragment groupManageFragment) {
        fragment = groupManageFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.refreshData();
        }
    }
}
