/*
 * Shows a shared teacher screen attachment as a card: its title, a fixed default icon and, only in
 * STATE_ACTIVE, a remove mark. bind resets the view when there is no attachment. Otherwise it
 * fills the card and sets or clears the remove mark's click. A tap on the card goes to
 * operationCallback with the attachment.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentView;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a teacher's shared screen, type 46.
 */
public class AttachmentViewShareTeacherScreen extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewShareTeacherScreen(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewShareTeacherScreen(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewShareTeacherScreen(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The card layout is inflated into this view, and the five lookups below depend on its
        // ids.
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    @Override
    public void bind() {
        if (attachment == null) {
            reset();
            return;
        }
        titleView.setText(attachment.getTitle());
        contentView.setVisibility(GONE);
        iconView.setImageResource(R.drawable.bg_img_default_att_header);
        // Only the active state offers removal. Any other state hides the mark and drops its
        // listener, so a view rebound into another state cannot still fire performAction.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAction();
                }
            });
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // Called after the mark's visibility is set, so the margin is worked out from the final
        // state.
        adjustRightMargin(removeIcon, contentContainer);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a callback set after bind still gets the tap, and a missing
                // one makes the tap do nothing.
                if (operationCallback != null) {
                    operationCallback.onOperation(attachment);
                }
            }
        });
    }
}
