/*
 * Starts a search on a click by handing all the work to SearchActivity.startSearch.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 搜索监听
 */
@NBSInstrumented
public class SearchTriggerListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchTriggerListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the query listener, no keyword is passed here; startSearch gets only the
        // activity.
        SearchActivity.startSearch(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
