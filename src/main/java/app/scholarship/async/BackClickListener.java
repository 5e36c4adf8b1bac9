/*
 * Click listener that makes a view act as the calendar screen's back button, passing each click on
 * to the activity's onBackPressed.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.NPCalendarActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    public final NPCalendarActivity activity;

    public BackClickListener(NPCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the back press as one recorded action;
        // there is no finally block, so exit is skipped if onBackPressed throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
