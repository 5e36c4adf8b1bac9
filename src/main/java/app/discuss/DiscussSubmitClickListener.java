/*
 * Submit listener that calls the detail activity's onReply with the current Discuss, a null reply
 * id and position 0. Unlike DiscussReplyAdapter.onReplyClick, it targets no particular reply. The
 * call is wrapped in the instrumentation enter and exit calls.
 */
package app.discuss;

import android.view.View;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscussSubmitClickListener implements View.OnClickListener{

	public final DiscussDetailActivity activity;
	public DiscussSubmitClickListener(DiscussDetailActivity _activity){
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.onReply(DiscussDetailActivity.getDiscuss(activity), null, 0);
		NBSActionInstrumentation.onClickEventExit();
	} 

}
