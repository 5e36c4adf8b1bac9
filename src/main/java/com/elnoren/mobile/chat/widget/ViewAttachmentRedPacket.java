/*
 * Wraps an AttachmentViewRedPacket in a group attachment slot: the card is made the contentView
 * and added full width, and setAttachment hands it each attachment and binds it.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

/**
 * 话题和笔记里的红包附件（类型 19）：红包卡片，点开后按红包状态领取或查看。position 是附件在列表里的位置
 */
public class ViewAttachmentRedPacket extends ViewAttachment {
    public Context context;
    public int position;
    public AttachmentViewRedPacket packetView;

    public ViewAttachmentRedPacket(Context context, int position) {
        super(context);
        this.context = context;
        this.position = position;
        packetView = new AttachmentViewRedPacket(context);
        contentView = packetView;
        addView(packetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getRlcontainer() {
        return packetView;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        packetView.setAttachment(attachment);
        packetView.bind();
        // setOnClickListener(null) leaves a view clickable, so clickability is turned off as well;
        // running after bind drops whatever listener the card has by then.
        if (!contentClickEnable) {
            packetView.setOnClickListener(null);
            packetView.setClickable(false);
        }
    }
}
