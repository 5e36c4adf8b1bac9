/*
 * Renders one group attachment as a card built from the shared attachment_view_card layout, filled
 * in by bind() from the attachment's group data. The constructor caches the card's child views.
 * bind() reads the attachment and status held by the base AttachmentView. The remove icon is shown
 * only in the active state and routes its clicks through GroupActionClickListener, while a click
 * anywhere on the card goes to GroupClickListener.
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

import app.attachment.ui.GroupActionClickListener;
import app.attachment.ui.GroupClickListener;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttGroupInfo;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a group, type 7: name, introduction and logo.
 */
public class AttachmentViewGroup extends AttachmentView {

    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with null attributes and style 0. The card is inflated
     * into this view first, so the findViewById lookups that follow can find its children.
     */
    public AttachmentViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    /** The remove icon's action: tells the listeners to take this attachment out. */
    public void handleAction() {
        notifyListeners();
    }

    @Override
    public void bind() {
        // A missing group payload also falls back to reset(), so bind never reads fields from a
        // null AttGroupInfo.
        if (attachment == null || attachment.getAtt_group() == null) {
            reset();
            return;
        }
        AttGroupInfo b = attachment.getAtt_group();
        titleView.setText(b.getGroupName());
        String content = b.getIntroduce();
        // An empty introduction hides the second line, and GONE means it takes no space. Otherwise
        // VISIBLE is set again, because an earlier bind of the same view may have hidden it.
        if (StringUtils3.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
        }
        // Only the first logo is used. A null or empty logo list passes null instead of indexing
        // into it, and the last argument is the default drawable resource.
        ImageLoader.loadImage(getContext(), (b.getGroupLogo() == null || b.getGroupLogo().isEmpty() ? null : b.getGroupLogo().get(0)), iconView, R.drawable.bg_img_default_att_header);
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new GroupActionClickListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            // Clears the listener left by any earlier active bind, so the hidden icon keeps no
            // handler.
            removeIcon.setOnClickListener(null);
        }
        // Runs after the icon's visibility is settled, so it sees the icon in its final state.
        adjustRightMargin(removeIcon, contentContainer);
        setOnClickListener(new GroupClickListener(this));
    }
}
