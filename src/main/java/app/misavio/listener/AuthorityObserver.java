/*
 * Mirrors a course-authority request in the teacher course management screen: the loading view
 * shows while loading and hides on success or error. On success, the returned list is handed to
 * the activity.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import java.util.List;

import app.net.resource.Resource2;

public class AuthorityObserver implements Observer<Resource2<List<CourseAuthority>>> {
    // 宿主：访问宿主的相关元素.
    public final TeacherCourseMangeActivity activity;

    public AuthorityObserver(final TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<CourseAuthority>> listResource) {
        // States are tested in the order loading, success, error; a resource in none of them
        // leaves the screen as it is.
        if (listResource.isLoading()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (listResource.isSuccess()) {
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
            List<CourseAuthority> authorities = listResource.data;
            TeacherCourseMangeActivity.setAuthorities(activity, authorities);
        } else if (listResource.isError()) {
            // An error only hides the loading view; the activity's authorities stay as they were.
            TeacherCourseMangeActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
