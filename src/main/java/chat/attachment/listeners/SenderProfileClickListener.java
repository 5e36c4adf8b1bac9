/*
 * Opens the contact card of the sender of the row's message through the row's adapter. The tap
 * does nothing without an adapter or a matching contact.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the profile of the sender of a received message.
 */
@NBSInstrumented
public class SenderProfileClickListener implements View.OnClickListener {
    public final ChatRecordItemView itemView;

    public SenderProfileClickListener(ChatRecordItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unattached rows have no adapter and ignore the tap.
        if (ChatRecordItemView.getAdapter(itemView) != null) {
            ContactPersonInfo contact = ChatRecordItemView.getAdapter(itemView)
                    .findContact(ChatRecordItemView.getMessage(itemView).getFrom());
            // A sender with no known contact opens nothing.
            if (contact != null) {
                ChatRecordItemView.getAdapter(itemView).showContactInfo(contact);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
