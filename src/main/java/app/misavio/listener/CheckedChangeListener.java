/*
 * Forwards a checkbox's checked-state change to the listener registered on a CourseManageAdapter,
 * passing on only the new boolean.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ui.CourseManageAdapter;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CourseManageAdapter adapter;

    public CheckedChangeListener(CourseManageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter may have no listener set, and in that case the change is dropped without
        // error.
        if (CourseManageAdapter.getListener(adapter) != null) {
            CourseManageAdapter.getListener(adapter).onCheckedChanged(isChecked);
        }
    }
}
