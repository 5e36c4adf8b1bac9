/*
 * Handles taps on the catalog list. Taps while offline or during a page animation are ignored.
 * Otherwise the tapped catalog becomes the current one, a catalog of resource type 5 opens a
 * channel page, and the top page's title shows the catalog name.
 */
package app.contentcenter.subscribe;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.rss.RssCataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CataItemClickListener implements AdapterView.OnItemClickListener {

    public final SubscriptionCenterActivity activity;

    public CataItemClickListener(SubscriptionCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path calls the matching exit hook, so the instrumentation's enter and exit
        // calls stay paired.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (activity.showNetworkErrorIfOffline()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // Ignoring taps while animating keeps the current catalog and title from changing
        // mid-transition.
        if (activity.animating) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // The position indexes both the activity's catalog list and the adapter, so the two must
        // hold the same items in the same order.
        SubscriptionCenterActivity.setCurrentCatalog(activity, SubscriptionCenterActivity.getCatalogs(activity).get(position));
        if (SubscriptionCenterActivity.getCurrentCatalog(activity).getResourceType() == 5) {
            activity.openResourcePage(SubscriptionCenterActivity.openChannelPageFor(activity, 5));
        }

        if (SubscriptionCenterActivity.getTopPage(activity) != null) {
            if (SubscriptionCenterActivity.getTopPage(activity).titleView != null) {
                SubscriptionCenterActivity.getTopPage(activity).titleView
                        .setText(SubscriptionCenterActivity.getAdapter(activity).getItem(position).getCataName());
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
