/*
 * Reacts to any check change on the clear-cache screen. It first updates the activity's checked
 * state and then refreshes its summary, so the summary is built from the new state.
 */
package app.clearcache.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.main.ui.ClearCacheActivity;

public class ClearCacheCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClearCacheActivity activity;

    public ClearCacheCheckListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ClearCacheActivity.updateCheckedState(activity);
        ClearCacheActivity.refreshSummary(activity);
    }
}
