/*
 * Handles a click by calling ShareCommonLogListFragment.onReplyClicked on the stored fragment. The
 * NBSActionInstrumentation enter and exit calls surround that call.
 */
package app.note.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener7 implements View.OnClickListener {
    public ReplyClickListener7(ShareCommonLogListFragment shareCommonLogListFragment) {
        this.host = shareCommonLogListFragment;
    }

    public final ShareCommonLogListFragment host;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareCommonLogListFragment.onReplyClicked(host);
        NBSActionInstrumentation.onClickEventExit();
    }
}
