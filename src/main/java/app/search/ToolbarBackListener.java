package app.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolbarBackListener implements View.OnClickListener {
    public final SearchActivity2 activity;


    public ToolbarBackListener(SearchActivity2 searchactivity2) {
        super();
        this.activity = searchactivity2;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }

}
