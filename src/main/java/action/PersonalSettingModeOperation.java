/*
 * Operation that, when run, calls PersonalSettingActivity.applyModeOperation with the fixed
 * argument 1 for the activity given at construction.
 */
package action;

import app.account.Operation;

import com.elnoren.mobile.main.branch.PersonalSettingActivity;

public class PersonalSettingModeOperation implements Operation {

    public final PersonalSettingActivity activity;

    public PersonalSettingModeOperation(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operate() {
        PersonalSettingActivity.applyModeOperation(activity, 1);
    }
}
