/*
 * Click handler that holds one search adapter and one option item. A click passes that item to the
 * adapter's option listener, between the instrumentation enter and exit calls.
 */
package app.home.search;

import android.view.View;

import com.elnoren.mobile.resource.home.HomeSearchAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.datalist.Option;

@NBSInstrumented
public class HomeItemClickListener implements View.OnClickListener {

    public final HomeSearchAdapter adapter;
    public final Option item;

    public HomeItemClickListener(HomeSearchAdapter adapter, Option item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The item is fixed at construction, so every click of this instance reports the same
        // option.
        HomeSearchAdapter.getOptionListener(adapter).onOptionClick(item);
        NBSActionInstrumentation.onClickEventExit();
    }
}
