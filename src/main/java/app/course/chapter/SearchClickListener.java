/*
 * Click handler for the search control. It runs ClazzSearchActivity.performSearch on its activity
 * between the instrumentation's enter and exit calls, and the clicked view is not read.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {
	public final ClazzSearchActivity activity;

	public SearchClickListener(ClazzSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		ClazzSearchActivity.performSearch(activity);
		NBSActionInstrumentation.onClickEventExit();
	}
}
