/*
 * Operation that, when run, hands control to PersonalSettingActivity.performOperation for the
 * activity given at construction.
 */
package action;

import app.account.Operation;

import com.elnoren.mobile.main.branch.PersonalSettingActivity;

public class PersonalSettingCallback implements Operation {

    public final PersonalSettingActivity activity;

    public PersonalSettingCallback(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operate() {
        PersonalSettingActivity.performOperation(activity);
    }
}
