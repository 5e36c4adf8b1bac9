/*
 * Inflates the notification prompt layout into this LinearLayout and exposes its action and close
 * views, so the list that holds it can set their clicks. Nothing here sets a listener.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

/**
 * 会话列表顶部的通知提示：通知被关闭时告诉用户，带一个操作按钮（actionView）和关闭按钮（closeView），
 * 两者的点击由会话列表设置。
 */
public class ConversationNotificationHeaderView extends LinearLayout {

    public View actionView;
    public View closeView;

    public ConversationNotificationHeaderView(Context context) {
        this(context, null);
    }

    public ConversationNotificationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views are added to this view and findViewById
        // below searches them.
        LayoutInflater.from(context).inflate(R.layout.header_conversation_notification, this, true);
        actionView = findViewById(R.id.tv_notification_action);
        closeView = findViewById(R.id.iv_notification_close);
    }
}
