/*
 * Answers the create-draft popup for one CreateNoticeActivity2, with the same actions as the
 * edit-draft callback: save through saveDraft, finish on give-up, ignore cancel.
 */
package app.notice.ui;

import app.notice.listeners.CreateDraftMenuPopup;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeCallback2 implements CreateDraftMenuPopup.CreateDraftMenuListener {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeCallback2(CreateNoticeActivity2 activity) {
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
     * Cancelling only closes the menu choice and leaves the activity unchanged.
     */
    @Override
    public void onCancel() {

    }
}
