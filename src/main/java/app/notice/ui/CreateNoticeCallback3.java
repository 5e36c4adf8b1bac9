/*
 * Forwards attachment change notifications to the activity it was built with, by calling the
 * activity's static onAttachmentsChanged hook each time onChanged fires.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.note.AttachmentListHolder.AttachmentChangeCallback;

public class CreateNoticeCallback3 implements AttachmentChangeCallback {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeCallback3(final CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        CreateNoticeActivity2.onAttachmentsChanged(activity);
    }
}
