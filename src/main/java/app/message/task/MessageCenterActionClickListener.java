/*
 * Forwards any click to the activity's static action handler, with the instrumentation enter and
 * exit calls wrapped around it; the target activity is fixed at construction.
 */
package app.message.task;

import android.view.View;

import com.elnoren.mobile.messagecenter.MessageCenterActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageCenterActionClickListener implements View.OnClickListener {
	public final MessageCenterActivity activity;

	public MessageCenterActionClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
		// The handling lives in the activity; only the activity is passed, not the clicked view.
		MessageCenterActivity.handleActionClick(activity);
            NBSActionInstrumentation.onClickEventExit();
	}

}
