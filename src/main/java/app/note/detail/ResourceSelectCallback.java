/*
 * Reacts to resource changes from the selection cache for the invite-code fragment, ignoring null
 * or empty lists.
 */
package app.note.detail;

import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 接口 ResourceSelectionCache.ResourceChangeListener 实现类
 * 资源列表发生变化时回调：转换资源后交给 applyResources，并刷新当前选择。
 */
public class ResourceSelectCallback implements ResourceSelectionCache.ResourceChangeListener {
    public final InviteCodeFragment activity;

    public ResourceSelectCallback(InviteCodeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onResourcesChanged(List<Resource> cache) {
        if (cache == null || cache.isEmpty()) {
            return;
        }
        // The raw list returned by convertResources goes straight to applyResources.
        List temporary = InviteCodeFragment.convertResources(activity, cache);
        activity.applyResources(temporary);
        // The selection is refreshed from the fragment's current note, book, group, folder and
        // source, read after applyResources has run.
        activity.updateSelection(InviteCodeFragment.getCurrentNote(activity), InviteCodeFragment.getCurrentBook(activity), InviteCodeFragment.getCurrentGroup(activity), InviteCodeFragment.getCurrentFolder(activity), InviteCodeFragment.getCurrentSource(activity));
    }
}
