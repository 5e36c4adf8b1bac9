/*
 * Checkbox handler that reports a row's new done state to the list adapter's ItemStateListener,
 * along with the row position captured when the row was bound.
 */
package app.oa.schedule;

import android.widget.CompoundButton;

public class DoneCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int position;
    public final ScheduleListAdapter adapter;

    public DoneCheckListener(ScheduleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.itemListener.onDoneChanged(position, isChecked);
    }

}
