/*
 * Ties one LiveStatusManager2 to the page lifecycle: resume registers it with the shared
 * app.live.ui.LiveStatusManager instance, pause unregisters it, and release ends the tracker
 * itself.
 */
package app.study.main.live;

import app.live.ui.LiveStatusManager2;

/**
 * Keeps a list page's live tracker in step with the page: while the page shows, the tracker hears
 * the shared live status refreshes; paused, it does not; released, it drops what it tracked.
 */
public class LiveStatusManager {

    public final LiveStatusManager2 tracker;

    public LiveStatusManager(LiveStatusManager2 tracker) {
        this.tracker = tracker;
    }

    public void resume() {
        // The fully qualified name is needed because this class has the same simple name.
        app.live.ui.LiveStatusManager.getInstance().addListener(tracker);
    }

    public void pause() {
        app.live.ui.LiveStatusManager.getInstance().removeListener(tracker);
    }

    /**
     * Only the tracker is released here. The shared manager keeps it as a listener until pause
     * removes it.
     */
    public void release() {
        tracker.release();
    }
}
