/*
 * Routes clicks on the student course screen's buttons to StudentCourseActivity actions, picked by
 * the clicked view's id. Ids come from three resource classes. An id that matches none is ignored.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseActivityClickListener implements View.OnClickListener {
    public final StudentCourseActivity activity;

    public CourseActivityClickListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit instrumentation calls bracket the whole dispatch, so exit runs on every
        // path that returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            StudentCourseActivity.onRightButtonClick(activity);
        } else if (id == R.id.iv_video_play) {
            StudentCourseActivity.playVideo(activity);
        } else if (id == com.fanzhou.R.id.reload) {
            // The reload view reloads the course data, passing false.
            activity.loadData(false);
        } else if (id == com.baidu.ocr.ui.R.id.search_bar) {
            StudentCourseActivity.openSearch(activity);
        } else if (id == R.id.iv_qa) {
            StudentCourseActivity.openQa(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
