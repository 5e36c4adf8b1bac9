/*
 * Handles resource actions for one ResourceListFragment. Clicks open the resource, while collect
 * and remove each go through a new ResourceCollector, and their progress callbacks update the
 * loading view and list of this same fragment.
 */
package app.group.listener;

import app.common.util.StringUtils3;
import app.resource.ui.ResourceCollector;
import com.elnoren.mobile.group.branch.ResourceAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceActionHandler implements ResourceAdapter.ResourceActionListener {

    public ResourceActionHandler(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceClick(Resource resource) {
        // Resources whose cataid differs from this fixed value open through the fragment's helper.
        // Resources with the matching value open through GroupNavigator, using the fragment's
        // group and the fixed arguments shown.
        if (!StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            ResourceListFragment.getHelperOf(fragment).openResource(fragment.getContext(), this.fragment, resource);
        } else {
            GroupNavigator.openGroupResource(fragment.getActivity(), ResourceListFragment.getGroupOf(fragment), resource, 1, 64172);
        }
    }

    @Override
    public void onCollect(Resource resource) {
        new ResourceCollector().collectResource(fragment.getActivity(), resource, new AttachmentTaskCallback(this));
    }

    @Override
    public void onRemove(Resource resource) {
        new ResourceCollector().showRemoveDialog(fragment.getActivity(), resource, new AttachmentTaskCallback2(this));
    }

    public final ResourceListFragment fragment;
}
