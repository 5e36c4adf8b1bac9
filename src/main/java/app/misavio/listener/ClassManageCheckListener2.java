/*
 * Forwards every checked-state change of a compound button to ClassManageInfoActivity.toggleCheck
 * for the activity given at construction.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

public class ClassManageCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final ClassManageInfoActivity activity;

    public ClassManageCheckListener2(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The new state z is not passed on; toggleCheck receives only the activity.
        ClassManageInfoActivity.toggleCheck(this.activity);
    }
}
