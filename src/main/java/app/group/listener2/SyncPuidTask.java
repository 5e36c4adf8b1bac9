/*
 * Runnable that sends a request to the URL built by ApiUrls.delMessageNewsUrl from the current
 * account's puid and this task's id.
 */
package app.group.listener2;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.study.account.AccountManager;

public class SyncPuidTask implements Runnable {

    public final ReplyMeFragment2 owner;

    public final int id;

    public SyncPuidTask(ReplyMeFragment2 owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        // The id becomes text through string concatenation, and the request's return value is not
        // used.
        NetworkUtils2.request(ApiUrls.delMessageNewsUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), "" + id));
    }
}
