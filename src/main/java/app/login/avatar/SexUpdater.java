/*
 * Copies the sex of the source account onto each account passed to test, and always returns true.
 * The owner fragment is kept but not read here.
 */
package app.login.avatar;

import app.account.AccountPredicate;

import com.elnoren.study.account.model.Account;

public class SexUpdater implements AccountPredicate {
    public final PersonProfileFragment owner;
    public final Account source;

    public SexUpdater(PersonProfileFragment owner, Account source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public boolean test(Account account) {
        account.setSex(source.getSex());
        return true;
    }
}
