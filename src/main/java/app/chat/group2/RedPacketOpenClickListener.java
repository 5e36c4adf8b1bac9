/*
 * Opens the captured red packet when the bound view is tapped. Taps that come within 300 ms of the
 * previous one are ignored. The open call is given the packet id and true. Each path ends with an
 * instrumentation exit that matches the enter call.
 */
package app.chat.group2;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.chat.RedPacketForOpen;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RedPacketOpenClickListener implements View.OnClickListener {
    public final RedPacketOpenFragment owner;
    public final RedPacketForOpen redPacket;

    public RedPacketOpenClickListener(RedPacketOpenFragment owner, RedPacketForOpen redPacket) {
        this.owner = owner;
        this.redPacket = redPacket;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick(300L)) {
            // The exit call is repeated before the early return so that every enter is matched
            // even when the tap is ignored.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        RedPacketOpenFragment.openRedPacketUrl(owner, redPacket.getId(), true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
