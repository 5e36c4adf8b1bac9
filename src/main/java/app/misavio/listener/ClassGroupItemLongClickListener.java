/*
 * Handles taps on the swipe-menu buttons of rows in the teacher class-group manager. A rapid
 * repeated tap is dropped by the fast-click guard. Otherwise the row's item comes from
 * adapterPosition and the tapped button comes from menuBridge.getPosition(), and the two together
 * choose the action to run on the activity.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class ClassGroupItemLongClickListener implements com.yanzhenjie.recyclerview.OnItemMenuClickListener {
    public final TeacherClassGroupManagerActivity activity;
    public ClassGroupItemLongClickListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int adapterPosition) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // This is the index of the tapped menu button, which differs from adapterPosition, the
        // index of the row.
        int position = menuBridge.getPosition();
        Object item = TeacherClassGroupManagerActivity.getAdapter(activity).getItem(adapterPosition);
        // For a student row, every menu button leads to showStudentMenu, and the swipe menu is
        // closed afterwards.
        if (item instanceof ClassManageStudent) {
            ClassManageStudent student = (ClassManageStudent) item;
            TeacherClassGroupManagerActivity.showStudentMenu(activity, student);
            menuBridge.closeMenu();
        } else if (item instanceof ClassManageGroup) {
            ClassManageGroup group = (ClassManageGroup) item;
            // For a group row, button 0 opens the group editor and button 1 shows the group menu;
            // the swipe menu is closed before either action. Any other button index does nothing
            // and leaves the menu open.
            if (position == 0) {
                menuBridge.closeMenu();
                TeacherClassGroupManagerActivity.openGroupEditor(activity, group);
            } else if (position == 1) {
                menuBridge.closeMenu();
                TeacherClassGroupManagerActivity.showGroupMenu(activity, group);
            }
        }
    }
}
