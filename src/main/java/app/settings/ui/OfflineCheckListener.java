/*
 * Forwards a check box change for one row of OfflineSelectionAdapter, turning checked into offline
 * state 1 and unchecked into 0 for the position captured when the row was bound.
 */
package app.settings.ui;

import android.widget.CompoundButton;

public class OfflineCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final OfflineSelectionAdapter owner;
    public final int position;

    public OfflineCheckListener(OfflineSelectionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            OfflineSelectionAdapter.setOfflineStateOf(owner, 1, position);
        } else {
            OfflineSelectionAdapter.setOfflineStateOf(owner, 0, position);
        }
    }
}
