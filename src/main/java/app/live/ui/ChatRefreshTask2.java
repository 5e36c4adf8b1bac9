/*
 * Runnable that, when run, asks the owning chat fragment to load its stream info; it holds no
 * other state.
 */
package app.live.ui;

public class ChatRefreshTask2 implements Runnable {
    public final LiveCximFragment owner;

    public ChatRefreshTask2(LiveCximFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveCximFragment.callLoadStreamInfo(owner);
    }
}
