/*
 * Account update step used by ChangeCodeHandler after a successful code check. It stores the
 * dwcode of the new InviteCode on the given account and always returns true, which accepts the
 * update.
 */
package app.jsbridge.handler;

import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.study.account.model.Account;

import app.account.AccountPredicate;

public class InviteCodeAccountUpdater implements AccountPredicate {
    public final ChangeCodeHandler owner;
    public final InviteCode inviteCode;

    public InviteCodeAccountUpdater(ChangeCodeHandler owner, InviteCode inviteCode) {
        this.owner = owner;
        this.inviteCode = inviteCode;
    }

    @Override
    public boolean test(Account account) {
        account.setInvitecode(inviteCode.getDwcode());
        return true;
    }
}
