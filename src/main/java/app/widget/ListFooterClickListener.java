/*
 * A click listener that asks its ListFooter to load more, with the call bracketed by NBS
 * instrumentation enter and exit calls.
 */
package app.widget;

import android.view.View;

import com.fanzhou.widget.ListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ListFooterClickListener implements View.OnClickListener {
    public final ListFooter footer;

    public ListFooterClickListener(ListFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.footer.loadMore();
        NBSActionInstrumentation.onClickEventExit();
    }
}
