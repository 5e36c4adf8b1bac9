/*
 * Sends a tap on a view to the fragment's static open-course call. The instrumentation agent's
 * enter and exit hooks bracket the call.
 */
package app.main.module.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tap on the my-course header: opens the course list once the user is logged in.
 */
@NBSInstrumented
public class MyCourseClickListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public MyCourseClickListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any check before opening happens in the fragment's static call. The listener itself only
        // forwards the tap between the two hooks.
        MyAndFriendsSubDataFragment.callOpenCourse(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
