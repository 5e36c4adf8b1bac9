/*
 * Tracks how far the course app bar is collapsed and, for the page now shown, decides whether
 * pull-to-refresh is enabled and whether the floating view is visible. It writes the app bar state
 * that CoursePageChangeListener also reads. Pages are told apart by comparing the current page
 * index with the index PageIndexer finds for each page title string.
 */
package app.course.chapter;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.R;

public class CourseAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final StudentCourseActivity activity;

    public CourseAppBarOffsetListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 状态：0 完全展开，1 完全折叠，2 中间位置
        if (verticalOffset == 0) {
            // 完全展开了
            if (StudentCourseActivity.getAppBarState(activity) != 0) {
                // The state is written only when it changes, so repeated offsets of the same kind
                // cause no extra writes.
                StudentCourseActivity.setAppBarState(activity, 0);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // 完全折叠了
            if (StudentCourseActivity.getAppBarState(activity) != 1) {
                // An offset whose magnitude reaches the scroll range counts as collapsed; for a
                // range of 300, an offset of -300 gives state 1, while -120 falls through to state
                // 2.
                StudentCourseActivity.setAppBarState(activity, 1);
            }
        } else if (StudentCourseActivity.getAppBarState(activity) != 2) {
            StudentCourseActivity.setAppBarState(activity, 2);
        }

        // The page check runs on every offset change, after the state update, so the branches
        // below see the state just computed.
        if (StudentCourseActivity.getCurrentPage(activity) == StudentCourseActivity.PageIndexer.indexOf(StudentCourseActivity.getPagerAdapter(activity), activity.getString(R.string.student_course_knowledge))) {
            // Pull-to-refresh stays off on the knowledge page at every offset.
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(false);
            if (StudentCourseActivity.getAppBarState(activity) == 1) {
                StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
            } else {
                if (StudentCourseActivity.getFloatingView(activity).getVisibility() != View.VISIBLE) {
                    StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
                }
            }
        } else if (StudentCourseActivity.getCurrentPage(activity) == StudentCourseActivity.PageIndexer.indexOf(StudentCourseActivity.getPagerAdapter(activity), activity.getString(R.string.student_course_mission))) {
            // 完全展开时才可用
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(verticalOffset == 0);
            // The floating view is hidden on the mission page whatever the offset.
            StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
        } else if (StudentCourseActivity.getCurrentPage(activity) == StudentCourseActivity.PageIndexer.indexOf(StudentCourseActivity.getPagerAdapter(activity), activity.getString(R.string.student_course_resource))) {
            // On the resource page the floating view is hidden when fully collapsed and shown
            // otherwise; refresh is enabled only at offset 0.
            if (StudentCourseActivity.getAppBarState(activity) == 1) {
                StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
            } else {
                if (StudentCourseActivity.getFloatingView(activity).getVisibility() != View.VISIBLE) {
                    StudentCourseActivity.getFloatingView(activity).setVisibility(View.VISIBLE);
                }
            }
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(verticalOffset == 0);
        } else {
            // Any other page, including one whose title is not found, gets refresh off and no
            // floating view.
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(false);
            StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
        }
    }
}
