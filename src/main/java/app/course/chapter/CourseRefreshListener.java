/*
 * Handles pull-to-refresh on the student course screen by passing it to the fragment of the
 * current page. Only MissionFragment and CourseResourceFragment2 refresh their own content; any
 * other fragment makes the refresh layout finish at once.
 */
package app.course.chapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;

public class CourseRefreshListener implements OnRefreshListener {
    public final StudentCourseActivity activity;

    public CourseRefreshListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // With no course id the method returns without calling finishRefresh.
        if (StringUtils3.isBlank(StudentCourseActivity.getCourseId(activity))) {
            return;
        }

        // -1 means no page has been recorded yet; the refresh is left unfinished here as well.
        if (StudentCourseActivity.getCurrentPage(activity) == -1) {
            return;
        }

        // The fragment is taken from the pager adapter at the recorded current page; a null result
        // leaves the refresh unfinished.
        Fragment fragment = StudentCourseActivity.getPagerAdapter(activity).getItem(StudentCourseActivity.getCurrentPage(activity));
        if (fragment != null) {
            if (fragment instanceof MissionFragment) {
                ((MissionFragment) fragment).refresh(true);
            } else if (fragment instanceof CourseResourceFragment2) {
                ((CourseResourceFragment2) fragment).onRefresh();
            } else {
                // Fragments that do not handle refresh still end the indicator so it does not keep
                // spinning.
                StudentCourseActivity.getRefreshLayout(activity).finishRefresh();
            }
        }
    }
}
