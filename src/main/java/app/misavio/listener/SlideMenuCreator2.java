/*
 * Builds the right-side swipe menu for each student list row, choosing buttons from the row's view
 * type. Nothing is added unless the fragment has class info whose getAddStudentBycouseSet value is
 * 1. Delete and move-out buttons use the common delete colour, the other buttons the stick colour,
 * and every button comes from the fragment's buildMenuItemOf. The left menu is never filled.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

/**
 * 左侧滑动删除功能的菜单创建器.
 */

public class SlideMenuCreator2 implements SwipeMenuCreator {
    // 宿主：访问宿主的相关元素.
    public final StudentListFragment host;

    public SlideMenuCreator2(final StudentListFragment host) {
        this.host = host;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The view type is read before the class-info check, so the adapter lookup runs even for
        // rows that end up with no menu.
        int type = StudentListFragment.getAdapter(host).getItemViewType(position);
        if (StudentListFragment.getClassInfo(host) == null) {
            return;
        }
        if (StudentListFragment.getClassInfo(host).getAddStudentBycouseSet() == 1) {
            // Types are compared with TeacherClassManageAdapter.ITEM_TYPE ordinals, so
            // getItemViewType must return those ordinals; a type matching none of the four
            // branches gets no buttons.
            if (type == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_DELETE.ordinal()) {
                rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(R.string.common_delete), host.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (type == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_SETTING_DELETE.ordinal()) {
                // Buttons are added in order: assistant setting first, then delete; the
                // cancel-assistant branch below uses the same order.
                rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(R.string.class_manager_setting_assistant), host.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(R.string.common_delete), host.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (type == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_CANCEL_DELETE.ordinal()) {
                rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(R.string.class_manager_cancel_assistant), host.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(R.string.common_delete), host.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (type == TeacherClassManageAdapter.ITEM_TYPE.ITEM_TYPE_STUDENT_SLIDE_MOVE.ordinal()) {
                // Students in the group with id 0 get only a move button; any other group also
                // gets a move-out button.
                if (StudentListFragment.getGroup(host).getGroupId() == 0) {
                    rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(com.fanzhou.R.string.common_move), host.getResources().getColor(R.color.common_stick)));
                } else {
                    rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(com.fanzhou.R.string.common_move), host.getResources().getColor(R.color.common_stick)));
                    rightMenu.addMenuItem(StudentListFragment.buildMenuItemOf(host, host.getString(R.string.class_manager_move_out), host.getResources().getColor(com.fanzhou.R.color.common_delete)));
                }
            }
        }
    }
}
