/*
 * Joins a chat group on a background thread, then saves a welcome message from the current account
 * addressed to that group. The outcome is posted to the fragment's refresh handler.
 */
package app.group.listener2;

import com.elnoren.study.account.AccountManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import app.chat.group.ChatManager;
import app.study.main.group.topic.TopicListFragment2;
import chat.text.InitMessageHelper;

public class JoinGroupThread extends Thread {
    public final String groupId;
    public final TopicListFragment2 fragment;

    public JoinGroupThread(TopicListFragment2 topicListFragment, String groupId) {
        this.fragment = topicListFragment;
        this.groupId = groupId;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // success becomes true only after the join and the message save both complete; a chat SDK
        // exception leaves it false and keeps the exception's message.
        boolean success = false;
        String errMsg = "";
        try {
            EMClient.getInstance().groupManager().joinGroup(this.groupId);
            EMMessage iMsg = InitMessageHelper.createWelcomeMessage();
            iMsg.setFrom(AccountManager.getInstance().getCurrentAccount().getUid());
            iMsg.setTo(this.groupId);
            ChatManager.saveMessage(iMsg);
            success = true;
        } catch (HyphenateException e) {
            e.printStackTrace();
            errMsg = e.getMessage();
        }
        // After either path the outcome is posted to the handler; on success errMsg stays empty.
        TopicListFragment2.getRefreshHandler(this.fragment).post(new ShowMessageRunnable(this, errMsg, success));
    }
}
