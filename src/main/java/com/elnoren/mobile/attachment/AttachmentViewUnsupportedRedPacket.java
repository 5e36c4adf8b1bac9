/*
 * Shows one line of fixed text on view_attachment_unsupported_type, the same layout the
 * unsupported-type card uses. bind takes nothing from attachment or status and sets no listener,
 * so every bind gives the same result.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Card for a red packet where this version does not support red packets: it only says so, and is
 * neither opened nor long-pressed.
 */
public class AttachmentViewUnsupportedRedPacket extends AttachmentView {

    public TextView titleView;

    public AttachmentViewUnsupportedRedPacket(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewUnsupportedRedPacket(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewUnsupportedRedPacket(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes a child of this view and tvTitle is
        // found beneath it.
        LayoutInflater.from(context).inflate(R.layout.view_attachment_unsupported_type, this, true);
        titleView = findViewById(R.id.tvTitle);
    }

    @Override
    public void bind() {
        // The text is a string resource rather than attachment data, so a null attachment needs no
        // check here.
        titleView.setText(R.string.attachment_red_packet_unsupported);
    }
}
