/*
 * Account update predicate that copies the activity's current invite code into the account and
 * always returns true. The activity is reached through the owning task.
 */
package app.login.avatar;

import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.study.account.model.Account;

import app.account.AccountPredicate;

public class InviteCodeUpdater implements AccountPredicate {
    public final InviteCodeValidateTask task;

    public InviteCodeUpdater(InviteCodeValidateTask task) {
        this.task = task;
    }

    @Override
    public boolean test(Account account) {
        account.setInvitecode(CompleteValueActivity.getInviteCode(task.activity));
        return true;
    }
}
