/*
 * Background thread that looks up a chat group by the given id and the current account's uid. It
 * then posts the outcome, wrapped in a GroupJoinRunnable, to the topic list fragment's refresh
 * handler.
 */
package app.group.listener2;

import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMGroup;

import app.chat.group.ChatManager;
import app.study.main.group.topic.TopicListFragment2;

public class GroupFetchThread extends Thread {

    public final TopicListFragment2 owner;

    public final String groupId;

    public GroupFetchThread(TopicListFragment2 fragment, String groupId) {
        owner = fragment;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        EMGroup group = ChatManager.getGroupIfMember(groupId, uid);
        // The lookup stays on this thread, and the result is handed to the handler so the
        // follow-up runs on the handler's thread.
        TopicListFragment2.getRefreshHandler(owner).post(new GroupJoinRunnable(this, group));
    }
}
