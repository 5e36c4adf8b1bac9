/*
 * Click handler for the topic list footer that asks the footer to load more items. It does nothing
 * when the footer has no loader or reports no more items. The early return makes its own
 * instrumentation exit call, so every path exits exactly once.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewMyTopicListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FooterClickListener5 implements View.OnClickListener {
    public final ViewMyTopicListFooter footer;

    public FooterClickListener5(ViewMyTopicListFooter viewMyTopicListFooter){
        this.footer = viewMyTopicListFooter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ViewMyTopicListFooter.getLoader(footer) != null) {
            if (!footer.hasMore()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            footer.loadMore();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
