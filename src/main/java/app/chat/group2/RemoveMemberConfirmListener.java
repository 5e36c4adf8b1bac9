/*
 * Handles the confirm button of a removal dialog by passing the contact captured at construction
 * to ConversationGroupDetailActivity.removeMember. It does not look at which button was pressed,
 * and it does not dismiss the dialog itself.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

public class RemoveMemberConfirmListener implements DialogInterface.OnClickListener {
    public final ConversationGroupDetailActivity activity;
    public final ContactPersonInfo person;

    public RemoveMemberConfirmListener(ConversationGroupDetailActivity activity, ContactPersonInfo person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationGroupDetailActivity.removeMember(activity, person);
    }
}
