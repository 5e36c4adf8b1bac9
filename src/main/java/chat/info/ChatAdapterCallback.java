/*
 * Contract between a chat message list and its host. Through it the host answers queries about the
 * current user id, contacts, message text and whether the chat is a group chat. The list also uses
 * it to report clicks on URLs and attachments, long presses, revocation, state and title changes,
 * and refresh or data-set changes. All behaviour comes from the implementing class.
 */
package chat.info;

import android.view.View;

import app.contacts.FriendActionListener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMMessage;

public interface ChatAdapterCallback {
    boolean canRevoke(EMMessage message, boolean b);

    String getCurrentUserId();

    ContactPersonInfo findContact(String id);

    void showContactInfo(ContactPersonInfo finalContactInfo);

    void removeById(String uuid);

    void setEditable(boolean b);

    void updateMessageState(EMMessage message, boolean b);

    void onDataLoaded(String from, FriendActionListener  listener);

    String getMessageContent(EMMessage message);

    void onUrlClick(View view, EMMessage message, String domain);

    void onRefresh();

    void notifyDataSetChanged();

    boolean isGroupChat();

    void onAttachmentClick(View view, EMMessage message, Attachment attachment);

    void onGroupNameChanged(String name);

    void onTitleChanged(String title);

    /**
     * The three long-press hooks differ only in payload: the first two receive an Attachment, and
     * onTextLongClick receives the message's text instead.
     */
    void onItemLongClick(View view, EMMessage message, Attachment attachment);

    void onRecordLongClick(View view, EMMessage message, Attachment attachment);
    void onTextLongClick(View view, EMMessage message, String text);
}
