/*
 * Drives a SearchFragment's loading, result and retry views through one resource load. Start marks
 * the fragment as loading, hides retry, and shows the loading view only when the list is empty.
 * Success clears the flag, applies the result, hides the loading view, shows the resources and
 * marks more as available. An error clears the flag, hides the loading view, offers retry when
 * nothing is listed and toasts the message.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.List;

import app.common.util.ToastUtils2;

/**
 * 资源加载回调
 */
public class ResourceLoadCallback implements MyCourseManager.ResourceLoadListener {

    public final SearchFragment owner;

    public ResourceLoadCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // View changes are skipped when the fragment is finishing or its loading view is null.
        if (!owner.isFinishing() && SearchFragment.getLoadingView(owner) != null) {
            SearchFragment.setLoading(owner, true);
            SearchFragment.getRetryView(owner).setVisibility(View.GONE);
            if (SearchFragment.getResourceList(owner).isEmpty()) {
                SearchFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaded(List<Resource> resources, String message, Result result) {
        // The loading flag is cleared before the guard, so it is reset even when the views are not
        // updated.
        SearchFragment.setLoading(owner, false);
        if (!owner.isFinishing() && SearchFragment.getLoadingView(owner) != null) {
            SearchFragment.applyResult(owner, result);
            SearchFragment.getLoadingView(owner).setVisibility(View.GONE);
            SearchFragment.showResources(owner, resources);
            // hasMore is set to true on every successful load, however many resources came back.
            SearchFragment.setHasMore(owner, true);
        }
    }

    @Override
    public void onLoadError(String message) {
        SearchFragment.setLoading(owner, false);
        if (!owner.isFinishing() && SearchFragment.getLoadingView(owner) != null) {
            SearchFragment.getLoadingView(owner).setVisibility(View.GONE);
            if (SearchFragment.getResourceList(owner).isEmpty()) {
                // 显示重试按钮
                SearchFragment.getRetryView(owner).setOnClickListener(new RetryClickListener(this));
                SearchFragment.getRetryView(owner).setVisibility(View.VISIBLE);
            }
            ToastUtils2.show(owner.getActivity(), message);
        }
    }
}
