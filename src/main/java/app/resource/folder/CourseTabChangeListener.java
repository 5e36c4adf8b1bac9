/*
 * Forwards every checked change in a RadioGroup to ResCourseActivity.onTabChecked, passing the
 * held activity and the checked button's id.
 */
package app.resource.folder;

import android.widget.RadioGroup;

import com.elnoren.mobile.resource.ui.ResCourseActivity;

public class CourseTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ResCourseActivity activity;

    public CourseTabChangeListener(ResCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ResCourseActivity.onTabChecked(activity, checkedId);
    }
}
