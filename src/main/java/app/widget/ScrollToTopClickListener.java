/*
 * On click, jumps the refreshable view inside a PullToRefreshAdapterViewBase back to position 0 if
 * it is a ListView or a GridView; any other view type is left as is. The jump is bracketed by NBS
 * instrumentation enter and exit calls.
 */
package app.widget;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fanzhou.widget.PullToRefreshAdapterViewBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScrollToTopClickListener implements View.OnClickListener {
    public final PullToRefreshAdapterViewBase pullToRefreshView;

    public ScrollToTopClickListener(PullToRefreshAdapterViewBase pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        View headerLoadingView = null;
        // setSelection jumps without animation. A null refreshableView fails both instanceof
        // checks, so nothing happens.
        if ((headerLoadingView = this.pullToRefreshView.refreshableView) instanceof ListView) {
            ((ListView) headerLoadingView).setSelection(0);
        } else if (headerLoadingView instanceof GridView) {
            ((GridView) headerLoadingView).setSelection(0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
