package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

/**
 * Swipe menu for group manager rows. Students get their menu regardless of the button tapped; for
 * groups, 0 edits and 1 shows the group menu.
 */
public class ClassGroupItemLongClickListener implements b.P.a.m_2 {
    public final TeacherClassGroupManagerActivity activity;
    public ClassGroupItemLongClickListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.P.a.p menuBridge, int adapterPosition) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        int position = menuBridge.c();
        Object item = TeacherClassGroupManagerActivity.getAdapter(activity).getItem(adapterPosition);
        if (item instanceof ClassManageStudent) {
            ClassManageStudent student = (ClassManageStudent) item;
            TeacherClassGroupManagerActivity.showStudentMenu(activity, student);
            menuBridge.a();
        } else if (item instanceof ClassManageGroup) {
            ClassManageGroup group = (ClassManageGroup) item;
            // For any position other than 0 or 1 the menu is left open.
            if (position == 0) {
                menuBridge.a();
                TeacherClassGroupManagerActivity.openGroupEditor(activity, group);
            } else if (position == 1) {
                menuBridge.a();
                TeacherClassGroupManagerActivity.showGroupMenu(activity, group);
            }
        }
    }
}
