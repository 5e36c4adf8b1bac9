/*
 * Posts a new EmptyModelB to the default EventBus on each click, so every subscriber registered
 * for that event type receives it; the handler is wrapped in the agent's enter and exit calls.
 */
package app.live.ui;

import android.view.View;

import com.elnoren.mobile.live.LivePlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import app.live.model.EmptyModelB;

/**
 * 点击后通过 EventBus 发送事件
 */
@NBSInstrumented
public class LiveEventPostClickListener implements View.OnClickListener {
    public final LivePlayer player;

    public LiveEventPostClickListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fresh instance is created for each click.
        EventBus.getDefault().post(new EmptyModelB());
        NBSActionInstrumentation.onClickEventExit();
    }
}
