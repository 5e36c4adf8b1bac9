/*
 * Adapts the search adapter's resource callback to a fragment by passing each resolve or handle
 * request, together with the held fragment, to static helpers on NewHomeSearchFragment.
 */
package app.home.search;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.HomeSearchAdapter;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

public class HomeSearchCallback implements HomeSearchAdapter.ResourceCallback {

    public final NewHomeSearchFragment fragment;

    public HomeSearchCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Resource resolveResource(Resource resource) {
        // A null resource returns here, so the static helpers are not reached with null input.
        if(resource == null) return null;
        return NewHomeSearchFragment.resolveResource(fragment, resource);
    }

    @Override
    public void handleResource(Resource resource) {
        if(resource == null) return;
        NewHomeSearchFragment.handleResource(fragment, resource);
    }
}
