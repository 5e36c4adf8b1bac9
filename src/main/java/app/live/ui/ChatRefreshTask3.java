/*
 * Runnable whose only action is to have the owning chat fragment run its silent-UI update.
 */
package app.live.ui;

public class ChatRefreshTask3 implements Runnable {

    public final LiveCximFragment owner;

    public ChatRefreshTask3(final LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveCximFragment.callUpdateSilentUi(owner);
    }
}
