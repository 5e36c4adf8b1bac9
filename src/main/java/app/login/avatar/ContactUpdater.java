/*
 * Copies the phone and email of the source account onto each account passed to test, and always
 * returns true. The owner fragment is stored but not read here.
 */
package app.login.avatar;

import app.account.AccountPredicate;

import com.elnoren.study.account.model.Account;

public class ContactUpdater implements AccountPredicate {
    public final PersonProfileFragment owner;
    public final Account source;

    public ContactUpdater(PersonProfileFragment owner, Account source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public boolean test(Account account) {
        account.setPhone(source.getPhone());
        account.setEmail(source.getEmail());
        return true;
    }
}
