/*
 * FolderMoveTask callback that answers onRefresh by calling the static requestReload on its
 * SubscriptSearchFragment.
 */
package app.resource.folder;

public class ResourceRefreshCallback implements FolderMoveTask.ResourceActionCallback {
    public final SubscriptSearchFragment page;

    public ResourceRefreshCallback(SubscriptSearchFragment page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        SubscriptSearchFragment.requestReload(page);
    }
}
