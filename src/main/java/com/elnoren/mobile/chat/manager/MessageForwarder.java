/*
 * Sends attachments through the inherited chat send logic to the conversations set on it, and
 * tells a listener only when the send reports success.
 */
package com.elnoren.mobile.chat.manager;

import android.content.Context;

import app.chat.group.ChatSendManager;
import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;

import java.util.List;

/**
 * Sends attachments to one or several chats, as the chat send manager does; the listener hears
 * when they were sent.
 */
public class MessageForwarder extends ChatSendManager {

    public interface OnForwardListener {
        void onSuccess();
    }

    public MessageForwarder(Context context) {
        super(context);
    }

    public void setConversationList(List<ConversationInfo> conversationList) {
        // The inherited list is emptied first, so only the given conversations receive the next
        // forward.
        conversations.clear();
        addConversations(conversationList);
    }

    public boolean forward(List<Attachment> attachments, final OnForwardListener listener) {
        return sendAttachments(attachments, new BaseAsyncTask() {
            @Override
            public void onPostExecute(Object result) {
                // The boxed success code is compared with equals, so a null or non-Integer result
                // counts as failure and the listener is not called.
                if (listener != null && Integer.valueOf(RESULT_SUCCESS).equals(result)) {
                    listener.onSuccess();
                }
            }
        });
    }
}
