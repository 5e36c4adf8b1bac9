/*
 * Supplies the danmaku time by asking the tab fragment's callback, and falls back to an empty
 * string when no callback is set.
 */
package app.live.ui;

/**
 * 弹幕获取当前时间
 */
public class DanmuTimeProvider implements LiveCximFragment.DanMuTimeProvider {
    public final LiveChatTabsFragment owner;

    public DanmuTimeProvider(LiveChatTabsFragment chatTabsFragment) {
        this.owner = chatTabsFragment;
    }

    @Override
    public String getDanMuTime() {
        String danMuTime = "";
        // Guards the second getCallback call against a null callback.
        if (LiveChatTabsFragment.getCallback(owner) != null) {
            danMuTime = LiveChatTabsFragment.getCallback(owner).getDanmuTime();
        }
        return danMuTime;
    }
}
