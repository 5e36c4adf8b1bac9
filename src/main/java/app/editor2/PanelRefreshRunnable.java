/*
 * Posted task that refreshes the editor presenter, but only when the host's activity is not
 * finishing and the presenter exists, so a late post after teardown does nothing.
 */
package app.editor2;

import app.common.util.ActivityUtils;

public class PanelRefreshRunnable implements Runnable {
    public final EditorFragment host;

    public PanelRefreshRunnable(EditorFragment argHost) {
        this.host = argHost;
    }

    @Override
    public void run() {
        if (ActivityUtils.isFinishing(EditorFragment.getHostActivityOther(host))) {
            return;
        }
        if (EditorFragment.getEditorPresenter(host) != null) {
            EditorFragment.getEditorPresenter(host).refresh();
        }
    }
}
