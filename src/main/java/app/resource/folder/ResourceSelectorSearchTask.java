/*
 * Runnable that searches a fragment's resources and folders for one keyword. It merges both lists
 * and runs searchSubResources. When that returns a list, the found items are re-parented under the
 * fragment's parent resource, and ResourceSelectorLoadRunnable is posted to the fragment's handler
 * to publish them. A null result instead clears the loading flag and posts
 * ResourceSelectorRunnable, which triggers another refresh.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceSelectorSearchTask implements Runnable {
    public final ResourceSelectorFragment fragment;
    public final String keyword;

    public ResourceSelectorSearchTask(ResourceSelectorFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        List ls = new ArrayList<>();
        // Resources come before folders in the merged list handed to the search.
        ls.addAll(ResourceSelectorFragment.getResourceList(fragment));
        ls.addAll(ResourceSelectorFragment.getFolderList(fragment));
        List searchList = ResourceSelectorFragment.searchSubResources(fragment, keyword, ls);
        if (searchList == null) {
            ResourceSelectorFragment.setLoadingFlag(fragment, false);
            ResourceSelectorFragment.getHandler(fragment).post(new ResourceSelectorRunnable(this));
        } else {
            // Creates the sub-resource list on first use, so the clear and addAll below never act
            // on null.
            if (ResourceSelectorFragment.getParentResource(fragment).getSubResource() == null) {
                ResourceSelectorFragment.getParentResource(fragment).setSubResource(new ArrayList());
            }
            ResourceSelectorFragment.getParentResource(fragment).getSubResource().clear();
            // Each found item gets the parent resource as its parent before being added as one of
            // its children, which keeps both links consistent.
            Iterator iterator = searchList.iterator();
            while (iterator.hasNext()) {
                ((Resource) iterator.next()).setParent(ResourceSelectorFragment.getParentResource(fragment));
            }
            ResourceSelectorFragment.getParentResource(fragment).getSubResource().addAll(searchList);
            // The same list object is stored as the children and also passed to the runnable,
            // which copies it into the fragment's result list.
            ResourceSelectorFragment.getHandler(fragment).post(new ResourceSelectorLoadRunnable(this, searchList));
        }
    }
}
