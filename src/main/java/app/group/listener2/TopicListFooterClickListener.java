/*
 * Handles a click on a topic list footer. It loads more only when the footer has a listener and
 * canLoadMore is true.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicListFooterClickListener implements View.OnClickListener {

    public final ViewTopicListFooter footer;

    public TopicListFooterClickListener(ViewTopicListFooter footer){
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ViewTopicListFooter.getListener(footer) != null) {
            if (!footer.canLoadMore()) {
                // The early return must close the instrumentation itself, because it skips the
                // exit call at the end.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            footer.loadMore();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
