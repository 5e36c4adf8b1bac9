/*
 * Observer for a search request's state. It forwards the Result of a successful Resource2 to
 * SearchFragment.showResult; loading and error states are received but change nothing.
 */
package app.resource.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.fanzhou.loader.Result;

import app.net.resource.Resource2;

public class ResultObserver2 implements Observer<Resource2<Result>> {
    public final SearchFragment viewModel;

    public ResultObserver2(SearchFragment viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> data) {
        if (data.isLoading()) {
        } else if (data.isSuccess()) {
            SearchFragment.showResult(viewModel, data.data);
        } else if (data.isError()) {
        }
    }
}
