/*
 * Observer that, after each success or error result, schedules the replay activity's
 * loadLiveReplayTask to run ten seconds later, clearing the handler queue first so only one load
 * is waiting.
 */
package app.valsazo;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.live.ui.LiveMediaPlayerManager;
import app.cover.net.resource.Resource;

import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;

public class LiveReplayStatusObserver implements Observer<Resource<String>> {
    public final ValsaZoReplayActivity activity;

    public LiveReplayStatusObserver(ValsaZoReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<String> resource) {
        // Only a success also marks the shared media player manager inactive; other states change
        // nothing.
        if (resource.isSuccess()) {
            LiveMediaPlayerManager.getInstance().setActive(false);
            // Passing null clears every callback and message on this handler, including any other
            // task posted to it.
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler.postDelayed(activity.loadLiveReplayTask, 10 * 1000);
        } else if (resource.isError()) {
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler.postDelayed(activity.loadLiveReplayTask, 10 * 1000);
        }
    }
}
