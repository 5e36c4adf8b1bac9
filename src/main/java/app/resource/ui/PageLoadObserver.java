/*
 * Observes page-load results for ResourceListActivity. Nothing happens while a result is still
 * loading. Once a result finishes successfully, its data goes to
 * ResourceListActivity.handleResult.
 */
package app.resource.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

public class PageLoadObserver implements Observer<Resource2<Result>> {
    public final ResourceListActivity owner;

    public PageLoadObserver(ResourceListActivity owner) {
        this.owner = owner;
    }

    @Override public void onChanged(@Nullable Resource2<Result> result) {
        if (!result.isLoading()) {
            if (result.isSuccess()) {
                ResourceListActivity.handleResult(owner, result.data);
            } else if (result.isError()) {

            }
        }
    }
}
