/*
 * Shows the fragment's wait view while a resource loads and hides it when loading is done. On
 * success it opens the stored resource through the fragment's source helper.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

public class ResourceActionCallback implements DataLoaderHelper.LoadListener {
    public final OtherSubscribeFragment fragment;
    public final Resource resource;

    public ResourceActionCallback(OtherSubscribeFragment otherSubscribeFragment, Resource resource) {
        this.fragment = otherSubscribeFragment;
        this.resource = resource;
    }

    @Override
    public void onLoadStart() {
        OtherSubscribeFragment.getWaitView(this.fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadDone(boolean result) {
        OtherSubscribeFragment.getWaitView(this.fragment).setVisibility(View.GONE);
        // A false result only hides the wait view and opens nothing.
        if (result) {
            OtherSubscribeFragment.getSourceHelper(this.fragment).openResource(fragment.getContext(), fragment, this.resource);
        }
    }
}
