/*
 * Runnable that opens the replay screen from the float player view. It passes the live params both
 * as JSON and as an object, the live title, and two true flags. Afterwards it clears the view's
 * handler.
 */
package app.live.ui;

import com.elnoren.mobile.live.LivePlayerFloatView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerSaveRunnable implements Runnable {
    public final LivePlayerFloatView playerView;

    public PlayerSaveRunnable(LivePlayerFloatView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        LiveLauncher.launchReplayActivity(playerView.getContext(),
                NBSGsonInstrumentation.toJson(new Gson(), LivePlayerFloatView.getLiveParams(playerView)),
                LivePlayerFloatView.getLiveParams(playerView),
                LivePlayerFloatView.getLiveTitle(playerView),
                true, true);
        // 事件移除
        LivePlayerFloatView.getHandler(playerView).removeCallbacksAndMessages(null);
    }
}
