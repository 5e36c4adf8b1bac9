/*
 * Mirrors token add and remove events from a TokenCompleteTextView into CreateNoticeActivity2's
 * static recipientInput.
 */
package app.notice.ui;

import android.os.Parcelable;

import com.elnoren.email.view.recipients.TokenCompleteTextView;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeRecipientListener implements TokenCompleteTextView.TokenItemCallback<Parcelable> {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeRecipientListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(Parcelable item) {
        // The target is a static field, so every instance of this listener feeds one shared input
        // and the stored activity plays no part in it.
        CreateNoticeActivity2.recipientInput.addItem(item);
    }

    @Override
    public void onItemRemoved(Parcelable item) {
        CreateNoticeActivity2.recipientInput.removeItem(item);
    }
}
