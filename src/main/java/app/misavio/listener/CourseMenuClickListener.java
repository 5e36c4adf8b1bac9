/*
 * Dispatches clicks for the course page of CourseListFragment2 by view id. Each id is sent to one
 * fragment action, such as going back, opening the catalog, resources, forum, homework, notices,
 * missions, students, chat, search, statistics or PPT, or playing video. The screen-control button
 * toggles between stopping a cast and starting one behind a 300 ms fast-click guard. Ids not
 * listed do nothing. Paired instrumentation enter and exit calls wrap every path.
 */
package app.misavio.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseMenuClickListener implements View.OnClickListener {
    private final CourseListFragment2 owner;

    public CourseMenuClickListener(CourseListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only one branch of the chain can run per click, because each view id is compared in
        // turn.
        int id = view.getId();
        if (id == R.id.btnLeft) {
            // The back button goes through the host activity's onBackPressed, so the activity
            // decides how to leave.
            owner.getActivity().onBackPressed();
        } else if (id == R.id.btnRight) {
            CourseListFragment2.rightButtonClick(owner);
        } else if (id == R.id.item_catalog) {
            CourseListFragment2.openCatalog(owner);
        } else if (id == R.id.item_resource) {
            CourseListFragment2.openResource(owner);
        } else if (id == R.id.item_faq) {
            // The FAQ entry needs course info to get the forum id. When the course info is null
            // the tap does nothing.
            if (CourseListFragment2.getCourseInfo(owner) != null) {
                // The forum is opened with the course's bbsid, an empty string and 0 as the
                // remaining arguments.
                CourseListFragment2.openBbsForum(owner, CourseListFragment2.getCourseInfo(owner).bbsid, "", 0);
            }
        } else if (id == R.id.item_homework) {
            CourseListFragment2.openHomework(owner);
        } else if (id == R.id.item_notice) {
            CourseListFragment2.openNotice(owner);
        } else if (id == R.id.tv_mission) {
            CourseListFragment2.openMission(owner);
        } else if (id == R.id.tv_student) {
            CourseListFragment2.openStudent(owner);
        } else if (id == R.id.tv_chat) {
            CourseListFragment2.openChat(owner, CourseListFragment2.getChatId(owner));
        } else if (id == R.id.tv_label_all_mission) {
            CourseListFragment2.openAllMission(owner);
        } else if (id == R.id.video_play) {
            CourseListFragment2.playVideo(owner);
        } else if (id == com.baidu.ocr.ui.R.id.search_bar) {
            CourseListFragment2.openSearch(owner);
        } else if (id == R.id.item_statistic) {
            CourseListFragment2.openStatistic(owner);
        } else if (id == R.id.tv_screen_control) {
            // A screen-control state of 1 means a cast is running, and the tap stops it. Any other
            // state starts casting through setScreenCasting with false.
            if (CourseListFragment2.getScreenControlState(owner) == 1) {
                CourseListFragment2.stopScreenCast(owner);
            } else {
                // Only the start path has the 300 ms fast-click guard. Stopping is never
                // throttled.
                if (CommonUtils.isFastClick(300)) {
                    // The exit call must run before the early return so that every enter call is
                    // matched by an exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CourseListFragment2.setScreenCasting(owner, false);
            }
        } else if (id == R.id.item_ppt) {
            CourseListFragment2.openPpt(owner);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
