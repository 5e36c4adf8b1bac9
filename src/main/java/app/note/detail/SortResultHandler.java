/*
 * Handler that turns sort outcome codes into toasts on GroupListInNoteSortCoverActivity: what 0
 * shows a success message, what 1 shows a failure message, and any other code is ignored. It is
 * built with the no-argument Handler constructor, so messages are handled on the looper of the
 * thread that creates it.
 */
package app.note.detail;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.note.ui.GroupListInNoteSortCoverActivity;

import app.common.util.ToastUtils2;

public class SortResultHandler extends Handler {
    public final GroupListInNoteSortCoverActivity activity;

    public SortResultHandler(GroupListInNoteSortCoverActivity groupListInNoteSortCoverActivity) {
        this.activity = groupListInNoteSortCoverActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ToastUtils2.showMessage(this.activity, "排序成功");
                return;
            case 1:
                ToastUtils2.showMessage(this.activity, "排序失败");
                return;
            default:
                return;
        }
    }
}
