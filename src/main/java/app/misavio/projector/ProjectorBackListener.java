/*
 * Click handler that calls onBackPressed on the projector settings screen, wrapped in the
 * click-tracking agent's enter and exit calls.
 */
package app.misavio.projector;

import android.view.View;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProjectorBackListener
        implements View.OnClickListener {
    public final ProjectorSettingsActivity activity;

    public ProjectorBackListener(ProjectorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Keep any new handler code between the enter and exit calls so that the pair stays
        // balanced.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
