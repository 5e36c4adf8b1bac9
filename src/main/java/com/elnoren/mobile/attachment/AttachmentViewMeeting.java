/*
 * Renders a meeting attachment as a title-only card built from the shared attachment_view_card
 * layout. bind() reads only the attachment's own title, fixes the icon to the default drawable and
 * never shows the remove icon, whatever the status. A click on the card goes to
 * MeetingClickListener and a click on the content line to MeetingCallbackClickListener.
 * openMeeting() hands the attachment to operationCallback when one is set, else to
 * defaultCallback.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.ui.MeetingCallbackClickListener;
import app.attachment.ui.MeetingClickListener;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a meeting, type 36.
 */
public class AttachmentViewMeeting extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewMeeting(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewMeeting(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the shared card into this view before looking up its children, which is why the
     * lookups come after the inflate call.
     */
    public AttachmentViewMeeting(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    /** Opens the attachment through the operation callback, or the default one when none is set. */
    public void openMeeting() {
        // operationCallback takes priority, and the base view's defaultCallback is used only while
        // it is null.
        if (operationCallback != null) {
            operationCallback.onOperation(attachment);
        } else {
            defaultCallback.onOperation(attachment);
        }
    }

    @Override
    public void bind() {
        // Only a null attachment resets here. There is no payload to check, since the title comes
        // from the attachment itself.
        if (attachment == null) {
            reset();
            return;
        }
        titleView.setText(attachment.getTitle());
        // The second line and the remove icon are hidden on every bind, so nothing from an earlier
        // bind of this view stays visible.
        contentView.setVisibility(GONE);
        iconView.setImageResource(R.drawable.bg_img_default_att_header);
        removeIcon.setVisibility(GONE);
        contentView.setOnClickListener(new MeetingCallbackClickListener(this));
        setOnClickListener(new MeetingClickListener(this));
    }
}
