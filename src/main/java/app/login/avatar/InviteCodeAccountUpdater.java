/*
 * Account update step that copies the dwcode of an InviteCode onto the account's invitecode field
 * and returns true to accept the change.
 */
package app.login.avatar;

import app.account.AccountPredicate;

import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.study.account.model.Account;

public class InviteCodeAccountUpdater implements AccountPredicate {

    /**
     * Kept from construction but never read by test.
     */
    public final InviteCodeResultObserver observer;
    public final InviteCode inviteCode;

    public InviteCodeAccountUpdater(InviteCodeResultObserver observer, InviteCode inviteCode) {
        this.observer = observer;
        this.inviteCode = inviteCode;
    }

    @Override
    public boolean test(Account account) {
        account.setInvitecode(inviteCode.getDwcode());
        return true;
    }
}
