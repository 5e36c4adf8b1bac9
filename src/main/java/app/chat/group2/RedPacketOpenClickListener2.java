package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.RedPacketForOpen;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The "details" link of a red packet: opens the packet's page of who got how much, in place of
 * this screen.
 */
@NBSInstrumented
public class RedPacketOpenClickListener2 implements View.OnClickListener {
    public final RedPacketOpenFragment owner;
    public final RedPacketForOpen redPacket;

    public RedPacketOpenClickListener2(RedPacketOpenFragment owner, RedPacketForOpen redPacket) {
        this.owner = owner;
        this.redPacket = redPacket;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        RedPacketOpenFragment.openRedPacketUrl(owner, redPacket.getId(), false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
