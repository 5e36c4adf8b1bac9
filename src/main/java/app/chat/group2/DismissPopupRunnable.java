/*
 * Closes the activity's popup window. Any exception from dismissing, such as one from a null
 * popup, is caught and only its stack trace is printed.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class DismissPopupRunnable implements Runnable {
    public final ChattingActivity activity;

    public DismissPopupRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
