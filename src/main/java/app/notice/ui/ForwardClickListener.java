/*
 * Click handler inside the reply-location loader callbacks that asks the enclosing
 * NoticeDetailFragment, reached through owner.outer, to load the reply location again, between the
 * NBS enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardClickListener implements View.OnClickListener {
    public final NoticeDetailFragment.ReplyLocationLoaderCallbacks owner;
    public ForwardClickListener(NoticeDetailFragment.ReplyLocationLoaderCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoticeDetailFragment.loadReplyLocation(owner.outer);
        NBSActionInstrumentation.onClickEventExit();
    }
}
