/*
 * Warns with a toast when the chat input grows past 99 characters; the text itself is never cut.
 */
package app.group.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.util.ToastUtils2;

/**
 * 消息长度限制监听
 */
public class TextLengthWatcher implements TextWatcher {
    public final GroupChatRoomFragment owner;

    public TextLengthWatcher(GroupChatRoomFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every change, so each edit while the length is still over 99 shows the
        // toast again.
        if (s != null && s.length() > 99) {
            ToastUtils2.showToast(owner.getActivity(), "单条消息不能超过100个字符");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
