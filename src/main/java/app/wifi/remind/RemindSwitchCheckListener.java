/*
 * Per-row switch listener that passes its fixed row position and the new checked state to the
 * adapter's action listener, doing nothing when none is set.
 */
package app.wifi.remind;

import android.widget.CompoundButton;

public class RemindSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RemindInfoAdapter adapter;
    public final int position;

    public RemindSwitchCheckListener(RemindInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (RemindInfoAdapter.getListener(adapter) != null) {
            RemindInfoAdapter.getListener(adapter).onItemCheckedChanged(position, isChecked);
        }
    }
}
