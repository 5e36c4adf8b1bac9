/*
 * Lays out a conversation's picture and title side by side, built in code. The picture is a 48 dp
 * square. setConversation fills both from a ConversationInfo, and a global layout listener is
 * added once at construction.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ImageUtils;

import chat.attachment.listeners.HeaderLayoutListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;

/**
 * Header of a conversation's info: the picture and the title of the conversation.
 */
public class ConversationNewInfoHeader extends LinearLayout {

    public ImageView picView;
    public TextView titleView;

    public ConversationNewInfoHeader(Context context) {
        this(context, null);
    }

    public ConversationNewInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp in pixels, truncated; at density 3 this is 144 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        picView = new ImageView(context);
        addView(picView, new LayoutParams(size, size));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The listener gets this header and is called on every global layout pass of the tree
        // until it is removed.
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    public void setConversation(ConversationInfo conversation) {
        // conversation must not be null, since its title and picture are read with no check.
        titleView.setText(conversation.getTitle());
        // The picture is loaded through ImageUtils, with ic_group_head_item passed as its drawable
        // resource.
        ImageUtils.loadImage(getContext(), conversation.getPic(), picView, R.drawable.ic_group_head_item);
    }
}
