/*
 * Click handler that leaves the player's full-window mode and then resumes playback, with the
 * whole step wrapped in instrumentation enter and exit hooks.
 */
package app.video.listener;

import android.view.View;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BasePlayerClickListener implements View.OnClickListener {
    public final ABSBaseVideoPlayer player;

    public BasePlayerClickListener(ABSBaseVideoPlayer player){
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The full window is left first, so the resume call acts on the player after it has left
        // full window.
        player.exitFullWindow();
        player.onVideoResume();
        NBSActionInstrumentation.onClickEventExit();
    }
}
