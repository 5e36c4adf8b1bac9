/*
 * An account predicate used by the certify-refresh handler. When tested, it writes the stored
 * certify status onto the given account and always accepts that account.
 */
package app.jsbridge.handler;

import app.account.AccountPredicate;

import com.elnoren.study.account.model.Account;

public class AccountCertifyFilter implements AccountPredicate {
    public final RefreshCertifyHandler owner;
    public final int certifyStatus;

    public AccountCertifyFilter(RefreshCertifyHandler refreshCertifyHandler, int certifyStatus) {
        this.owner = refreshCertifyHandler;
        this.certifyStatus = certifyStatus;
    }

    @Override
    public boolean test(Account account) {
        account.setIsCertify(this.certifyStatus);
        return true;
    }
}
