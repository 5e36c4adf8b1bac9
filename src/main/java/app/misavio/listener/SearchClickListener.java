/*
 * Click listener that runs the activity's search when the activity's search button is clicked.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.NoticePersonSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {
    private final NoticePersonSearchActivity activity;

    public SearchClickListener(NoticePersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Compared with equals against the activity's current search button, so clicks on any
        // other view do nothing.
        if (v.equals(NoticePersonSearchActivity.getSearchButton(activity))) {
            NoticePersonSearchActivity.getSearcher(activity).search();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
