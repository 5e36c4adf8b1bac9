/*
 * A test run against the current account, which SaveAccountTask uses to decide whether to persist
 * it.
 */
package app.account;

import com.elnoren.study.account.model.Account;

public interface AccountPredicate {
    boolean test(Account account);
}
