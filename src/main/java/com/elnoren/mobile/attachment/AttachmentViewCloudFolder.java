/*
 * Shows a cloud-disk folder attachment as a card. The constructors inflate the shared
 * attachment_view_card layout once and keep its child views. bind() then fills those views from
 * getAtt_cloudFolder() each time, using the attachment and status held by AttachmentView. Taps on
 * the remove icon and on the card go to listener objects built around this view.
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

import app.attachment.ui.CloudFolderCallbackClickListener;
import app.attachment.ui.CloudFolderClickListener;
import app.attachment.ui.CloudFolderTextSizeTask;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a cloud-disk folder, type 38: its name, sized to fit after layout.
 */
public class AttachmentViewCloudFolder extends AttachmentView {

    /**
     * Public, so code outside this package that holds the view can reach its parts.
     */
    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewCloudFolder(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewCloudFolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The layout is inflated into this view before the lookups, which
     * would otherwise find no children.
     */
    public AttachmentViewCloudFolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    public static TextView getTitleView(AttachmentViewCloudFolder view) {
        return view.titleView;
    }

    @Override
    public void bind() {
        // With no attachment or no folder payload, the card is reset and none of the binding below
        // runs.
        if (attachment == null || attachment.getAtt_cloudFolder() == null) {
            reset();
            return;
        }
        DalneTiaFile1 b = attachment.getAtt_cloudFolder();
        titleView.setText(b.getName());
        contentView.setVisibility(GONE);
        iconView.setImageResource(R.drawable.bg_img_default_att_header);
        // The remove icon is shown and clickable only in STATE_ACTIVE. Otherwise its listener is
        // cleared, so a reused view keeps no remove action from an earlier bind.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new CloudFolderClickListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // Called only after this bind has settled the remove icon's visibility.
        adjustRightMargin(removeIcon, contentContainer);
        // post() runs the task later on the UI thread, after bind() returns, rather than now while
        // the title may not yet be measured.
        titleView.post(new CloudFolderTextSizeTask(this));
        // A new listener is set on every bind, replacing any listener from an earlier bind.
        setOnClickListener(new CloudFolderCallbackClickListener(this));
    }
}
