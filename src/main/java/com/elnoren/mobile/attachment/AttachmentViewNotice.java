/*
 * Renders a notice attachment as a card built from the shared attachment_view_card layout, with
 * the notice title and its content as the second line. bind() reads the notice payload, hides the
 * content line when it is empty and uses the default drawable as the icon. In the active state the
 * remove icon is shown with NoticeActionListener, and a click on the card goes to
 * NoticeClickListener.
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

import app.attachment.ui.NoticeActionListener;
import app.attachment.ui.NoticeClickListener;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a notice, type 8: title and text.
 */
public class AttachmentViewNotice extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewNotice(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewNotice(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates first, then caches the children that bind() fills in.
     */
    public AttachmentViewNotice(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    @Override
    public void bind() {
        // A null notice payload also resets, so getTitle and getContent are never called on null.
        if (attachment == null || attachment.getAtt_notice() == null) {
            reset();
            return;
        }
        NoticeInfo b = attachment.getAtt_notice();
        titleView.setText(b.getTitle());
        String content = b.getContent();
        // Empty content hides the line with GONE. Otherwise it is set VISIBLE again, since an
        // earlier bind may have hidden it.
        if (StringUtils3.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
        }
        iconView.setImageResource(R.drawable.bg_img_default_att_header);
        // The remove icon and its listener exist only while active. In any other state both are
        // removed, so no stale handler stays on the hidden icon.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new NoticeActionListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // Runs after the icon's visibility is final, so it sees the icon as it will be shown.
        adjustRightMargin(removeIcon, contentContainer);
        setOnClickListener(new NoticeClickListener(this));
    }
}
