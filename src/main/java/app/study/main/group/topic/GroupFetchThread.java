package app.study.main.group.topic;

import app.chat.group.ChatManager;
import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMGroup;

/**
 * After the group's chat was made: looks the chat group up off the main thread, then, on the main
 * thread, asks whether to add members when the user is in it, or opens the chat otherwise.
 */
public class GroupFetchThread extends Thread {

    public final TopicListFragment2 owner;
    public final String groupChatId;

    public GroupFetchThread(TopicListFragment2 owner, String groupChatId) {
        this.owner = owner;
        this.groupChatId = groupChatId;
    }

    @Override
    public void run() {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        final EMGroup chatGroup = ChatManager.getGroupIfMember(groupChatId, uid);
        TopicListFragment2.getRefreshHandler(owner).post(new Runnable() {
            @Override
            public void run() {
                if (owner.isFinishing()) {
                    return;
                }
                if (chatGroup != null) {
                    TopicListFragment2.accessShowAddMemberDialog(owner, groupChatId);
                } else {
                    TopicListFragment2.accessOpenGroupChat(owner, groupChatId);
                }
            }
        });
    }
}
