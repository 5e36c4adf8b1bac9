/*
 * Account update predicate that sets the account picture to the upload result's message payload
 * and always returns true.
 */
package app.login.avatar;

import com.elnoren.study.account.model.Account;
import com.fanzhou.to.TMsg;

import app.account.AccountPredicate;

public class PicAccountUpdater implements AccountPredicate {
    public final PhotoUploadTask task;
    public final TMsg msg;

    public PicAccountUpdater(PhotoUploadTask task, TMsg msg) {
        this.task = task;
        this.msg = msg;
    }

    @Override
    public boolean test(Account account) {
        // The payload must be a String or null, otherwise the cast throws.
        account.setPic((String) msg.getMsg());
        return true;
    }
}
