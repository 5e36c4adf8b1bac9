/*
 * Observes the result of a ResourceListActivity load. Loading states are ignored; on success the
 * Result in the Resource2's data goes to handleResult.
 */
package app.resource.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

public class ResultObserver implements Observer<Resource2<Result>> {

    public final ResourceListActivity presenter;

    public ResultObserver(ResourceListActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resourceResource) {
        if (!resourceResource.isLoading()) {
            if (resourceResource.isSuccess()) {
                ResourceListActivity.handleResult(presenter, resourceResource.data);
            } else {
                // The error case has no handling beyond this check; nothing is shown or passed on.
                resourceResource.isError();
            }
        }
    }
}
