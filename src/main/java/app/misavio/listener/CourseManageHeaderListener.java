/*
 * Connects the six header actions of CourseManageHeader to the matching perform methods on
 * TeacherCourseMangeActivity. Only the second action is gated by a permission check; the other
 * five are forwarded without any condition.
 */
package app.misavio.listener;

import com.elnoren.misavio.aphone.ui.course.CourseManageHeader;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.common.util.ToastUtils2;

public class CourseManageHeaderListener implements CourseManageHeader.HeaderListener {
    public final TeacherCourseMangeActivity activity;
    public CourseManageHeaderListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstAction() {
        TeacherCourseMangeActivity.performFirstAction(activity);
    }

    @Override
    public void onSecondAction() {
        // The action is blocked only when an authority object exists and its courseset is 0. For
        // example, courseset 0 shows the no-permission toast, while courseset 1, or no authority
        // at all, runs performSecondAction.
        if (TeacherCourseMangeActivity.getAuthority(activity) != null && TeacherCourseMangeActivity.getAuthority(activity).getCourseset() == 0) {
            ToastUtils2.show(activity, activity.getString(R.string.no_permission));
        } else {
            TeacherCourseMangeActivity.performSecondAction(activity);
        }
    }

    @Override
    public void onThirdAction() {
        TeacherCourseMangeActivity.performThirdAction(activity);
    }

    @Override
    public void onFourthAction() {
        TeacherCourseMangeActivity.performFourthAction(activity);
    }

    @Override
    public void onFifthAction() {
        TeacherCourseMangeActivity.performFifthAction(activity);
    }

    @Override
    public void onSixthAction() {
        TeacherCourseMangeActivity.performSixthAction(activity);
    }
}
