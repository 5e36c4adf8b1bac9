/*
 * Observer that, after each success or error result, schedules the activity's loadLiveTask to run
 * ten seconds later, clearing the handler queue first so that one load is pending.
 */
package app.valsazo;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.live.ui.PlayerManager;
import app.cover.net.resource.Resource;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

public class LivePlayStatusObserver implements Observer<Resource<String>> {
    public final ValsaZoPlayActivity activity;

    public LivePlayStatusObserver(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<String> resource) {
        // Only a success also clears the player manager's reload result; states that are neither
        // success nor error change nothing.
        if (resource.isSuccess()) {
            PlayerManager.getInstance().setReloadResult(false);
            // Passing null removes every pending callback and message on this handler, not only
            // loadLiveTask.
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler.postDelayed(activity.loadLiveTask, 10 * 1000);
        } else if (resource.isError()) {
            activity.handler.removeCallbacksAndMessages(null);
            activity.handler.postDelayed(activity.loadLiveTask, 10 * 1000);
        }
    }
}
