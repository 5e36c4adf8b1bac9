/*
 * Posted by LiveRoomCallback after certification; when run, it passes the owning chat fragment's
 * pending text to setSendLocalId on that same fragment.
 */
package app.live.ui;

public class LayoutRefreshTask implements Runnable {
    public final LiveRoomCallback owner;

    public LayoutRefreshTask(LiveRoomCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveCximFragment chat = owner.owner;
        LiveCximFragment.setSendLocalId(chat, LiveCximFragment.getPendingText(chat));
    }
}
