/*
 * Runnable that asks the server to delete one message for the current account, using the account's
 * puid. ReplyMeFragment starts it on a new thread, so the network call stays off the UI thread.
 */
package app.group.reply;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.study.account.AccountManager;

public class DeleteMessageTask implements Runnable {
    public final ReplyMeFragment fragment;
    public final int msgId;

    public DeleteMessageTask(ReplyMeFragment fragment, int msgId) {
        this.fragment = fragment;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String url = ApiUrls.delMessageNewsUrl(uid, msgId + "");
        NetworkUtils2.get(url);
    }
}
