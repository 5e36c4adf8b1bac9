/*
 * Mirrors an edited phone number or email into both the edit screen's account info and the account
 * passed to test(), choosing the field from the screen's edit type.
 */
package app.group.callbacks;

import app.account.AccountPredicate;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;
import com.elnoren.study.account.model.Account;

public class AccountFieldUpdater implements AccountPredicate {
    public final PersonEmailPhoneEditActivity.EditCallback holder;
    public final String value;

    public AccountFieldUpdater(PersonEmailPhoneEditActivity.EditCallback holder, String value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public boolean test(Account account) {
        // Edit type 2 selects the phone field, and every other edit type falls through to email,
        // so an unexpected type is written as an email.
        if (PersonEmailPhoneEditActivity.getEditType(this.holder.activity) == 2) {
            PersonEmailPhoneEditActivity.getAccountInfo(this.holder.activity).setPhone(this.value);
            account.setPhone(value);
        } else {
            PersonEmailPhoneEditActivity.getAccountInfo(this.holder.activity).setEmail(this.value);
            account.setEmail(value);
        }
        // Always returns true, because the field write cannot fail here.
        return true;
    }
}
