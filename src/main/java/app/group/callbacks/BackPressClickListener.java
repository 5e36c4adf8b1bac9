/*
 * Click handler that makes a view act like the back button: it gets the fragment's host activity
 * through activityOf and calls onBackPressed on it, between the click instrumentation enter and
 * exit calls.
 */
package app.group.callbacks;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackPressClickListener implements View.OnClickListener {
    public final HisActivesFragment activity;

    public BackPressClickListener(HisActivesFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        HisActivesFragment.activityOf(activity).onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
