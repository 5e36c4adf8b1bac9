/*
 * Click handler that delegates a tap on a schedule attachment view to its performAction method,
 * wrapped in NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewSchedule;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScheduleActionListener implements View.OnClickListener {
    public final AttachmentViewSchedule schedule;

    public ScheduleActionListener(final AttachmentViewSchedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls surround the single delegated call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        schedule.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
