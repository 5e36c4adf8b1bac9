/*
 * Forwards every checked-state change of a compound button to the class info activity's toggle
 * handler. The button and its new state are not passed on, so the activity has to read the state
 * itself.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

public class ClassManageCheckListener3 implements CompoundButton.OnCheckedChangeListener {
    public final ClassManageInfoActivity activity;

    public ClassManageCheckListener3(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClassManageInfoActivity.onToggle(activity);
    }
}
