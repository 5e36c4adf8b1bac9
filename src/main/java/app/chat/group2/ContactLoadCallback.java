/*
 * Receives the contact loaded for a chat row's sender. It stores the contact in the adapter's
 * cache under the sender id, then redraws the list so getView finds it.
 */
package app.chat.group2;

import app.contacts.FriendActionListener;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMMessage;

public class ContactLoadCallback implements FriendActionListener {
    public final ChatRecordAdapter adapter;
    public final EMMessage message;

    public ContactLoadCallback(ChatRecordAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onSelect(ContactPersonInfo contact) {
        ChatRecordAdapter.getContactCache(this.adapter).put(this.message.getFrom(), contact);
        // The full redraw is what makes getView run again and read the newly cached entry.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClear() {
    }
}
