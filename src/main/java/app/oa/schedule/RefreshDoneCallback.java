/*
 * Ends the pull-to-refresh spinner after a data pull. On success it also reloads the list with the
 * current sort, but only while the fragment is still attached.
 */
package app.oa.schedule;

public class RefreshDoneCallback implements PushCallback {
    public final ScheduleFragment2 fragment;

    public RefreshDoneCallback(ScheduleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.isAdded()) {
            fragment.loadSchedules(fragment.sortFlag);
        }
    }

    @Override
    public void onFailure() { fragment.refreshLayout.setRefreshing(false); }
}
