/*
 * Account predicate whose test writes the dwcode of the supplied InviteCode into the account's
 * invite code and always returns true. InviteCodeVerifyObserver hands it to
 * AccountManager.requestAccountUpdate after a successful verification.
 */
package app.invitecode;

import app.account.AccountPredicate;

import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.study.account.model.Account;

public class InviteCodeAccountUpdater implements AccountPredicate {

    public final InviteCodeVerifyObserver outer;
    public final InviteCode inviteCode;

    public InviteCodeAccountUpdater(InviteCodeVerifyObserver outer, InviteCode inviteCode) {
        this.outer = outer;
        this.inviteCode = inviteCode;
    }

    @Override
    public boolean test(Account account) {
        account.setInvitecode(inviteCode.getDwcode());
        return true;
    }
}
