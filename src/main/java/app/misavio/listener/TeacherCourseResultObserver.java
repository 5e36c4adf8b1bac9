/*
 * Watches a request's state for the teacher course screen. Only a success carrying a Result with
 * status 1 reloads the course, passing the activity's course bbsid, the current class id or null
 * when no class is current, and -1 as the final argument. Loading and error states do nothing.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

public class TeacherCourseResultObserver implements Observer<Resource2<Result>> {

    public final TeacherCourseMangeActivity activity;

    public TeacherCourseResultObserver(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {

        } else if (resource.isSuccess()) {
            if (resource.data != null && resource.data.getStatus() == 1) {
                TeacherCourseMangeActivity.loadCourse(activity, TeacherCourseMangeActivity.getCourseInfo(activity).bbsid,
                        TeacherCourseMangeActivity.getCurrentClazz(activity) == null ? null
                                : TeacherCourseMangeActivity.getCurrentClazz(activity).id, -1);
            }
        } else if (resource.isError()) {

        }
    }
}
