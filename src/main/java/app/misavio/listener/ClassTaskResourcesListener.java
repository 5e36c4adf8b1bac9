/*
 * Relays changes in the resource selection cache to the task activity captured at construction.
 * Each changed list is passed unchanged to the activity's static handleResources method.
 */
package app.misavio.listener;

import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ClassTaskResourcesListener implements ResourceSelectionCache.ResourceChangeListener {

    @Override
    public void onResourcesChanged(List<Resource> list) {
        ClassTaskActivity.handleResources(this.activity, list);
    }

    public final ClassTaskActivity activity;

    public ClassTaskResourcesListener(ClassTaskActivity activity) {
        this.activity = activity;
    }
}
