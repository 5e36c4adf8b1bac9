/*
 * Opens the history management screen from the search page and waits for its reply under request
 * code 1009.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchHistoryClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public SearchHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, HistoryManagementActivity.class);
        // Using startActivityForResult sends the reply back to the search activity's
        // onActivityResult, where request code 1009 tells this reply apart from others.
        activity.startActivityForResult(intent, 1009);
        NBSActionInstrumentation.onClickEventExit();
    }
}
