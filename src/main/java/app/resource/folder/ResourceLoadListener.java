/*
 * Links a DataLoaderHelper load to SubscriptionFragment's UI. The wait view shows when the loader
 * is created and hides when the load finishes, whatever the outcome. Only a successful load passes
 * the bound resource to the fragment's search model through handleLoadedResource.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

public class ResourceLoadListener implements DataLoaderHelper.LoadListener {
    public final Resource resource;
    public final SubscriptionFragment fragment;

    public ResourceLoadListener(SubscriptionFragment fragment, Resource resource) {
        this.fragment = fragment;
        this.resource = resource;
    }

    @Override
    public void onLoadStart() {
        SubscriptionFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadDone(boolean successful) {
        SubscriptionFragment.getWaitView(fragment).setVisibility(View.GONE);
        if (successful) {
            SubscriptionFragment.getSearchModel(fragment).handleLoadedResource(fragment.getContext(), fragment, resource);
        }
    }
}
