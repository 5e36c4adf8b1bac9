/*
 * Backs a chat history list by adapting a list of ChatMessageItem into ChatRecordItemView rows. If
 * the row's own bind handles the item, getView stops there. Otherwise it fills in the avatar, and
 * the name in non-Chat types, from a sender-id contact cache. A missed sender is looked up through
 * the callback and, if still unknown, loaded later by ContactLoadCallback, which stores the result
 * and redraws. setCallback must run before rows are drawn, because getView calls the callback
 * without a null check.
 */
package app.chat.group2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import chat.info.ChatAdapterCallback;
import chat.info.ChatMessageItem;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRecordAdapter extends BaseAdapter {

    public List<ChatMessageItem> messages;
    public Activity activity;
    public ChatAdapterCallback callback;
    /**
     * Maps sender id to contact. A failed lookup is stored as null, so the key exists but get
     * still returns null.
     */
    public Map<String, ContactPersonInfo> contactCache = new HashMap<>();
    /**
     * When true, avatars get no long-click action and are made non-clickable in getView.
     */
    public boolean selectMode;
    /**
     * Used as the avatar for every row that is not a received message.
     */
    public String ownPicUrl;

    public ChatRecordAdapter(Activity activity, List<ChatMessageItem> messages) {
        this.messages = messages;
        this.activity = activity;
    }

    /**
     * Static accessors let ContactLoadCallback reach the cache and callback from outside the
     * adapter.
     */
    public static ChatAdapterCallback getCallback(ChatRecordAdapter adapter) {
        return adapter.callback;
    }

    public static Map getContactCache(ChatRecordAdapter adapter) {
        return adapter.contactCache;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows instead of failing.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        // Returns the wrapped EMMessage, not the ChatMessageItem, and getItemId is just the
        // position.
        return messages.get(position).message;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every per-message setting below must be set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_his, null);
        }
        ChatRecordItemView recordItemView = (ChatRecordItemView) convertView;
        recordItemView.setChatRecordCallback(callback);
        ChatMessageItem chatMessageItem = messages.get(position);
        EMMessage emMessage = chatMessageItem.message;
        recordItemView.setChoiceModel(selectMode);
        // A true return means the item view has drawn the row itself, and avatar handling is
        // skipped.
        if (recordItemView.bind(chatMessageItem)) {
            return convertView;
        }
        // Clears a long-click listener left over from the row's previous use before one may be
        // added again.
        recordItemView.avatarView.setOnLongClickListener(null);
        if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
            callback.removeById(emMessage.getMsgId());
            if (emMessage.getMsgId().equals(callback.getCurrentUserId())) {
                callback.onRefresh();
            }
            // Example: the first row from sender "u1" finds no entry, so findContact runs. If that
            // returns null, "u1"→null is stored, the avatar is cleared and an async load begins.
            // Once the load delivers a contact, it is cached and the list redraws.
            ContactPersonInfo contact = contactCache.get(emMessage.getFrom());
            if (contact == null) {
                contact = callback.findContact(emMessage.getFrom());
                contactCache.put(emMessage.getFrom(), contact);
            }
            callback.onTitleChanged(emMessage.getFrom());
            if (contact != null) {
                // The sender's display name is set only when the chat type is not one-to-one Chat.
                if (emMessage.getChatType() != EMMessage.ChatType.Chat) {
                    recordItemView.setUserName(contact.getShowName(activity));
                }
                recordItemView.setPicUrl(contact.getPic());
                if (!selectMode) {
                    recordItemView.avatarView.setOnLongClickListener(new ContactLongClickListener(this, emMessage, contact));
                }
            } else {
                // With no contact yet, the avatar is reset to null so a recycled row does not show
                // another sender's picture.
                recordItemView.setPicUrl(null);
                callback.onDataLoaded(emMessage.getFrom(), new ContactLoadCallback(this, emMessage));
            }
        } else {
            recordItemView.setPicUrl(ownPicUrl);
        }
        // Runs after the long-click setup, so select mode always ends with the avatar unclickable.
        if (selectMode) {
            recordItemView.avatarView.setLongClickable(false);
            recordItemView.avatarView.setClickable(false);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /** The rows are read again from the conversation, e.g. after a message was deleted. */
    public void refresh() {
        callback.onRefresh();
    }

    /** Read receipts came in: the rows are drawn again with their read state. */
    public void refreshReadStatus() {
        notifyDataSetChanged();
    }

    public void setCallback(ChatAdapterCallback callback) {
        this.callback = callback;
    }

    public void setOwnPicUrl(String url) {
        this.ownPicUrl = url;
    }

    /**
     * Only stores the flag; rows reflect it after the next notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Replaces only senders already in the cache, including ones stored as null. An unseen uid is
     * ignored until a row for it is drawn.
     */
    public void updateContact(ContactPersonInfo contact) {
        if (contactCache.containsKey(contact.getUid())) {
            contactCache.put(contact.getUid(), contact);
        }
    }
}
