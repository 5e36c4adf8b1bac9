/*
 * Sends every attachment and then every message body to each target conversation, off the main
 * thread, and reports one result code. For group targets it first refreshes the group from the
 * server, falling back to the local cache. It also checks whether the group exists and whether a
 * non-owner may post to it. Problems with one target end the whole task only when it is the sole
 * target; with several targets the problem target is skipped. Sends are spaced by a fixed pause.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;
import java.util.List;

import app.common.task.TaskCallback;

public class SendContentTask extends AsyncTask<Void, Integer, Integer> {
    public final ChatSendManager sender;
    public final List conversations;
    public final List attachments;
    public final List messages;
    public final TaskCallback callback;

    public SendContentTask(ChatSendManager sender, List conversations, List attachments, List messages, TaskCallback callback) {
        this.sender = sender;
        this.conversations = conversations;
        this.attachments = attachments;
        this.messages = messages;
        this.callback = callback;
    }

    @Override
    public Integer doInBackground(Void... params) {
        ChatSendManager sender = this.sender;
        // Chooses between stopping the task on a problem target (one target) and skipping that
        // target (several targets).
        boolean multiple = this.conversations.size() > 1;
        boolean allSent = true;
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        Iterator conversationIterator = this.conversations.iterator();

        // The nested loops exit only through the returns below; each continue goes back to the
        // next conversation.
        while(true) {
            while(true) {
                while(true) {
                    ConversationInfo conversation;
                    boolean sent;
                    Iterator itemIterator;
                    while(conversationIterator.hasNext()) {
                        conversation = (ConversationInfo)conversationIterator.next();
                        int result;
                        if (conversation.getType() == 2 || conversation.getType() == 11) {
                            EMGroup group = null;

                            // A server failure leaves group null, so the cached copy is used
                            // instead.
                            try {
                                group = ChatManager.fetchGroup(conversation.getId());
                                ChatManager.cacheGroup(group);
                            } catch (HyphenateException e) {
                                // falls back to the locally cached group below
                            }

                            if (group == null) {
                                group = ChatManager.getCachedGroup(conversation.getId());
                            }

                            // With one target the task ends with GROUP_MISSING; with several, this
                            // target gets nothing and does not count as a failure.
                            if (group == null) {
                                if (!multiple) {
                                    result = ChatSendManager.RESULT_GROUP_MISSING;
                                    return result;
                                }
                                continue;
                            }

                            // The owner can always post; other members are blocked when the group
                            // is silent.
                            if (!group.getOwner().equals(uid) && ChatManager.isSilentGroup(group)) {
                                if (multiple) {
                                    continue;
                                }

                                result = ChatSendManager.RESULT_FORBIDDEN;
                                return result;
                            }
                        }

                        itemIterator = this.attachments.iterator();

                        while(itemIterator.hasNext()) {
                            Attachment attachment = (Attachment)itemIterator.next();
                            sent = sender.sendAttachment(attachment, conversation);
                            if (!sent) {
                                allSent = false;
                            }

                            // Waits 300 ms after each send. For example, 2 conversations with 3
                            // attachments and 1 message make 8 sends, at least 2.4 s in total.
                            SystemClock.sleep(300L);
                        }

                        if (this.messages != null && !this.messages.isEmpty()) {
                            itemIterator = this.messages.iterator();

                            while(itemIterator.hasNext()) {
                                ChatMessageBody body = (ChatMessageBody)itemIterator.next();
                                // Builds a fresh send message for each body and target, so no
                                // message object is shared between conversations.
                                EMMessage message = EMMessage.createSendMessage(body.getType());
                                message.addBody(body.getMessageBody());
                                sent = sender.sendMessage(message, conversation);
                                if (!sent) {
                                    allSent = false;
                                }

                                SystemClock.sleep(300L);
                            }
                        }
                    }

                    // Failed sends give FAILURE; skipped conversations do not.
                    if (!allSent) {
                        return ChatSendManager.RESULT_FAILURE;
                    }

                    return ChatSendManager.RESULT_SUCCESS;
                }
            }
        }
    }

    @Override
    public void onPostExecute(Integer result) {
        if (this.callback != null) {
            this.callback.onPostExecute(result);
        }

    }
}
