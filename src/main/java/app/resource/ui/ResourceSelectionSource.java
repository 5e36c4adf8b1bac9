/*
 * Supplies MyCourseManager with resources taken from CourseSearchFragment. The list holds only the
 * fragment's pending resource, and the current resource is the root that MyCourseManager derives
 * from the fragment's selected resource.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

public class ResourceSelectionSource implements MyCourseManager.ResourceProvider {

    public final CourseSearchFragment fragment;

    public ResourceSelectionSource(CourseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Resource> getResources() {
        // Always a one-element list; the pending resource is added without a null check.
        List<Resource> list = new ArrayList<>();
        list.add(CourseSearchFragment.getPendingResource(fragment));
        return list;
    }

    @Override
    public Resource getCurrentResource() {
        return MyCourseManager.getRootResource(CourseSearchFragment.getSelectedResource(fragment));
    }
}
