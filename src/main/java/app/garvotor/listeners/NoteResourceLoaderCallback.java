/*
 * Connects the refresh widget's load callbacks to the activity's resource loading. loadMore calls
 * loadResources with false and refresh calls it with true, so the flag separates a refresh from a
 * next-page load.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.NoteResourceActivity;

import app.core.views.refresh.callback.NetResourceCallback;

/**
 * @描述： 加载数据
 */
public class NoteResourceLoaderCallback implements NetResourceCallback {
    public final NoteResourceActivity activity;

    public NoteResourceLoaderCallback(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        NoteResourceActivity.loadResources(activity, false);
    }

    @Override
    public void refresh() {
        NoteResourceActivity.loadResources(activity, true);
    }
}
