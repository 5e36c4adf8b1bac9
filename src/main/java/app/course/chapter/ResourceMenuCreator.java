/*
 * Builds the swipe menu for each course resource row. Teacher mode and mapping courses get no
 * items at all. Otherwise, right-side items are added in a fixed order, and
 * ResourceMenuItemClickListener reads its actions from those item indices.
 */
package app.course.chapter;

import app.widget.swipe.SwipeMenu;
import app.widget.swipe.SwipeMenuCreator;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.R;

/**
 * 菜单创建器
 */
public class ResourceMenuCreator implements SwipeMenuCreator {
    public final CourseResourceFragment fragment;

    public ResourceMenuCreator(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        if (fragment.isTeacherMode()) {
            return;
        }
        int viewType = CourseResourceFragment.getResourceAdapter(fragment).getItemViewType(position);
        // The item order depends on viewType. A viewType of 0 gives move, modify, delete (three
        // items). TYPE_RESOURCE_CLOUD gives forward, move, modify, delete (four items). Any other
        // type gives forward, move, delete (three items). The left menu is never filled.
        if (!CourseResourceFragment.isMappingCourse(fragment)) {
            if (viewType != 0) {
                rightMenu.addMenuItem(CourseResourceFragment.createMenuItem(fragment, fragment.getString(R.string.forward_shard), fragment.getResources().getColor(R.color.common_stick)));
            }
            rightMenu.addMenuItem(CourseResourceFragment.createMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_move), fragment.getResources().getColor(R.color.common_move)));
            if (viewType == 0 || viewType == CourseResourceDataAdapter.ViewType.TYPE_RESOURCE_CLOUD.ordinal()) {
                rightMenu.addMenuItem(CourseResourceFragment.createMenuItem(fragment, fragment.getString(R.string.common_modify), fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
            }
            rightMenu.addMenuItem(CourseResourceFragment.createMenuItem(fragment, fragment.getString(R.string.common_delete), fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }
}
