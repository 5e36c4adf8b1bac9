/*
 * Observes a single load result for the sort screen. The view model's mediator holds this
 * observer's source, and the observer removes that source on its first emission, so it feeds the
 * records once.
 */
package app.main.module.study.record.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.viewmodel.CommonRecordSortViewModel;

import java.util.List;

/**
 * Fills the sort screen's records from one repository load, then stops listening to it.
 */
public class SortRecordObserver implements Observer<List<ResourceLog>> {
    public final CommonRecordSortViewModel viewModel;
    public final LiveData<List<ResourceLog>> source;

    public SortRecordObserver(CommonRecordSortViewModel viewModel, LiveData<List<ResourceLog>> source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> result) {
        // Without a mediator there is nothing to fill. The source then stays attached and the next
        // emission tries again.
        if (viewModel.liveRecords == null) {
            return;
        }
        // Removing the source before checking the result makes this one-shot: even a null first
        // result ends the listening.
        viewModel.liveRecords.removeSource(source);
        if (result != null) {
            // The view model's own list is cleared and refilled in place, then set again. Anyone
            // holding that list object sees the new contents.
            viewModel.records.clear();
            viewModel.records.addAll(result);
            viewModel.liveRecords.setValue(viewModel.records);
        }
    }
}
