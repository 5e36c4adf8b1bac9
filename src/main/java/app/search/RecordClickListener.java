/*
 * Turns a tap on a history keyword row into a keyword choice: the text of the tapped view is
 * passed to the SearchHistoryFragment, which starts the new search.
 */
package app.search;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on a history keyword: the keyword shown on the view is chosen for a new search.
 */
@NBSInstrumented
public class RecordClickListener implements View.OnClickListener {
    public final SearchHistoryFragment fragment;

    public RecordClickListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tapped view must be a TextView, because the cast throws for any other view; the
        // instrumentation enter and exit calls bracket this handling.
        fragment.notifyKeywordChosen(((TextView) v).getText().toString());
        NBSActionInstrumentation.onClickEventExit();
    }
}
