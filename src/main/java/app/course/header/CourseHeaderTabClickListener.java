/*
 * Dispatches clicks in a teacher course header to its operation listener. The search bar starts a
 * search, the all-missions label asks to add a mission, and the video-play view reports a cover
 * click. Clicks on any other view only pass through the instrumentation hooks, and every callback
 * is skipped while no listener is set.
 */
package app.course.header;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 教师端课程Header点击事件监听器
 */
@NBSInstrumented
public class CourseHeaderTabClickListener implements View.OnClickListener {

    public final TeacherCourseHeader header;

    public CourseHeaderTabClickListener(TeacherCourseHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Identity is checked first, so the search bar counts as a search whatever its id is.
        if (v == TeacherCourseHeader.getSearchBar(header)) {
            if (TeacherCourseHeader.getItemOperationListener(header) != null) {
                TeacherCourseHeader.getItemOperationListener(header).onSearch();
            }
        } else if (viewId == R.id.tv_label_all_mission) {
            if (TeacherCourseHeader.getItemOperationListener(header) != null) {
                TeacherCourseHeader.getItemOperationListener(header).onAddMission();
            }
        } else if (viewId == R.id.video_play) {
            if (TeacherCourseHeader.getItemOperationListener(header) != null) {
                TeacherCourseHeader.getItemOperationListener(header).onCoverClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
