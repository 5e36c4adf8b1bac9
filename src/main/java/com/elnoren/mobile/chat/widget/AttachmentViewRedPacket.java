/*
 * Renders a red packet attachment as a chat card and wires its tap. The constructor fills the
 * shared card layout once, with a fixed title and a red icon background. bind reads the packet
 * from the attachment and hands both this view and the packet to a RedPacketClickListener. When no
 * packet is present, the view is reset and no click listener is set.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import chat.attachment.listeners.RedPacketClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.chat.AttRedPacket;

/**
 * Card for a red packet attachment (type 19). In the normal state (1) a click opens the packet;
 * otherwise it goes to the packet listener set by the screen.
 */
public class AttachmentViewRedPacket extends AttachmentView {

    /** Told when a packet that is not in the normal state is tapped. */
    public interface OnPacketClickListener {
        void onPacketClick(AttRedPacket packet);
    }

    public TextView titleView;
    public AttRedPacket packet;
    public OnPacketClickListener packetListener;

    public AttachmentViewRedPacket(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewRedPacket(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewRedPacket(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        ImageView iconView = findViewById(R.id.iv_chat_card_icon);
        iconView.setBackgroundColor(0xFFE64340);
        titleView = findViewById(R.id.tv_chat_card_title);
        titleView.setText(R.string.attach_red_packet);
        findViewById(R.id.tv_chat_card_content).setVisibility(GONE);
    }

    /**
     * Maps the view's state to a plain flag: 1 for STATE_NORMAL and 0 for every other state.
     */
    public static int getStatus(AttachmentViewRedPacket view) {
        return view.status == STATE_NORMAL ? 1 : 0;
    }

    /**
     * Returns the same field as getListener. Both read it at call time, so a listener set after
     * bind is still seen.
     */
    public static OnPacketClickListener getCallback(AttachmentViewRedPacket view) {
        return view.packetListener;
    }

    public static OnPacketClickListener getListener(AttachmentViewRedPacket view) {
        return view.packetListener;
    }

    public static AttRedPacket getPacket(AttachmentViewRedPacket view) {
        return view.packet;
    }

    public void setOnPacketClickListener(OnPacketClickListener packetListener) {
        this.packetListener = packetListener;
    }

    @Override
    public void bind() {
        // A null attachment and an attachment without a packet both end in reset below.
        packet = attachment == null ? null : attachment.getAtt_red_packet();
        if (packet == null) {
            reset();
            return;
        }
        // A new listener is built on each bind with this packet, so a rebound view never taps
        // through to the packet it showed before.
        setOnClickListener(new RedPacketClickListener(this, packet));
    }
}
