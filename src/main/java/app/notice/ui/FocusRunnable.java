/*
 * Runnable that makes the message input in CreateNoticeActivity2's header focusable and then shows
 * the soft keyboard for it.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.search.KeyboardUtils;

public class FocusRunnable implements Runnable {
    public final CreateNoticeActivity2 activity;

    public FocusRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focusability is switched on first, so the input can take focus when the keyboard is
        // requested for it.
        activity.binding.headerBinding.messageInput.setFocusable(true);
        KeyboardUtils.showKeyboard(activity.binding.headerBinding.messageInput);
    }
}
