/*
 * Click listener that forwards every click to the search activity's handleClick, wrapped in
 * instrumentation enter and exit calls.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.ui.MineSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {

    public final MineSearchActivity     activity;

    public SearchClickListener(MineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The handler runs between the enter and exit calls, so the instrumentation brackets
        // exactly this click's work.
        MineSearchActivity.handleClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }

}
