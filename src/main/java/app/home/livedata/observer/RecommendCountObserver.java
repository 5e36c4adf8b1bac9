/*
 * Delivers the recommend counts from one request to the view model's counts mediator once the
 * request has left its loading state, and then stops listening.
 */
package app.home.livedata.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;

import java.util.List;

public class RecommendCountObserver implements Observer<Resource2<List<RecommendCount>>> {
    public final HomePageViewModel viewModel;
    public final LiveData source;

    public RecommendCountObserver(HomePageViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<List<RecommendCount>> listResource) {
        if (listResource.isLoading()) {
            return;
        }

        HomePageViewModel.recommendCountsOf(viewModel).removeSource(source);
        if (listResource.isSuccess()) {
            // A success publishes its data as it is, even when that data is null. A failure
            // publishes nothing.
            HomePageViewModel.recommendCountsOf(viewModel).setValue(listResource.data);
        }
    }
}
