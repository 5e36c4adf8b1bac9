/*
 * Click listener for a comment's sender: it forwards the comment's sender to the adapter's
 * listener through onSenderClick, with null as the second argument, and does nothing when no
 * listener is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MarkStore implements View.OnClickListener {

				public final CommentAdapter presenter;
				public final CommentValudateBean comment;

				public MarkStore(CommentAdapter presenter, CommentValudateBean comment) {
								this.comment = comment;
								this.presenter = presenter;
				}

				@Override
				public void onClick(View v) {
								// The enter and exit instrumentation calls bracket the handler
								// body, and exit runs whether or not a listener was found.
								NBSActionInstrumentation.onClickEventEnter(v, this);
								if (CommentAdapter.getListener(presenter) != null) {
												CommentAdapter.getListener(presenter).onSenderClick(comment.getSender(), null);
								}
								NBSActionInstrumentation.onClickEventExit();
				}

}
