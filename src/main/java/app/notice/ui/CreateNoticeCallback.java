/*
 * Routes the three choices of the edit-draft popup to one CreateNoticeActivity2. Saving goes
 * through its static saveDraft, giving up finishes the activity, and cancelling does nothing.
 */
package app.notice.ui;

import app.notice.listeners.EditDraftMenuPopup;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeCallback implements EditDraftMenuPopup.EditDraftMenuListener {

    public final CreateNoticeActivity2 activity;

    public CreateNoticeCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }


    @Override
    public void onSaveDraft() {
        CreateNoticeActivity2.saveDraft(activity);
    }

    @Override
    public void onGiveUp() {
        activity.finish();
    }

    /**
     * Cancel leaves the activity open and its content as it was.
     */
    @Override
    public void onCancel() {

    }
}
