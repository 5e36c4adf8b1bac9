/*
 * Mirrors token add and remove events from a TokenCompleteTextView into CreateNoticeActivity2's
 * static emailRecipientInput.
 */
package app.notice.ui;

import android.os.Parcelable;

import com.elnoren.email.view.recipients.TokenCompleteTextView;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeEmailRecipientListener implements TokenCompleteTextView.TokenItemCallback<Parcelable> {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeEmailRecipientListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(Parcelable item) {
        // The target is a static field rather than the stored activity, so every instance of this
        // listener feeds the same shared input.
        CreateNoticeActivity2.emailRecipientInput.addItem(item);
    }

    @Override
    public void onItemRemoved(Parcelable item) {
        CreateNoticeActivity2.emailRecipientInput.removeItem(item);
    }
}
