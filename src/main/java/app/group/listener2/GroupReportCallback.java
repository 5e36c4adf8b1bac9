/*
 * Passes ReportHelper's outcomes to GroupReportActivity. A confirmed report is submitted and a
 * cancelled one clears the form, and in both cases the report state is then refreshed. The idle
 * outcome does nothing.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.GroupReportActivity;
import app.group.ui.actions.ReportHelper;

public class GroupReportCallback implements ReportHelper.Callback {
    public final GroupReportActivity activity;

    public GroupReportCallback(GroupReportActivity groupReportActivity) {
        this.activity = groupReportActivity;
    }

    @Override
    public void onReportConfirmed() {
        GroupReportActivity.submitReport(this.activity);
        // The refresh runs after the submit here and after the clear in the cancel path.
        GroupReportActivity.refreshReportState(this.activity);
    }

    @Override
    public void onReportCancelled() {
        GroupReportActivity.clearForm(this.activity);
        GroupReportActivity.refreshReportState(this.activity);
    }

    @Override
    public void onReportIdle() {
    }
}
