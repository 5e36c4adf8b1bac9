/*
 * Passes a refresh request from a FolderMoveTask action callback to
 * ResourceEditFragment.invokeReloadIfVersionChanged for the stored fragment.
 */
package app.resource.folder;

/**
 * 资源刷新监听器
 */
public class ResourceRefreshListener implements FolderMoveTask.ResourceActionCallback {
    public final ResourceEditFragment fragment;

    public ResourceRefreshListener(ResourceEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ResourceEditFragment.invokeReloadIfVersionChanged(fragment);
    }
}
