/*
 * Click listener for the reply link on a group row of DiscussReplyAdapter. It keeps the
 * DiscussReply and group position captured when the row was bound, and on click hands them to the
 * adapter's onReplyClick, between the instrumentation enter and exit calls.
 */
package app.discuss;

import android.view.View;

import com.elnoren.misavio.common.model.DiscussReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscussReplyClickListener implements View.OnClickListener{
	
	public final DiscussReplyAdapter owner;
	public final DiscussReply reply;
	public final int position;
	
	public DiscussReplyClickListener(DiscussReplyAdapter owner, DiscussReply reply, int position){
		this.owner = owner;
		this.reply = reply;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		owner.onReplyClick(reply, position);
		NBSActionInstrumentation.onClickEventExit();
	}

}
