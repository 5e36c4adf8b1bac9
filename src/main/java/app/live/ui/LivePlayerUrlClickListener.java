/*
 * Click listener that holds a LivePlayer and a string. On each tap it calls the player's static
 * bridge to show that user's page, and it records the tap through NBS instrumentation.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LivePlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LivePlayerUrlClickListener implements View.OnClickListener {
    public final LivePlayer player;
    public final String url;

    public LivePlayerUrlClickListener(LivePlayer livePlayer, String urlAddress) {
        player = livePlayer;
        url = urlAddress;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The puid is fixed at construction; a tap on the avatar opens that user's page.
        LivePlayer.callShowUserPage(player, url);
        NBSActionInstrumentation.onClickEventExit();
    }
}
