/*
 * Click handler for a red packet attachment that drops rapid repeat taps. It then either posts a
 * RedPacketEvent with the context and packet id, or forwards the view's packet to its listener,
 * depending on the view's status.
 */
package chat.attachment.listeners;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.chat.widget.AttachmentViewRedPacket;

import app.chat.event.RedPacketEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包：点击监听器
 */
public class RedPacketClickListener implements View.OnClickListener {
    public final AttachmentViewRedPacket packetView;
    public final AttRedPacket packet;

    public RedPacketClickListener(AttachmentViewRedPacket packetView, AttRedPacket packet) {
        this.packetView = packetView;
        this.packet = packet;
    }

    @Override
    public void onClick(View v) {
        // The click returns early when isFastClick, given a 300 ms window, reports a fast click.
        if (CommonUtils.isFastClick(300L)) {
            return;
        }

        // Status 1 goes to the event bus; any other status uses the view's listener, and only when
        // a callback is set.
        if (AttachmentViewRedPacket.getStatus(packetView) == 1) {
            EventBus.getDefault().post(new RedPacketEvent(packetView.getContext(), packet.getId()));
        } else {
            // 点击后执行的外在操作
            if (AttachmentViewRedPacket.getCallback(packetView) != null) {
                AttachmentViewRedPacket.getListener(packetView).onPacketClick(AttachmentViewRedPacket.getPacket(packetView));
            }
        }
    }
}
