/*
 * Sends every attachment to each chosen conversation on a background thread, checking group
 * conversations first, and hands an integer result code to the callback on the UI thread. For
 * group types the group is fetched from the server and cached, or read from the cache when the
 * fetch fails. With one conversation, a blocked group ends the task with code 6 (silent group) or
 * 8 (group not found). With several conversations, that conversation is skipped and the rest
 * continue.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import app.common.task.TaskCallback;

/**
 * Sends attachments to the given conversations after checking their groups.
 */
public class GroupCheckTask extends AsyncTask<Void, Integer, Integer> {

    public final ChatSendManager chatSendManager;
    public final List conversations;
    public final List attachments;
    public final TaskCallback callback;

    public GroupCheckTask(ChatSendManager chatSendManager, List conversations, List attachments, TaskCallback callback) {
        this.chatSendManager = chatSendManager;
        this.conversations = conversations;
        this.attachments = attachments;
        this.callback = callback;
    }

    @Override
    public Integer doInBackground(Void... params) {
        Integer result = 2;
        boolean multiConversation = false;
        // Multi mode decides whether a blocked group aborts the whole task or is just skipped.
        if (conversations.size() > 1) {
            multiConversation = true;
        }
        String myUid = AccountManager.getInstance().getCurrentAccount().getUid();
        boolean hasError = false;
        // Check groups.
        for (Object object : conversations) {
            ConversationInfo info = (ConversationInfo) object;
            // Only conversation types 2 and 11 are group-checked; other types go straight to
            // sending.
            if (info.getType() == 2 || info.getType() == 11) {
                EMGroup group = null;
                try {
                    // A failed fetch is swallowed, leaving group null, so the cache lookup below
                    // becomes the fallback.
                    group = ChatManager.fetchGroup(info.getId());
                    ChatManager.cacheGroup(group);
                } catch (HyphenateException ignored){
                }
                if (group == null) {
                    group = ChatManager.getCachedGroup(info.getId());
                }
                // The group's owner is never blocked by silence.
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
                if (group == null) {
                    if (!multiConversation) {
                        result = 8;
                        return result;
                    }
                    continue;
                }
            }

            for (Object attachmentObject : attachments) {
                Attachment attachment = (Attachment) attachmentObject;
                boolean sendResult = chatSendManager.sendAttachment(attachment, info);
                if (!sendResult) {
                    hasError = true;
                }
                // Pauses 200 ms after each attachment, so N attachments to one conversation take
                // at least N × 200 ms.
                SystemClock.sleep(200);
            }

        }
        // Skipped conversations do not count as errors: if every conversation is skipped, the
        // result is still 1.
        return hasError ? 2 : 1;
    }

    @Override
    public void onPostExecute(Integer integer) {
        if (callback != null) {
            callback.onPostExecute(integer);
        }
    }

}
