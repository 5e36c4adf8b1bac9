/*
 * Runnable that, when run, asks the given LivePlayerFloatView to fetch its live status through
 * LivePlayerFloatView.fetchStatus.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayerFloatView;

public class FloatViewRefreshTask implements Runnable {
    public final LivePlayerFloatView playerView;

    public FloatViewRefreshTask(LivePlayerFloatView view) {
        playerView = view;
    }

    @Override
    public void run() {
        LivePlayerFloatView.fetchStatus(playerView);
    }
}
