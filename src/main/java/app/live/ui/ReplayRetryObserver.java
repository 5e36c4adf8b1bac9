/*
 * Observes a request result for a replay and schedules the replay's resume task 10 seconds later
 * on its retry handler. This happens whether the request succeeded or failed; success also
 * deactivates the shared media player first. Clearing the handler before posting leaves a single
 * resume pending.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;
import com.elnoren.mobile.live.LiveReplay;

public class ReplayRetryObserver implements Observer<Resource2<String>> {
    public final LiveReplay replay;

    public ReplayRetryObserver(LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            LiveMediaPlayerManager.getInstance().setActive(false);
            // removeCallbacksAndMessages(null) drops everything queued on this handler, not only
            // earlier resume tasks.
            LiveReplay.getRetryHandler(replay).removeCallbacksAndMessages(null);
            LiveReplay.getRetryHandler(replay).postDelayed(LiveReplay.getResumeTask(replay), 10000);
        } else if (resource.isError()) {
            LiveReplay.getRetryHandler(replay).removeCallbacksAndMessages(null);
            LiveReplay.getRetryHandler(replay).postDelayed(LiveReplay.getResumeTask(replay), 10000);
        }
    }
}
