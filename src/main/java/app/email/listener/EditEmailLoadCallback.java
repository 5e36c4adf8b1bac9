/*
 * Receives the email loaded for the edit screen. It hides the soft keyboard and fills the editor
 * according to the activity's edit mode. It then hides progress and posts a ScrollToTopTask, which
 * scrolls to the top and focuses the body. On failure it only hides progress and logs.
 */
package app.email.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.Email;

import app.email.common.AppLogger;
import app.email.service.EmailLoader;

public class EditEmailLoadCallback implements EmailLoader.EmailLoadCallback {
    public final EditEmailActivity activity;

    public EditEmailLoadCallback(EditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailLoaded(Email emailData) {
        // The keyboard is hidden using the body editor's window token, before any content is
        // filled in.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(EditEmailActivity.
                getBodyEditor(activity).getWindowToken(), 0);
        // A null email skips filling but still hides progress and scrolls to the top.
        if (emailData != null) {
            // Modes 1 and 5 both fill the whole email, but only mode 1 enables sending. Mode 3
            // fills a draft, mode 4 a forward, and any other mode fills nothing.
            if (EditEmailActivity.getEditMode(activity) == 1) {
                EditEmailActivity.fillEmail(activity, emailData);
                EditEmailActivity.setSendEnabled(activity, true);
            } else if (EditEmailActivity.getEditMode(activity) == 3) {
                EditEmailActivity.fillDraft(activity, emailData);
            } else if (EditEmailActivity.getEditMode(activity) == 4) {
                EditEmailActivity.fillForward(activity, emailData);
            } else if (EditEmailActivity.getEditMode(activity) == 5) {
                EditEmailActivity.fillEmail(activity, emailData);
            }
        }
        activity.hideProgress();
        // Posting defers the scroll and focus until the scroll view's queue reaches the task,
        // after the content set above.
        EditEmailActivity.getScrollView(activity).post(new ScrollToTopTask(this));
    }

    @Override
    public void onLoadFailed() {
        activity.hideProgress();
        AppLogger.error("EditEmailActivity.class", "GetEmailDataService Failed");
    }
}
