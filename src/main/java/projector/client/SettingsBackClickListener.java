/*
 * A click listener that makes a tap act as the back action on the settings screen, wrapped in the
 * monitoring agent's enter and exit calls.
 */
package projector.client;

import android.view.View;

import com.elnoren.mobile.projector.ProjectorSettingsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SettingsBackClickListener implements View.OnClickListener{
    public final ProjectorSettingsActivity activity;

    public SettingsBackClickListener(ProjectorSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any work added to this click should sit between the enter and exit calls so the agent
        // counts it as part of the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
