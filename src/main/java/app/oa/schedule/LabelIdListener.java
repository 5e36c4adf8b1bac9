/*
 * Selection callback that stores the chosen label id on the host fragment's schedule; a cancelled
 * selection leaves it unchanged.
 */
package app.oa.schedule;

public class LabelIdListener implements ActionCallback {

    public final ScheduleFragment host;

    public LabelIdListener(ScheduleFragment host) {
        this.host = host;
    }

    @Override
    public void onSelected(int id) {
        host.scheduleInfo.setLableId(id);
    }

    @Override
    public void onCancelled() {
    }

}
