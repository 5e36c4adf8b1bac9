/*
 * Forwards any click on the view to the activity's back-press handling, so the view acts like the
 * back key; the instrumentation enter and exit calls wrap the forwarded call.
 */
package app.message.task;

import android.view.View;

import com.elnoren.mobile.messagecenter.MessageCenterActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
	public final MessageCenterActivity activity;

	public BackClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
	}

}
