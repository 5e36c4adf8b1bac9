/*
 * Shows a shared place inside a group attachment slot. init inflates the shared chat attachment
 * layout, gives it a system map icon and keeps its title and content text views for the place's
 * name and address. setAttachment then fills those views from the attachment's location and puts
 * the click and long-click listeners on the inflated root, which init also stores as contentView,
 * so init must run before any attachment is set.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import chat.attachment.listeners.MapLocationClickListener;
import chat.attachment.listeners.MapLocationLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttMapLocation;
import com.elnoren.mobile.group.ViewAttachment;
import com.google.gson.Gson;

/**
 * Attachment view for a shared location (type 33): the place's name and address. A click shows
 * it on the map.
 */
public class ViewAttachmentMapLocation extends ViewAttachment {
    /**
     * Kept from the constructor so that init can inflate with it.
     */
    public Context context;
    public View container;
    public TextView nameView;
    public TextView addressView;

    public ViewAttachmentMapLocation(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewAttachmentMapLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout root's own params are dropped and addView below
        // gives it this view's default layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_chat, null);
        this.contentView = rootView;
        container = rootView.findViewById(R.id.rl_att_chat_container);
        ImageView logoView = rootView.findViewById(R.id.iv_att_chat_logo);
        logoView.setImageResource(android.R.drawable.ic_dialog_map);
        nameView = rootView.findViewById(R.id.tv_att_chat_title);
        addressView = rootView.findViewById(R.id.tv_att_chat_content);
        addView(rootView);
    }

    /**
     * getCallback and getListener return the same long-click listener field of the base class.
     */
    public static ContentLongClickListener getCallback(ViewAttachmentMapLocation view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getListener(ViewAttachmentMapLocation view) {
        return view.contentLongClickListener;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        // Stored before the checks, so even an attachment without a location replaces the one set
        // before.
        this.attachment = attachment;
        if (attachment == null || attachment.getAtt_map_location() == null) {
            return;
        }
        AttMapLocation location;
        try {
            location = attachment.getAtt_map_location();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (location == null) {
            return;
        }
        nameView.setText(location.getName());
        addressView.setText(location.getAddress());
        // The tap listener is attached only when clicks are enabled; the long press below is
        // attached whatever the flag says.
        if (contentClickEnable) {
            contentView.setOnClickListener(new MapLocationClickListener(this, location));
        }
        contentView.setOnLongClickListener(new MapLocationLongClickListener(this));
    }

    public View getRlcontainer() {
        return container;
    }
}
