/*
 * Click handler that sends a click to the player's external click listener when one is set, and
 * otherwise to the player's default click handling, inside instrumentation hooks.
 */
package app.video.listener;

import android.view.View;

import com.elnoren.videoplayer.base.ABSBaseVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PlayerClickDelegate implements View.OnClickListener {
    public final ABSBaseVideoPlayer player;

    public PlayerClickDelegate(ABSBaseVideoPlayer player){
        this.player = player;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener field is read on each click, so setting or clearing it later changes the
        // route without replacing this handler.
        if (player.externalClickListener == null) {
            player.onDefaultClick();
        } else {
            player.externalClickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
