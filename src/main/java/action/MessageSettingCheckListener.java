/*
 * When a checkbox changes, saves the new-message setting for the current account and shows a toast
 * that matches the new state.
 */
package action;

import android.widget.CompoundButton;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.branch.MessageSettingActivity;
import com.elnoren.study.account.AccountManager;

public class MessageSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MessageSettingActivity activity;

    public MessageSettingCheckListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked becomes 1 and unchecked becomes 0. The value goes into the shared static field
        // before it is written, so readers of SettingPreferences.state see the latest value.
        SettingPreferences.state = (isChecked ? 1 : 0);
        // The key is the new-message prefix plus the current account's uid. For uid 42 it is
        // "newMsgState_42", so each account keeps its own setting.
        SettingPreferences.putSettingValue(MessageSettingActivity.getActivityContext(activity), SettingPreferences.newMsgKeyPrefix
                + AccountManager.getInstance().getCurrentAccount().getUid(), SettingPreferences.state);
        String text = isChecked ? activity.getString(R.string.setting_checkbox_tip_open)
                : activity.getString(R.string.setting_checkbox_tip_close);
        ToastUtils2.showToast(MessageSettingActivity.getActivityContext(activity), text);
    }
}
