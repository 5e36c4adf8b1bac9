/*
 * Swaps the edit screen between its expanded and collapsed views on each click, making one visible
 * and setting the other to GONE.
 */
package app.email.listener;

import android.view.View;

import com.elnoren.email.activity.EditEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleVisibilityClickListener implements View.OnClickListener {
    public final EditEmailActivity activity;
    
    public ToggleVisibilityClickListener(EditEmailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The choice follows the activity's isExpanded flag; this listener changes only the view
        // visibility and leaves the flag to the activity.
        if (!EditEmailActivity.isExpanded(activity)) {
            EditEmailActivity.getExpandedView(activity).setVisibility(View.VISIBLE);
            EditEmailActivity.getCollapsedView(activity).setVisibility(View.GONE);
        } else {
            EditEmailActivity.getExpandedView(activity).setVisibility(View.GONE);
            EditEmailActivity.getCollapsedView(activity).setVisibility(View.VISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
