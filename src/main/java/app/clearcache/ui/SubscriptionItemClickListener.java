/*
 * Click listener for one item's delete button that reports the item and position to the adapter's
 * listener, and ignores further taps for 500 ms after an accepted one.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.app.AppInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubscriptionItemClickListener implements View.OnClickListener {
    public final SubscriptionAdapter adapter;
    public final AppInfo info;
    public final int position;

    public SubscriptionItemClickListener(SubscriptionAdapter adapter, AppInfo info, int position) {
        super();
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The flag is shared by every row of the adapter, so a quick tap on another item is
        // dropped too; the exit event is still reported before returning.
        if (!SubscriptionAdapter.isClickEnabled(adapter)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        SubscriptionAdapter.setClickEnabled(adapter, false);
        // ClickEnableTask re-enables clicks after 500 ms through the view's message queue, whether
        // or not a listener is set.
        view.postDelayed(new ClickEnableTask(this), 500L);
        if (SubscriptionAdapter.getListener(adapter) != null) {
            SubscriptionAdapter.getListener(adapter).onItemClick(info, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
