/*
 * Passes changed resources from the selection cache into the note editor, skipping null or empty
 * lists.
 */
package app.note.detail;

import app.resource.ui.ResourceSelectionCache;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 接口 ResourceSelectionCache.ResourceChangeListener 实现类
 * 资源列表发生变化时回调，列表不为空则交给编辑页处理。
 */
public class ResourceListCallback implements ResourceSelectionCache.ResourceChangeListener {
    public final NoteEditFragment presenter;

    public ResourceListCallback(NoteEditFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResourcesChanged(List<Resource> cache) {
        if (cache == null || cache.isEmpty()) {
            return;
        }
        // Resources are attached first, and the background fragment is shown only afterwards.
        NoteEditFragment.attachResources(presenter, cache);
        NoteEditFragment.showBackgroundFragment(presenter);
    }
}
