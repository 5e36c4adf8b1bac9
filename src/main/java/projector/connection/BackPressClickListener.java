/*
 * View click listener that makes a view act like the system Back key for the settings activity,
 * with click-tracking instrumentation calls around it.
 */
package projector.connection;

import android.view.View;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackPressClickListener implements View.OnClickListener{
	public final ProjectorSettingsActivityForPPT activity;
	public BackPressClickListener(ProjectorSettingsActivityForPPT activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The enter and exit calls bracket the handler, and the exit call runs only if
		// onBackPressed returns without throwing.
		activity.onBackPressed();
		NBSActionInstrumentation.onClickEventExit();
	}

}
