package app.group.reply;

import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;

import com.elnoren.study.account.AccountManager;

public class MarkReadRunnable implements Runnable {
    public final ReplyMeFragment2 owner;
    public final int messageId;

    public MarkReadRunnable(ReplyMeFragment2 owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        String url = ApiUrls.delMessageNewsUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), "" + messageId);
        NetworkUtils2.get(url);
    }
}
