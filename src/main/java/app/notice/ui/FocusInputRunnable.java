/*
 * Decides, when run, whether the create-notice screen hides the soft keyboard or focuses an input
 * and shows the keyboard, checking the activity's state in a fixed order of priority.
 */
package app.notice.ui;

import app.common.util.ImageLoader;
import app.datalist.IntentExtras;
import app.search.KeyboardUtils;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class FocusInputRunnable implements Runnable {
    public final CreateNoticeActivity2 activity;

    public FocusInputRunnable(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An upload in progress, an open dialog or an invalid notice always hides the keyboard,
        // before input mode or mode are read.
        if (activity.uploadTask != null || activity.dialog != null || !activity.isValidNotice()) {
            ImageLoader.hideSoftInput(activity.context, activity.titleInput);
        } else if (activity.getInputMode() == 1) {
            activity.titleInput.requestFocus();
            KeyboardUtils.showSoftInput(activity.binding.views.input);
        } else if (activity.mode == IntentExtras.code36) {
            ImageLoader.hideSoftInput(activity.context, activity.titleInput);
        } else {
            activity.binding.views.input.setFocusable(true);
            KeyboardUtils.showSoftInput(activity.binding.views.input);
        }
    }
}
