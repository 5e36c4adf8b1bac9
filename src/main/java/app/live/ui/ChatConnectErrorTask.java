/*
 * Runnable that shows the chat connection error toast, using the host context taken from the
 * fragment given at construction.
 */
package app.live.ui;

import com.elnoren.mobile.R;

import app.common.util.ToastUtils2;

public class ChatConnectErrorTask implements Runnable {
    public final LiveCximFragment panel;

    public ChatConnectErrorTask(LiveCximFragment liveCximFragment) {
        panel = liveCximFragment;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(LiveCximFragment.getHostContext(panel), R.string.tip_connect_chat_error);
    }
}
