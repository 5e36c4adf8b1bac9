/*
 * Back-button handler for ResourceSelectSearcherActivity. It lets the select fragment finish with
 * -1 when one exists, and otherwise cancels and closes the activity itself. Both paths run inside
 * the NBS click-instrumentation enter and exit calls.
 */
package app.resource.folder;

import android.app.Activity;
import android.view.View;

import com.elnoren.mobile.resource.ui.ResourceSelectSearcherActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchBackClickListener implements View.OnClickListener {

    // <editor-fold desc="Members">

    public final ResourceSelectSearcherActivity activity;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public SearchBackClickListener(ResourceSelectSearcherActivity activity) {
        this.activity = activity;
    }
    // </editor-fold>

    // <editor-fold desc="Implements View.OnClickListener">

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the fragment is present, closing is left entirely to finishWithResult(-1). The
        // activity's result is not set here.
        if (ResourceSelectSearcherActivity.getSelectFragment(activity) != null) {
            ResourceSelectSearcherActivity.getSelectFragment(activity).finishWithResult(-1);
        } else {
            // Without a fragment, the caller receives RESULT_CANCELED.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    // </editor-fold>
}
