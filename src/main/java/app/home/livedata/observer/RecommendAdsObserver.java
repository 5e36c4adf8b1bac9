/*
 * Waits until the ad request has left its loading state, then detaches the source from the view
 * model's ads mediator. A value is published only on a success where both the data and its ad list
 * are non-null. In that case the ad list goes to the ads mediator and a flag goes to the loading
 * mediator.
 */
package app.home.livedata.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAdsData;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;

public class RecommendAdsObserver implements Observer<Resource2<RecommendAdsData>> {
    public final HomePageViewModel viewModel;
    public final LiveData source;

    public RecommendAdsObserver(HomePageViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<RecommendAdsData> adsDataResource) {
        if (adsDataResource.isLoading()) {
            return;
        }

        // On a failure the source is still removed, but nothing is published.
        HomePageViewModel.adsOf(viewModel).removeSource(source);
        if (adsDataResource.isSuccess()) {
            RecommendAdsData result = adsDataResource.data;
            if (result != null && result.adsList != null) {
                HomePageViewModel.adsOf(viewModel).setValue(result.adsList);
                // An isSearch of 1 sets true; any other value sets false.
                HomePageViewModel.loadingOf(viewModel).setValue(result.isSearch == 1);
            }
        }
    }
}
