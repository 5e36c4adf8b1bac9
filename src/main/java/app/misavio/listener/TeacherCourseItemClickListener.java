/*
 * Dispatches taps on the course management list to TeacherCourseMangeActivity actions, chosen by
 * the type of the CourseManageItem at the tapped position. The activity's items, authority and
 * course detail are read through its static getters on each tap.
 */
package app.misavio.listener;

import android.app.Activity;
import android.view.View;

import app.common.util.ToastUtils2;
import app.widget.recycler.ItemClickListener;
import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class TeacherCourseItemClickListener implements ItemClickListener {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseItemClickListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Taps that CommonUtils.isFastClick rejects do nothing.
        if (!CommonUtils.isFastClick()) {
            CourseManageItem item = TeacherCourseMangeActivity.getItems(this.activity).get(position);
            if (item.getType() == 17920) {
                // Settings open when no authority is loaded or its courseset value is anything but
                // 0; only 0 shows the no-permission toast.
                if (TeacherCourseMangeActivity.getAuthority(this.activity) == null || TeacherCourseMangeActivity.getAuthority(this.activity).getCourseset() != 0) {
                    TeacherCourseMangeActivity.openCourseSettings(this.activity);
                } else {
                    Activity activity = this.activity;
                    ToastUtils2.showToast(activity, activity.getString(R.string.no_permission));
                }
            } else if (item.getType() == 17921) {
                TeacherCourseMangeActivity.openAddCourse(this.activity);
            } else if (item.getType() == 17925) {
                TeacherCourseMangeActivity.openItemDetail(this.activity, item);
            } else if (item.getType() == 17924) {
                // Role settings open only when the course detail's role is 1; any other role gets
                // no response.
                if (TeacherCourseMangeActivity.getCourseDetail(this.activity).role == 1) {
                    TeacherCourseMangeActivity.openRoleSettings(this.activity);
                }
            } else if (item.getType() == 17927) {
                // Item types that match none of these branches are ignored.
                TeacherCourseMangeActivity.openShare(this.activity);
            }
        }
    }
}
