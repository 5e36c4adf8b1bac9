/*
 * Click handler that passes the schedule view's attachment to its operationCallback, inside NBS
 * instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewSchedule;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScheduleClickListener implements View.OnClickListener {
    public final AttachmentViewSchedule schedule;

    public ScheduleClickListener(final AttachmentViewSchedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null operationCallback leaves the tap without effect, and the exit call still follows.
        if (schedule.operationCallback != null) {
            schedule.operationCallback.onOperation(schedule.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
