/*
 * Whenever the switch changes, asks the activity's setting loader to load a page with 1 for on and
 * 0 for off.
 */
package action;

import android.widget.CompoundButton;

import com.elnoren.mobile.main.branch.MessageSettingActivity;

public class MessageSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MessageSettingActivity activity;

    public MessageSettingSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Loads with the application context rather than the activity.
        MessageSettingActivity.getSettingLoader(activity).loadPage(activity.getApplicationContext(), isChecked ? 1 : 0);
    }


}
