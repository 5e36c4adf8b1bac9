package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;

/**
 * Closes the chat activity's progress dialog only when one exists and is showing, so posting it
 * when there is no dialog does nothing.
 */
public class DismissDialogRunnable3 implements Runnable {
    public final ChattingActivity activity;

    public DismissDialogRunnable3(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ChattingActivity.getProgressDialog(activity) != null && ChattingActivity.getProgressDialog(activity).isShowing()) {
            ChattingActivity.getProgressDialog(activity).dismiss();
        }
    }

}
