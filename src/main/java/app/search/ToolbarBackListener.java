/*
 * Click handler for the toolbar's left button, the back button left visible once initViews hides
 * the title bar, running the same onBackPressed path.
 */
package app.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarBackListener implements View.OnClickListener {
    public final SearchActivity2 activity;


    public ToolbarBackListener(SearchActivity2 activity) {
        super();
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }

}
