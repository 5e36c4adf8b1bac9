/*
 * Waits for one recommendation page request to leave its loading state, then detaches it from the
 * view model's recommend-data mediator. A success with data first stores the reported page count
 * as the page limit and then publishes the data. Any other outcome publishes null, and a load-more
 * request also lowers the current page by one.
 */
package app.home.livedata.observer;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.homepage.bean.RecommendData;
import com.elnoren.mobile.study.home.homepage.viewmodel.HomePageViewModel;
import com.elnoren.mobile.study.model.Data;

public class RecommendDataObserver implements Observer<Resource2<Data<RecommendData>>> {
    public final HomePageViewModel viewModel;
    public final LiveData source;
    public final boolean loadMore;

    public RecommendDataObserver(HomePageViewModel viewModel, LiveData source,
                                 boolean loadMore) {
        this.viewModel = viewModel;
        this.source = source;
        this.loadMore = loadMore;
    }

    @Override
    public void onChanged(@Nullable Resource2<Data<RecommendData>> dataResource) {
        if (dataResource.isLoading()) {
            return;
        }

        HomePageViewModel.recommendDataOf(viewModel).removeSource(source);
        if (dataResource.isSuccess()) {
            Data<RecommendData> result = dataResource.data;
            if (result != null && result.getData() != null) {
                // The limit is set before publishing, so observers notified synchronously by
                // setValue already see the new limit.
                HomePageViewModel.pageStateOf(viewModel).setPageLimit(result.getData().pageCount);
                HomePageViewModel.recommendDataOf(viewModel).setValue(result.getData());
                return;
            }
        }

        // Example: after a failed load-more, currentPage 3 becomes 2. A request that was not a
        // load-more keeps its page number.
        if (loadMore) {
            int currentPage = HomePageViewModel.pageStateOf(viewModel).getCurrentPage();
            HomePageViewModel.pageStateOf(viewModel).setCurrentPage(--currentPage);
        }
        HomePageViewModel.recommendDataOf(viewModel).setValue(null);
    }
}
