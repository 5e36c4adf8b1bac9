/*
 * Copies a list of resource logs, null included, to the view model's hot-log mediator.
 */
package app.home.livedata.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;

import java.util.List;

public class RecentUseObserver implements Observer<List<ResourceLog>> {
    public final HomePageViewModel viewModel;
    public final LiveData source;

    public RecentUseObserver(HomePageViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> itemList) {
        // Detaching on the first emission means each source delivers at most one list.
        HomePageViewModel.hotLogsOf(viewModel).removeSource(source);
        HomePageViewModel.hotLogsOf(viewModel).setValue(itemList);
    }
}
