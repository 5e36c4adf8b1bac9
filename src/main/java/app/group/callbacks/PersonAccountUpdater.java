/*
 * Writes a newly verified phone number or email into both the edit activity's user info and the
 * stored Account, acting as an AccountPredicate for the account layer. Edit type 2 means phone,
 * and any other type is treated as email. test returns true on both paths.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;
import com.elnoren.study.account.model.Account;

import app.account.AccountPredicate;

/**
 * 更新账户的手机号码或者邮箱信息
 */
public class PersonAccountUpdater implements AccountPredicate {
    public final PersonEmailPhoneEditActivity activity;
    public final String value;

    public PersonAccountUpdater(PersonEmailPhoneEditActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public boolean test(Account account) {
        // Both copies are set so the screen's user info and the saved account hold the same value.
        if (PersonEmailPhoneEditActivity.getEditType(activity) == 2) {
            PersonEmailPhoneEditActivity.getUserInfo(activity).setPhone(value);
            account.setPhone(value);
        } else {
            PersonEmailPhoneEditActivity.getUserInfo(activity).setEmail(value);
            account.setEmail(value);
        }
        return true;
    }
}
