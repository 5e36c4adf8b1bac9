/*
 * Retrofit callback that picks where to navigate after a teacher course query. It parses the
 * string body as JSON, and when result is 1 it opens either the course's class list (data.allCount
 * of 0) or a notice list fragment for the course (any other count). Both targets are built from
 * the activity's current course. A null body, a result other than 1 or a JSON error leads to no
 * navigation, and a failed call is ignored.
 */
package app.misavio.listener;

import android.os.Bundle;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.FragmentLauncher;
import app.course.data.CourseNavigatorProxy;
import app.notice.ui.NoticeListFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class CourseTeacherCallback implements Callback<String> {
    public final TeacherCourseMangeActivity activity;

    public CourseTeacherCallback(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A null body, as Retrofit gives for some unsuccessful responses, ends here with no
        // navigation.
        if (response.body() == null) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
            // Both fields are read before result is checked, so a missing data object or allCount
            // throws JSONException even when result is not 1, and nothing opens.
            int result = jsonObject.getInt("result");
            int allCount = jsonObject.getJSONObject("data").getInt("allCount");
            if (result == 1) {
                // Example: result 1 with allCount 0 opens the class list; result 1 with allCount 3
                // opens the notice list instead.
                if (allCount == 0) {
                    CourseNavigatorProxy.getInstance().openClazzList(activity,
                            TeacherCourseMangeActivity.getCourse(activity).clazzList,
                            TeacherCourseMangeActivity.getCourse(activity).id,
                            TeacherCourseMangeActivity.getCourse(activity).name,
                            TeacherCourseMangeActivity.getCourse(activity).isMirror);
                } else {
                    // Notice list arguments are an empty keyword under kw plus the course id,
                    // name, class list and mirror flag, handed to FragmentLauncher as a Bundle.
                    Bundle args = new Bundle();
                    args.putString("kw", "");
                    args.putString("courseId", TeacherCourseMangeActivity.getCourse(activity).id);
                    args.putString("courseName", TeacherCourseMangeActivity.getCourse(activity).name);
                    args.putSerializable("clazzList", TeacherCourseMangeActivity.getCourse(activity).clazzList);
                    args.putSerializable("isMirror", TeacherCourseMangeActivity.getCourse(activity).isMirror);
                    FragmentLauncher.startFragment(activity, NoticeListFragment.class, args);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
