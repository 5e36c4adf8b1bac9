/*
 * Click handler that holds one search adapter and one resource. A click passes that resource to
 * the adapter's resource listener as a menu request, between the instrumentation enter and exit
 * calls.
 */
package app.home.search;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.HomeSearchAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeResourceRemoveClickListener implements View.OnClickListener {

    public final HomeSearchAdapter adapter;
    public final Resource resource;

    public HomeResourceRemoveClickListener(HomeSearchAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The resource is fixed at construction, so every click of this instance reports the same
        // resource.
        HomeSearchAdapter.getResourceListener(adapter).onResourceMenu(resource);
        NBSActionInstrumentation.onClickEventExit();
    }
}
