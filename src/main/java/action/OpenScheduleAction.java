/*
 * Operation that opens the schedule list through ScheduleNavigator, using the fragment's context
 * rather than its activity.
 */
package action;

import app.account.Operation;
import app.oa.schedule.ScheduleNavigator;

public class OpenScheduleAction implements Operation {

    public final PersonCenterFragment fragment;

    public OpenScheduleAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        ScheduleNavigator.openScheduleList(fragment.getContext());
    }
}
