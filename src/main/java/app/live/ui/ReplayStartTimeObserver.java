/*
 * Observer that sets the replay's saved start position from the response's videoStartTime and then
 * starts playback. On success playback starts whether or not parsing works, and an error state
 * starts it with no position set. Other states do neither.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;
import com.elnoren.mobile.live.LiveReplay;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ReplayStartTimeObserver implements Observer<Resource2<String>> {

    public final LiveReplay replay;

    public ReplayStartTimeObserver(final LiveReplay replay) {
        this.replay = replay;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            JSONObject videoObject;
            try {
                videoObject = NBSJSONObjectInstrumentation.init(resource.data);
                // getInt accepts any numeric value or numeric string. A non-numeric value throws
                // JSONException, which the catch handles, and the finally block still
                // starts playback.
                final int videoStartTime = videoObject.getInt("videoStartTime");
                // Seconds become milliseconds in long arithmetic, so 90 gives 90000 and large
                // second counts cannot overflow int.
                LiveReplay.getSavedPosition(replay).set(videoStartTime * 1000L);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                LiveReplay.startPlay(replay);
            }
        } else if (resource.isError()) {
            LiveReplay.startPlay(replay);
        }
    }
}
