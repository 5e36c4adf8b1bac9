/*
 * Runs a search when the search button is pressed. It reads the current keyword from the search
 * activity and hands it to the activity's presenter.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 搜索页上搜索按钮
 */
@NBSInstrumented
public class SearchQueryListener implements View.OnClickListener {
    public final SearchActivity activity;
    public SearchQueryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The keyword is read at click time, so it is whatever the activity holds then; no empty
        // check is made here.
        SearchActivity.getSearchPresenter(activity).search(SearchActivity.getKeyword(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
