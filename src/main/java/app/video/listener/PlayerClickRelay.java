/*
 * Click handler that gives each click to the player's external listener if present, else to its
 * default click handling, between instrumentation enter and exit hooks.
 */
package app.video.listener;

import android.view.View;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerClickRelay implements View.OnClickListener {
    public final ABSBaseVideoPlayer player;

    public PlayerClickRelay(ABSBaseVideoPlayer player){
        this.player = player;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check happens at click time, so a listener assigned after this relay was
        // created is still used.
        if (player.externalClickListener == null) {
            player.onDefaultClick();
        } else {
            player.externalClickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
