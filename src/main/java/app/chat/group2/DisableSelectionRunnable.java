/*
 * Runnable that turns selection back on for the chat activity's list view by passing false to
 * setDisableSelection.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;

// 恢复列表的可选择状态
public class DisableSelectionRunnable implements Runnable {
    private final ChattingActivity activity;

    public DisableSelectionRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatListView.setDisableSelection(false);
    }
}
