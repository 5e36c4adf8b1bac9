/*
 * Refreshes the report activity's controller when it runs, and does nothing if the controller is
 * null.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.GroupReportActivity;

public class GroupReportRunnable implements Runnable {
    public final GroupReportActivity activity;

    public GroupReportRunnable(GroupReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The controller is read twice, so the check and the call rely on it not changing in
        // between.
        if (GroupReportActivity.getController(activity) != null) {
            GroupReportActivity.getController(activity).refresh();
        }
    }
}
