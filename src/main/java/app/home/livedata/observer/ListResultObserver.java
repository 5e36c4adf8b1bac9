/*
 * Turns one result wrapper of resource logs into a plain list on the view model's resource-log
 * mediator. A success carrying data publishes that list, and anything else publishes null. No
 * loading check precedes the removal, so the first emission of any state detaches the source.
 */
package app.home.livedata.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;

import java.util.List;

import recommend.repo.Resource2;

public class ListResultObserver implements Observer<Resource2<List<ResourceLog>>> {
    public final HomePageViewModel viewModel;
    public final LiveData source;

    public ListResultObserver(HomePageViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<ResourceLog>> listResource) {
        HomePageViewModel.resourceLogsOf(viewModel).removeSource(source);
        if (listResource.isSuccess()) {
            List<ResourceLog> data = listResource.getData();
            if (data != null) {
                HomePageViewModel.resourceLogsOf(viewModel).setValue(data);
                return;
            }
        }

        // Reached on a failure, or on a success whose data is null.
        HomePageViewModel.resourceLogsOf(viewModel).setValue(null);
    }
}
