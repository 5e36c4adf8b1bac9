/*
 * Click handler for the choice-mode confirm button that forwards the click to the search
 * activity's confirmSelection, wrapped in click instrumentation hooks.
 */
package app.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConfirmClickListener implements View.OnClickListener {
    public final SearchActivity2 searchActivity;


    public ConfirmClickListener(SearchActivity2 searchActivity) {
        super();
        this.searchActivity = searchActivity;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Does nothing when the activity has no result controller.
        searchActivity.confirmSelection();
        NBSActionInstrumentation.onClickEventExit();
    }

}
