/*
 * Builds the red packet card through the parent constructor and changes its background afterwards,
 * since packetView exists only once super returns.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * 聊天消息里的红包附件：与话题里的红包卡片相同，只是放在消息气泡里，不带自己的底色
 */
public class ViewAttachmentRedPacketForChat extends ViewAttachmentRedPacket {

    public ViewAttachmentRedPacketForChat(Context context, int position) {
        super(context, position);
        packetView.setBackgroundColor(Color.TRANSPARENT);
    }
}
