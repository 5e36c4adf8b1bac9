/*
 * Routes a view click to the static DiscussDetailActivity.handleDetailClick, passing the activity
 * stored at construction, between the instrumentation enter and exit calls.
 */
package app.discuss;

import android.view.View;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscussDetailClickListener implements View.OnClickListener {
	public final DiscussDetailActivity activity;
	public DiscussDetailClickListener(DiscussDetailActivity _activity){
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The handler is static, so the activity is passed in as an argument.
		DiscussDetailActivity.handleDetailClick(activity);
		NBSActionInstrumentation.onClickEventExit();
	}

}
