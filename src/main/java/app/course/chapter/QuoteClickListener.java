/*
 * Click handler for a FolderChildListActivity that calls its static quote action only when the
 * clicked view has the btn_quote id. Clicks on any other view pass through the instrumentation
 * hooks and do nothing else.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// quote
@NBSInstrumented
public class QuoteClickListener implements View.OnClickListener {
    private final FolderChildListActivity activity;

    public QuoteClickListener(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The id check means this listener can be attached to several views while only the quote
        // button acts.
        if (v.getId() == R.id.btn_quote) {
            FolderChildListActivity.quote(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
