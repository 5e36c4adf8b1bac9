/*
 * Runnable that, when run, calls the owning chat fragment's silent-UI update and does nothing
 * else.
 */
package app.live.ui;

public class ChatReloadTask implements Runnable {

    public final LiveCximFragment owner;

    public ChatReloadTask(final LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveCximFragment.callUpdateSilentUi(owner);
    }
}
