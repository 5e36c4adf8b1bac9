/*
 * Handles swipe-menu taps on the class member list. Only ClassManageStudent rows react, and those
 * of type 1 are ignored. Role 1 members are always opened. For other members, menu button 0
 * removes the member and any other button opens it.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class TeacherStudentItemClickListener implements OnItemMenuClickListener {
    public final TeacherClassManagerActivity activity;

    public TeacherStudentItemClickListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
        // Drops rapid repeat taps before any item is read.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Object item = TeacherClassManagerActivity.getAdapter(this.activity).getItem(position);
        if (item instanceof ClassManageStudent) {
            ClassManageStudent student = (ClassManageStudent) item;
            if (student.getType() == 1) {
                // Returns before closeMenu, so the swipe menu stays open for type 1 rows.
                return;
            }
            int menuIndex = swipeMenuBridge.getPosition();
            // Role is checked before the menu index, so button 0 opens a role 1 member instead of
            // removing it.
            if (student.getRole() == 1) {
                TeacherClassManagerActivity.openStudent(this.activity, student);
                swipeMenuBridge.closeMenu();
            } else if (menuIndex == 0) {
                TeacherClassManagerActivity.removeStudent(this.activity, student);
                swipeMenuBridge.closeMenu();
            } else {
                TeacherClassManagerActivity.openStudent(this.activity, student);
                swipeMenuBridge.closeMenu();
            }
        }
    }
}
