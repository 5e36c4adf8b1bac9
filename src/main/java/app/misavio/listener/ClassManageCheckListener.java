/*
 * Switch listener for the class management info screen. Each checked-state change, on or off, goes
 * to the activity's static onSwitchChanged, which is not given the button or its new state.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

public class ClassManageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClassManageInfoActivity activity;

    public ClassManageCheckListener(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The same call is made for both states, so onSwitchChanged must read the switch itself if
        // it needs the value.
        ClassManageInfoActivity.onSwitchChanged(activity);
    }
}
