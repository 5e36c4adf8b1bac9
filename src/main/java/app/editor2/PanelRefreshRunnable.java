package app.editor2;

import app.common.util.ActivityUtils;

/**
 * Asks the editor presenter to refresh, unless the host activity is finishing or there is no
 * presenter yet.
 */
public class PanelRefreshRunnable implements Runnable {
    public final HtmlEditorFragment host;

    public PanelRefreshRunnable(HtmlEditorFragment argHost) {
        this.host = argHost;
    }

    @Override
    public void run() {
        if (ActivityUtils.isFinishing(HtmlEditorFragment.getHostActivityOther(host))) {
            return;
        }
        if (HtmlEditorFragment.getEditorPresenter(host) != null) {
            HtmlEditorFragment.getEditorPresenter(host).refresh();
        }
    }
}
