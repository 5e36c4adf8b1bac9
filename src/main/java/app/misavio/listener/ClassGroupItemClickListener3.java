/*
 * Turns a row tap in the teacher class-group manager's list into a detail screen. The row's item
 * is looked up in the activity's adapter and dispatched by its runtime type: a ClassManageStudent
 * opens the student detail and a ClassManageGroup opens the group detail.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class ClassGroupItemClickListener3 implements com.yanzhenjie.recyclerview.OnItemClickListener {
    public final TeacherClassGroupManagerActivity activity;
    public ClassGroupItemClickListener3(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // An item that is neither a student nor a group falls through both checks, so the tap has
        // no effect.
        Object data = TeacherClassGroupManagerActivity.getAdapter(activity).getItem(position);
        if (data instanceof ClassManageStudent) {
            ClassManageStudent student = (ClassManageStudent) data;
            TeacherClassGroupManagerActivity.openStudentDetail(activity, student);
        } else if (data instanceof ClassManageGroup) {
            ClassManageGroup group = (ClassManageGroup) data;
            TeacherClassGroupManagerActivity.openGroupDetail(activity, group);
        }
    }
}
