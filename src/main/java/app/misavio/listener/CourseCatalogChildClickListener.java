/*
 * Handles taps on child rows of the course catalog's expandable list, opening the child's mission
 * through the fragment when the child's type is 2.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.ui.CourseItem;

public class CourseCatalogChildClickListener implements ExpandableListView.OnChildClickListener {

    public final CourseListFragment2 fragment;

    public CourseCatalogChildClickListener(CourseListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap that isFastClick flags returns false, reporting it as not handled by this
        // listener.
        if (CommonUtils.isFastClick()) {
            return false;
        }
        CourseItem child = CourseListFragment2.getAdapter(fragment).getChild(groupPosition, childPosition);
        if (child.getType() == 2) {
            CourseListFragment2.openMission(fragment, child.getMission());
        }
        // Every tap that passes the fast-click check is reported as handled, including taps on
        // children whose type is not 2 and so open nothing.
        return true;
    }
}
