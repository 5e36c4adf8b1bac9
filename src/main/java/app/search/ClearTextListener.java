/*
 * Click handler for the clear icon that empties the search activity's keyword input between click
 * instrumentation hooks.
 */
package app.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClearTextListener implements View.OnClickListener {
    public final SearchActivity2 activity;


    public ClearTextListener(SearchActivity2 activity) {
        super();
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Emptying the text fires the activity's text watcher, which hides this icon and runs a
        // blank search that shows history.
        activity.keywordInput.setText("");
        NBSActionInstrumentation.onClickEventExit();
    }

}
