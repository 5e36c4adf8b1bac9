/*
 * Saves the new-message switch per account and confirms the change with a toast. The shared
 * SettingPreferences.state is updated first, then saved under newMsgKeyPrefix followed by the
 * current account's uid.
 */
package action;

import android.widget.CompoundButton;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.branch.PersonalSettingActivity;
import com.elnoren.study.account.AccountManager;

import app.common.util.ToastUtils2;

public class PersonalSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PersonalSettingActivity activity;

    public PersonalSettingCheckListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingPreferences.state = isChecked ? 1 : 0;
        // The key reads the current account's uid, so an account must be present when the switch
        // changes. A checked switch stores 1 and an unchecked one stores 0.
        SettingPreferences.putSettingValue(PersonalSettingActivity.getHostContext(activity),
                SettingPreferences.newMsgKeyPrefix + AccountManager.getInstance().getCurrentAccount().getUid(),
                SettingPreferences.state);
        String msg;
        if (isChecked) {
            msg = activity.getString(R.string.setting_checkbox_tip_open);
        } else {
            msg = activity.getString(R.string.setting_checkbox_tip_close);
        }
        ToastUtils2.showToast(PersonalSettingActivity.getHostContext(activity), msg);
    }
}
