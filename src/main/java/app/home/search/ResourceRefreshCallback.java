/*
 * Replaces the searchable resources that ResourceFilterTask iterates, then reruns the resource
 * search for the current keyword so results are recomputed against the new list.
 */
package app.home.search;

import app.core.GroupListCallback;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class ResourceRefreshCallback implements GroupListCallback<Resource> {

    public final NewHomeSearchFragment fragment;

    public ResourceRefreshCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Resource> list) {
        // Clear then addAll keeps a single copy of each delivery instead of appending to the
        // previous one.
        NewHomeSearchFragment.getSearchableResources(fragment).clear();
        NewHomeSearchFragment.getSearchableResources(fragment).addAll(list);
        NewHomeSearchFragment.searchResources(this.fragment, NewHomeSearchFragment.getKeyword(this.fragment));
    }
}
