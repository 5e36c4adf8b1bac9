/*
 * On a click, sends a comment through the comment adapter's listener, passing the comment's sender
 * together with the comment itself, and does nothing when the adapter has no listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentClickListener2 implements View.OnClickListener {
	public final CommentAdapter owner;
	public final CommentValudateBean comment;

	public CommentClickListener2(CommentAdapter owner, CommentValudateBean Comment) {
		this.owner = owner;
		this.comment = Comment;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Without a registered listener the click is only recorded by the instrumentation calls.
		if (CommentAdapter.getListener(owner) != null) {
			CommentAdapter.getListener(owner).onSend(comment.getSender(), comment);//发送
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
