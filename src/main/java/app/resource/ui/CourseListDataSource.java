/*
 * Supplies MyCourseManager with resources from a ResourceListActivity: the resource list holds
 * just the activity's current folder, and the current resource is the tree root reached from the
 * activity's target resource.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表数据源适配器
 */
public class CourseListDataSource implements MyCourseManager.ResourceProvider {

    public final ResourceListActivity owner;

    public CourseListDataSource(ResourceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public List<Resource> getResources() {
        // A new list is built on each call, so a caller that changes it does not touch the
        // activity's state.
        List<Resource> resources = new ArrayList<>();
        resources.add(ResourceListActivity.getCurrentFolder(owner));
        return resources;
    }

    @Override
    public Resource getCurrentResource() {
        Resource current = ResourceListActivity.getTargetResource(owner);
        return MyCourseManager.getRootResource(current);
    }
}
