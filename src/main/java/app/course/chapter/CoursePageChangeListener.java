/*
 * Reacts to a course tab being selected: it records the new page index on StudentCourseActivity,
 * then sets the floating view and pull-to-refresh for that page. The recorded index is what
 * CourseAppBarOffsetListener and CourseRefreshListener read later. The refresh setting chosen here
 * can be changed by CourseAppBarOffsetListener on the next app bar offset change.
 */
package app.course.chapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CoursePageChangeListener implements ViewPager.OnPageChangeListener {
    public final StudentCourseActivity activity;

    public CoursePageChangeListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The page is stored first so any code reached from the branches below already sees the
        // new page.
        StudentCourseActivity.setCurrentPage(activity, position);

        // Each branch compares the position with the index of a title string in the pager adapter;
        // the first match wins.
        if (position == StudentCourseActivity.PageIndexer.indexOf(StudentCourseActivity.getPagerAdapter(activity), activity.getString(R.string.student_course_knowledge))) {
            // The activity is told the knowledge page was selected before the view and refresh
            // settings are applied.
            StudentCourseActivity.onKnowledgeSelected(activity);
            // 1 表示完全折叠
            if (StudentCourseActivity.getAppBarState(activity) == 1) {
                StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
            } else {
                StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
            }
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(false);
        } else if (position == StudentCourseActivity.PageIndexer.indexOf(StudentCourseActivity.getPagerAdapter(activity), activity.getString(R.string.student_course_mission))) {
            // The mission page enables refresh at once; the offset listener later limits it to a
            // fully expanded app bar.
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(true);
            StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
        } else if (position == StudentCourseActivity.PageIndexer.indexOf(StudentCourseActivity.getPagerAdapter(activity), activity.getString(R.string.student_course_resource))) {
            // State 1 means fully collapsed, so the floating view appears only while the app bar
            // is at least partly open.
            if (StudentCourseActivity.getAppBarState(activity) == 1) {
                StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
            } else {
                StudentCourseActivity.getFloatingView(activity).setVisibility(View.VISIBLE);
            }
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(false);
        } else {
            // Unmatched positions hide the floating view and disable refresh, the same as the
            // offset listener's fallback.
            StudentCourseActivity.getFloatingView(activity).setVisibility(View.GONE);
            StudentCourseActivity.getRefreshLayout(activity).setEnableRefresh(false);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
