/*
 * Click handler on the reply list footer that asks the footer to load more replies. It does so
 * only when a reply listener is set, the load state is not 1 and loading is enabled; otherwise the
 * click does nothing.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyFooterClickListener implements View.OnClickListener {
    public final ViewTopicReplyListFooter footer;

    public ReplyFooterClickListener(ViewTopicReplyListFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each of the three exit paths calls onClickEventExit to match the enter call above.
        if (ViewTopicReplyListFooter.getReplyListener(footer) != null) {
            if (ViewTopicReplyListFooter.getLoadState(footer) == 1) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!footer.isLoadEnabled()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            footer.loadMore();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
