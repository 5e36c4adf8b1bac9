/*
 * Replaces the fragment's loaded-resource list with the delivered one. Unlike
 * ResourceRefreshCallback, it starts no search, and ResourceFilterTask reads the separate
 * searchable list instead.
 */
package app.home.search;

import app.core.GroupListCallback;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class ResourceLoadCallback implements GroupListCallback<Resource> {

    public final NewHomeSearchFragment fragment;

    public ResourceLoadCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Resource> list) {
        NewHomeSearchFragment.getLoadedResources(fragment).clear();
        NewHomeSearchFragment.getLoadedResources(fragment).addAll(list);
    }
}
