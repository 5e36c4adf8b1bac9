/*
 * Reacts to a change in the course filter radio group: it closes any open slide item in the course
 * list, reapplies the filter for the three known buttons and then reports that the filter changed.
 */
package app.misavio.listener;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.fanzhou.widget.SlideExpandableListView;

public class CourseFilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CourseActions actions;

    public CourseFilterCheckListener(CourseActions courseActions) {
        this.actions = courseActions;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        ((SlideExpandableListView) CourseActions.getRefreshView(this.actions).getRefreshableView()).collapseSlide();
        // All three ids call the same applyFilter; an unknown id skips it, but notifyFilterChanged
        // still runs.
        if (checkedId == R.id.rb_begin) {
            CourseActions.applyFilter(this.actions);
        } else if (checkedId == R.id.rb_start) {
            CourseActions.applyFilter(this.actions);
        } else if (checkedId == R.id.rb_end) {
            CourseActions.applyFilter(this.actions);
        }
        CourseActions.notifyFilterChanged(this.actions);
    }
}
