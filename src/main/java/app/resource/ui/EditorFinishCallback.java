/*
 * Refresh listener that, once a refresh ends, reopens the host fragment's current resource through
 * FolderChooserFragment.openFolder, doing nothing if the host is finishing; refresh start is
 * ignored.
 */
package app.resource.ui;

public class EditorFinishCallback implements ResourceCenter.RefreshListener {
    public final FolderChooserFragment mHost;

    public EditorFinishCallback(FolderChooserFragment host) {
        mHost = host;
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {
        if (mHost.isFinishing()) {
            return;
        }
        FolderChooserFragment.openFolder(mHost, FolderChooserFragment.getCurrentResource(mHost));
    }
}
