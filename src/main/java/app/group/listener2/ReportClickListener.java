/*
 * On a tap in GroupReportActivity, marks the activity as submitting, runs submitReport, then shows
 * the reason popup anchored to the tapped view, in that order.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReportClickListener implements View.OnClickListener {
    public final GroupReportActivity activity;
    public ReportClickListener(GroupReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The submitting flag is set before submitReport is called, so it is already true while
        // the submission runs.
        GroupReportActivity.setSubmitting(activity, true);
        GroupReportActivity.submitReport(activity);
        // The tapped view is passed as the anchor for the popup.
        GroupReportActivity.showReasonPopup(activity, v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
