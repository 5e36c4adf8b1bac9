/*
 * Click listener bound to a player and a string fixed at construction. Each tap opens that user's
 * page through the player's static bridge, and the tap is wrapped in NBS instrumentation calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LivePlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LivePlayerRetryClickListener implements View.OnClickListener {
    public final LivePlayer player;
    public final String url;

    public LivePlayerRetryClickListener(LivePlayer livePlayer, String urlAddress) {
        player = livePlayer;
        url = urlAddress;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap on the name opens the page of the user given at construction.
        LivePlayer.callShowUserPage(player, url);
        NBSActionInstrumentation.onClickEventExit();
    }
}
