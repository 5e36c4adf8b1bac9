/*
 * Builds and sends one EMMessage per message body to each chosen conversation in the background,
 * checking group conversations first, and hands a result code to the callback on the UI thread.
 * After each send it blocks for up to 5 s on the messageBodies monitor, and each send is given a
 * NotifyCallback that holds this task. Result 1 means every send call reported success. Result 2
 * means a send failed or, with a single conversation, the group fetch threw. Codes 6 and 8 are
 * returned only when there is a single conversation.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ChatMessageBody;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import app.common.task.TaskCallback;

/**
 * Sends chat messages to the given conversations after checking their groups.
 */
public class GroupSendTask extends AsyncTask<Void, Integer, Integer> {

    public final ChatSendManager chatSendManager;
    public final List conversations;
    public final List messageBodies;
    public final TaskCallback callback;

    public GroupSendTask(ChatSendManager chatSendManager, List conversations, List messageBodies, TaskCallback callback) {
        this.chatSendManager = chatSendManager;
        this.conversations = conversations;
        this.messageBodies = messageBodies;
        this.callback = callback;
    }

    @Override
    public Integer doInBackground(Void... params) {
        Integer result = 2;
        boolean multiConversation = false;
        if (conversations.size() > 1) {
            multiConversation = true;
        }
        String myUid = AccountManager.getInstance().getCurrentAccount().getUid();
        boolean hasError = false;
        // Check groups.
        for (Object object : conversations) {
            ConversationInfo info = (ConversationInfo) object;
            if (info.getType() == 2 || info.getType() == 11) {
                try {
                    // Unlike GroupCheckTask, a fetched group is not written to the cache. The
                    // cache is read only when the fetch returns null, not when it throws.
                    EMGroup group = ChatManager.fetchGroup(info.getId());
                    if (group == null) {
                        group = ChatManager.getCachedGroup(info.getId());
                    }
                    if (group != null && !group.getOwner().equals(myUid)) {
                        boolean isSilentGroup = ChatManager.isSilentGroup(group);
                        if (isSilentGroup) {
                            if (!multiConversation) {
                                result = 6;
                                return result;
                            }
                            continue;
                        }
                    }
                    // With several conversations, a group that cannot be found is not skipped:
                    // control falls through and the bodies are still sent to that conversation.
                    if (group == null) {
                        if (!multiConversation) {
                            result = 8;
                            return result;
                        }
                    }
                } catch (HyphenateException e) {
                    // A thrown fetch ends a single-conversation send with result 2; otherwise only
                    // this conversation is skipped.
                    if (!multiConversation) {
                        result = 2;
                        return result;
                    }
                    continue;
                }
            }

            for (Object bodyObject : messageBodies) {
                ChatMessageBody chatMessageBody = (ChatMessageBody) bodyObject;
                EMMessage message = EMMessage.createSendMessage(chatMessageBody.getType());
                message.addBody(chatMessageBody.getMessageBody());
                // A new NotifyCallback is made for each message, and all of them refer to this
                // same task.
                NotifyCallback callback = new NotifyCallback(this);
                boolean sendResult = chatSendManager.sendMessage(message, info, callback);
                if (!sendResult) {
                    hasError = true;
                }
                // Waits up to 5000 ms; a notify on messageBodies ends the wait sooner.
                waitNotify(5 * 1000);
            }

        }
        return hasError ? 2 : 1;
    }

    /**
     * Uses the messageBodies list as the monitor, so any wake-up must synchronize on that same
     * list. An interrupt is printed and swallowed, and sending carries on with the next message.
     */
    private void waitNotify(long millis) {
        try {
            synchronized (messageBodies) {
                messageBodies.wait(millis);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(Integer integer) {
        if (callback != null) {
            callback.onPostExecute(integer);
        }
    }

}
