/*
 * Opens the course detail screen for the course shown in CourseChatActivity. It passes the static
 * courseInfo as the "courseInfo" extra and launches through FragmentLauncher, expecting a result.
 */
package app.chat.group2;

import android.content.Intent;
import android.view.View;

import app.search.FragmentLauncher;

import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseInfoClickListener implements View.OnClickListener {
    public final CourseChatActivity activity;

    public CourseInfoClickListener(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent detailIntent = new Intent(this.activity, CourseDetailFragment.class);
        // courseInfo is a static field, so the value sent is whatever was last stored, not state
        // held by this activity instance.
        detailIntent.putExtra("courseInfo", CourseChatActivity.courseInfo);
        // A result for this launch comes back to the activity tagged with this same request code.
        FragmentLauncher.startSwipeBackFragmentForResult(this.activity, detailIntent, 65316);
        NBSActionInstrumentation.onClickEventExit();
    }
}
