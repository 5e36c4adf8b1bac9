/*
 * Shows a topic folder as a card on the shared attachment_view_card layout, using only the
 * attachment's own title. The constructor inflates the layout and keeps its views, and bind fills
 * them from the inherited attachment and status fields. Each bind sets new listeners on the card
 * and the remove icon.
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

import app.attachment.ui.TopicFolderActionListener;
import app.attachment.ui.TopicFolderClickListener;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a topic folder, type 47.
 */
public class AttachmentViewTopicFolder extends AttachmentView {

    /**
     * Cached once in the constructor; public so other code can reach the card's parts.
     */
    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewTopicFolder(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewTopicFolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewTopicFolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Only a null attachment resets the view, since nothing nested is read below.
        if (attachment == null) {
            reset();
            return;
        }
        titleView.setText(attachment.getTitle());
        // The content line is always hidden, so the title is the card's only text.
        contentView.setVisibility(GONE);
        // The icon is always the fixed default drawable, set directly, so no image is loaded for
        // this card.
        iconView.setImageResource(R.drawable.bg_img_default_att_header);
        // The remove icon is visible with a TopicFolderActionListener only in STATE_ACTIVE;
        // otherwise it is hidden and its listener is cleared.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new TopicFolderActionListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        adjustRightMargin(removeIcon, contentContainer);
        // The whole card gets a new TopicFolderClickListener on every bind, after the icon and
        // margin are settled.
        setOnClickListener(new TopicFolderClickListener(this));
    }
}
