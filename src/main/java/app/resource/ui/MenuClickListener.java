/*
 * Opens the search fragment's menu when the bound view is clicked. The call is wrapped in
 * click-instrumentation enter and exit hooks, so the tap is recorded as one action.
 */
package app.resource.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MenuClickListener implements View.OnClickListener {

    public final SearchFragment fragment;

    public MenuClickListener(SearchFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SearchFragment.showMenu(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
