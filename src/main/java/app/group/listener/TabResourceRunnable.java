/*
 * Reports a parsed tab resource to the fetch task's callback: onResult(true) when its list has
 * entries, and onResult(false) when the list is empty.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class TabResourceRunnable implements Runnable {
    public final ResourceFetchTask parent;
    public final ResourceTopicListFragment.TabResource resource;

    public TabResourceRunnable(ResourceFetchTask parent, ResourceTopicListFragment.TabResource resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void run() {
        // The list is non-null here because ResourceFetchTask posts this runnable only after
        // checking it.
        if (resource.getList().size() > 0) {
            parent.callback.onResult(true);
        } else {
            parent.callback.onResult(false);
        }
    }
}
