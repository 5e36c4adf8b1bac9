/*
 * Long-press handler that shows the bound contact's info through the ChatRecordAdapter callback,
 * unless the message came from "course_user_id".
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMMessage;

// long-press on a sender that is not the course user
public class ContactLongClickListener implements View.OnLongClickListener {
    private final ChatRecordAdapter listener;
    private final EMMessage message;
    private final ContactPersonInfo contact;

    public ContactLongClickListener(ChatRecordAdapter listener, EMMessage message, ContactPersonInfo contact) {
        this.listener = listener;
        this.message = message;
        this.contact = contact;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press; false leaves it unhandled, so the view's other
        // handling may still run.
        if (!"course_user_id".equals(message.getFrom())) {
            ChatRecordAdapter.getCallback(listener).showContactInfo(contact);
            return true;
        }
        return false;
    }
}
