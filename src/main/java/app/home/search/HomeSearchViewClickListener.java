/*
 * Passes a click on the search view to the held fragment's onSearchViewClick.
 */
package app.home.search;

import android.view.View;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeSearchViewClickListener implements View.OnClickListener {
    public final NewHomeSearchFragment fragment;

    public HomeSearchViewClickListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls are paired around the handoff so the instrumentation logs one
        // complete click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NewHomeSearchFragment.onSearchViewClick(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
