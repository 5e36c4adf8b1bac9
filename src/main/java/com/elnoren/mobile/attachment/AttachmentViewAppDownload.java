/*
 * Shows an app-download attachment of type 24 as a card with a fixed tag icon, the app title and,
 * in STATE_ACTIVE, a remove icon. bind() resets and returns when the attachment is missing, is of
 * another type or lacks its download object. applyTheme() is separate from bind() and sets the
 * container background and title colour through ThemeColors.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.attachment.ui.AppDownloadActionListener;
import app.attachment.ui.AppDownloadClickListener;
import app.theme.ThemeColors;

import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.AppDownLoadObj;
import com.fanzhou.widget.CircleImageView;

public class AttachmentViewAppDownload extends AttachmentView {

    public TextView titleView;
    public CircleImageView icon;
    public ImageView removeIcon;
    public View container;
    /**
     * The constructor's context is kept for the ThemeColors lookups in applyTheme().
     */
    public Context context;
    public ViewGroup contentContainer;

    public AttachmentViewAppDownload(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewAppDownload(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewAppDownload(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_app_download, this, true);
        icon = findViewById(R.id.ivImage);
        titleView = findViewById(R.id.tvTitle);
        container = findViewById(R.id.rlcontainer);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContentContainer);
    }

    public void applyTheme() {
        container.setBackgroundResource(ThemeColors.getDrawableId(context, R.drawable.bg_circle_border_ff0099ff));
        titleView.setTextColor(ThemeColors.getColor(context, R.color.textcolor_black));
    }

    @Override
    public void bind() {

        // Type 24 is the only type drawn here. Any other type, or a missing download object, only
        // clears listeners and click handlers.
        if (attachment == null || attachment.getAttachmentType() != 24 || attachment.getAtt_appdownload() == null) {
            reset();
            return;
        }
        AppDownLoadObj appDownloadObj = attachment.getAtt_appdownload();
        // An empty title hides the row. Both branches set visibility because bind() may run again
        // on the same view.
        if (StringUtils3.isEmpty(appDownloadObj.getAppTitle())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(appDownloadObj.getAppTitle());
            titleView.setVisibility(VISIBLE);
        }
        icon.setImageResource(R.drawable.icon_att_app_tag);
        // A tap on the card goes to AppDownloadClickListener, while a tap on the remove icon goes
        // to AppDownloadActionListener.
        setOnClickListener(new AppDownloadClickListener(this));

        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);

            removeIcon.setOnClickListener(new AppDownloadActionListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // This runs after the visibility change because the margin depends on whether the icon is
        // shown.
        adjustRightMargin(removeIcon, contentContainer);
    }

}
