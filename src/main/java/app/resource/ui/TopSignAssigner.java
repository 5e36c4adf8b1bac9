/*
 * Cache matcher that sets each offered item's top sign to the loader's status and returns true for
 * every pair.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class TopSignAssigner implements ResourceCache.ResourceMatcher {

    public final ResourceRemoveTask2 task;

    public TopSignAssigner(ResourceRemoveTask2 task) {
        this.task = task;
    }

    @Override
    public boolean matches(Resource resource, Resource item) {
        item.setTopsign(task.loader.status);
        return true;
    }

}
