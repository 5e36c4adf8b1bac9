/*
 * Runnable that performs a deferred course navigation for a CourseCountTask host. When it runs it
 * stops if the host's handler reports finishing. For action 1 it opens the course's class list
 * when mode is 0, and otherwise a notice list fragment with the course id, name, class list and
 * mirror flag. Any other action value does nothing.
 */
package app.misavio.listener;

import android.os.Bundle;

import app.activity.FragmentLauncher;
import app.course.data.CourseNavigatorProxy;
import app.notice.ui.NoticeListFragment;

public class DelayedCourseOpener implements Runnable {
    public final CourseCountTask host;
    public final int action;
    public final int mode;

    public DelayedCourseOpener(CourseCountTask host, int action, int mode) {
        this.host = host;
        this.action = action;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The finishing check is made when the runnable runs, not when it is built, so a screen
        // that began closing in between gets no navigation.
        if (host.handler.isFinishing()) return;
        switch (action) {
            case 1:
                // Mode 0 picks the class list; any other mode, not only 1, picks the notice list.
                if (mode == 0) {
                    CourseNavigatorProxy.getInstance().openClazzList(host.handler.getActivity(),
                            CourseActions.getCourse(host.handler).clazzList,
                            CourseActions.getCourse(host.handler).id,
                            CourseActions.getCourse(host.handler).name,
                            CourseActions.getCourse(host.handler).isMirror);
                } else {
                    // The Bundle uses the same keys as the notice list launch in
                    // CourseTeacherCallback, with an empty kw keyword.
                    Bundle args = new Bundle();
                    args.putString("kw", "");
                    args.putString("courseId", CourseActions.getCourse(host.handler).id);
                    args.putString("courseName", CourseActions.getCourse(host.handler).name);
                    args.putSerializable("clazzList", CourseActions.getCourse(host.handler).clazzList);
                    args.putSerializable("isMirror", CourseActions.getCourse(host.handler).isMirror);
                    FragmentLauncher.startFragment(host.handler.getContext(), NoticeListFragment.class, args);
                }
                break;
        }
    }
}
