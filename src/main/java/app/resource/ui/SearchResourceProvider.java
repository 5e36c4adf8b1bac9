/*
 * Supplies the course manager with the search fragment's data. The resource list is a new
 * single-entry list holding the fragment's course root, and the current resource is the root of
 * the fragment's current folder.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class SearchResourceProvider implements MyCourseManager.ResourceProvider {

    public final SearchFragment owner;

    public SearchResourceProvider(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public List<Resource> getResources() {
        List<Resource> roots = new ArrayList<>();
        roots.add(owner.courseRoot);
        return roots;
    }

    @Override
    public Resource getCurrentResource() {
        return MyCourseManager.getRootResource(owner.currentFolder);
    }
}
