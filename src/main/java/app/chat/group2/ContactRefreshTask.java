/*
 * Brings the chat client's login in line with the current account. It logs out when the uid is
 * empty or null, and logs in with that uid otherwise.
 */
package app.chat.group2;

import android.text.TextUtils;

import app.chat.group.CxChatClient;

import com.elnoren.study.account.AccountManager;

public class ContactRefreshTask implements Runnable {
    public final ConversationFragment owner;

    public ContactRefreshTask(ConversationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty treats null and "" alike, so both lead to logout.
        if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentAccount().getUid())) {
            CxChatClient.getInstance(this.owner.activity).logout();
            return;
        }
        CxChatClient.getInstance(this.owner.activity).login(AccountManager.getInstance().getCurrentAccount().getUid());
    }
}
