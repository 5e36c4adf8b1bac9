/*
 * Forwards a click on its view to the held DiscussDetailActivity's handleActionClick, with the
 * instrumentation enter and exit calls wrapped around that one call.
 */
package app.discuss;

import android.view.View;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscussActionClickListener implements View.OnClickListener{

	public final DiscussDetailActivity activity;
	
	public DiscussActionClickListener(DiscussDetailActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View v) {
		// Enter and exit must stay paired around the handler so the instrumentation records one
		// complete click event.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.handleActionClick();
		NBSActionInstrumentation.onClickEventExit();
	}
}
