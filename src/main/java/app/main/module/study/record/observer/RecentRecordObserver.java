/*
 * Observes a list of resource logs and rebuilds the view model's display list on each change.
 * Input order is kept within each group. The two divider rows come from the view model, and only
 * appear when at least one pinned record exists.
 */
package app.main.module.study.record.observer;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.viewmodel.RecentRecordViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the loaded recent records into the view model's list: pinned records first under their
 * divider, then the others under theirs (no dividers when nothing is pinned).
 */
public class RecentRecordObserver implements Observer<List<ResourceLog>> {
    public final RecentRecordViewModel viewModel;

    public RecentRecordObserver(RecentRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> result) {
        // A null emission leaves the current display list as it is; it does not clear it.
        if (result == null) {
            return;
        }
        List<ResourceLog> pinned = new ArrayList<>();
        List<ResourceLog> others = new ArrayList<>();
        for (ResourceLog log : result) {
            // Only a top sign of exactly 1 counts as pinned. Any other value, 0 or otherwise, puts
            // the record among the others.
            if (log.getTopSign() == 1) {
                pinned.add(log);
            } else {
                others.add(log);
            }
        }
        List<ResourceLog> records = new ArrayList<>();
        // Example: input A (pinned), B, C, D (pinned) gives divider-top, A, D, divider-no-top, B,
        // C. With nothing pinned it gives B, C alone.
        if (!pinned.isEmpty()) {
            records.add(viewModel.getDividerTopSign());
            records.addAll(pinned);
            records.add(viewModel.getDividerNoTopSign());
        }
        records.addAll(others);
        // A new list object is set on every change, so observers never see a list mutated after it
        // was handed to them.
        viewModel.liveRecords.setValue(records);
    }
}
