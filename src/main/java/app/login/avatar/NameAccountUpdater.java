/*
 * Account update predicate that writes the user name currently held by CompleteUserNameActivity
 * into the account and always returns true, whatever the name is.
 */
package app.login.avatar;

import com.elnoren.mobile.login.ui.CompleteUserNameActivity;
import com.elnoren.study.account.model.Account;

import app.account.AccountPredicate;

public class NameAccountUpdater implements AccountPredicate {
    public final CompleteUserNameActivity activity;

    public NameAccountUpdater(CompleteUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Account account) {
        account.setName(CompleteUserNameActivity.getUserName(activity));
        return true;
    }
}
