/*
 * Shows a cloud file attachment as a row with a type icon, the file name, a formatted size and, in
 * STATE_ACTIVE, a remove icon. bind() draws only when att_dalnetia is present, and does not check
 * the attachment type. It takes the icon from DalneTiaUtils.getIconRes and the size text from
 * FileSizeFormat. With no attachment or no file object, it calls reset() instead.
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
import app.attachment.ui.CloudFileClick;
import app.attachment.ui.CloudFileClickListener;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.FileSizeFormat;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.fanzhou.widget.CircleImageView;

public class AttachmentViewCloudFile extends AttachmentView {

    public TextView titleView;
    public CircleImageView icon;
    public TextView sizeView;
    public ImageView removeIcon;
    public View container;

    public ViewGroup contentContainer;

    public AttachmentViewCloudFile(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewCloudFile(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCloudFile(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.attachment_view_cloud_file, this, true);
        container = findViewById(R.id.cloud_file);
        icon = findViewById(R.id.iv_cloud_icon);
        titleView = findViewById(R.id.tv_cloud_title);
        sizeView = findViewById(R.id.tv_cloud_size);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.llContainer);
    }

    private void setupClickListener() {
        setOnClickListener(new CloudFileClickListener(this));
    }

    @Override
    public void bind() {
        if (attachment != null && attachment.getAtt_dalnetia() != null) {
            AttDalneTiaFile dalneTiaFile = attachment.getAtt_dalnetia();

            // The drawable is chosen by DalneTiaUtils for this file and is set again on every
            // bind.
            int iconId = DalneTiaUtils.getIconRes(getContext(), dalneTiaFile);
            icon.setImageResource(iconId);

            // The size arrives as a string. One that fails to parse stays 0 and is still formatted
            // and shown, so "abc" displays the same as "0".
            if (StringUtils3.isEmpty(dalneTiaFile.getSize())) {
                sizeView.setVisibility(GONE);
            } else {
                String sizeStr = dalneTiaFile.getSize();
                double size = 0d;
                try {
                    size = Double.parseDouble(sizeStr);
                } catch (Exception ignore) {
                }
                sizeView.setText(FileSizeFormat.formatSize(size));
                sizeView.setVisibility(VISIBLE);
            }

            // The row is hidden only for a null or empty name. The inner isBlank check then
            // decides whether setText runs.
            if (StringUtils3.isEmpty(dalneTiaFile.getName())) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                if (!StringUtils3.isBlank(dalneTiaFile.getName())) {
                    titleView.setText(dalneTiaFile.getName());
                }
            }

            if (status == STATE_ACTIVE) {
                removeIcon.setVisibility(VISIBLE);
                // A tap on the remove icon goes to CloudFileClick, while a tap on the card goes to
                // CloudFileClickListener, set in setupClickListener.
                removeIcon.setOnClickListener(new CloudFileClick(this));
            } else {
                removeIcon.setVisibility(GONE);
                removeIcon.setOnClickListener(null);
            }
            adjustRightMargin(removeIcon, contentContainer);
            setupClickListener();
            // Returning here means the reset() below runs only on the missing-data path.
            return;
        }
        reset();
    }
}
