/*
 * Receives the resources loaded by MyCourseManager, replaces the contents of FilterPopup's
 * resource list, then has the popup recompute its filter.
 */
package app.misavio.listener;

import app.resource.ui.MyCourseManager;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceListUpdater implements MyCourseManager.ResourceStartListener {
    public final FilterPopup owner;

    public ResourceListUpdater(FilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onListLoaded(List<Resource> list) {
        // Clearing and then adding keeps the same list object, so anything holding that list sees
        // the new items.
        FilterPopup.getResourceList(this.owner).clear();
        FilterPopup.getResourceList(this.owner).addAll(list);
        FilterPopup.refreshFilter(this.owner);
    }

    @Override
    public void onStart() {
    }
}
