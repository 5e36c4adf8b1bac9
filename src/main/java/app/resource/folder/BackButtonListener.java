/*
 * Click listener for a course activity's title bar. The left button acts as a back press and the
 * right button runs the activity's right-click handler, with each click bracketed by
 * instrumentation enter and exit calls.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResCourseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackButtonListener implements View.OnClickListener {
    public final ResCourseActivity activity;

    public BackButtonListener(ResCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dispatch is by view id, so a view with any other id does nothing beyond the
        // instrumentation calls.
        int id = view.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            ResCourseActivity.onRightClick(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
