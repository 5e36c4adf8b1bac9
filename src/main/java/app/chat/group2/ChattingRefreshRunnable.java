/*
 * Runnable that calls resetFooterPanel on the stored activity's footerFragment when it runs, and
 * holds no other state.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingRefreshRunnable implements Runnable {
    public final ChattingActivity activity;

    public ChattingRefreshRunnable(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }

    @Override
    public void run() {
        activity.footerFragment.resetFooterPanel();
    }
}
