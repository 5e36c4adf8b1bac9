/*
 * Handles taps on group rows of an expandable course list. It looks up the tapped CourseItem in
 * the fragment's adapter, then opens a class for type 0 or a mission attachment for type 2; other
 * types do nothing.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.CourseItem;

public class CourseGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final CourseListFragment2 owner;

    public CourseGroupClickListener(CourseListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPostion, long l) {
        // A tap that CommonUtils.isFastClick flags is ignored.
        if (CommonUtils.isFastClick()) {
            return false;
        }
        CourseItem courseItem = CourseListFragment2.getCourseAdapter(owner).getGroup(groupPostion);
        if (courseItem.getType() == 0) {
            CourseListFragment2.openClazz(owner, courseItem.getClazz());
        } else if (courseItem.getType() == 2) {
            Attachment attachment = courseItem.getMission();
            CourseListFragment2.openMission(owner, attachment);
        }
        // Returning false leaves the list's default expand and collapse handling in place.
        return false;
    }
}
