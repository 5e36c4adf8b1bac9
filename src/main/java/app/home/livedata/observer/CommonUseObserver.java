/*
 * Forwards one loaded list of resource logs to the view model's recent-log mediator. The source is
 * detached on its first emission, so each source delivers at most one value.
 */
package app.home.livedata.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;

import java.util.List;

public class CommonUseObserver implements Observer<List<ResourceLog>> {
    public final HomePageViewModel viewModel;
    public final LiveData source;

    public CommonUseObserver(HomePageViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> itemList) {
        // A null list is passed on unchanged to the recent-log mediator.
        HomePageViewModel.recentLogsOf(viewModel).removeSource(source);
        // Removal comes first, so no later emission from the same source reaches the mediator.
        HomePageViewModel.recentLogsOf(viewModel).setValue(itemList);
    }
}
