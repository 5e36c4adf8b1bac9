/*
 * Applies a contact picked in a friend-selection flow to an open ChattingActivity. It refreshes
 * the input panel, the chat panel and the contact views; a clear event changes nothing.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.contacts.FriendActionListener;

public class ChattingContactCallback implements FriendActionListener {

    public final ChattingActivity activity;

    public ChattingContactCallback(ChattingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClear()
    {

    }

    @Override
    public void onSelect(ContactPersonInfo selectedItem)
    {
        // Set first because the status check on the next line reads it back from the activity.
        activity.contactInfo = selectedItem;
        activity.inputPanel.updateContactStatus(activity.contactInfo.getStatus() == 2);
        activity.chatPanel.setVisibility(View.VISIBLE);
        activity.updateContactViews();
    }
}
