/*
 * Shows a notice that was shared as an attachment, using the inflated item layout: the title, the
 * text only when it is not empty, and a cover taken from the first image's thumbnail address.
 * setAttachment stores the attachment in the inherited field and fills the views from its notice.
 * The tap and long-press listeners are set on the container and each receives this view.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.notice.listeners.AttachmentClickListener;
import app.notice.listeners.AttachmentLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

/**
 * A notice shared as an attachment (type 8): its title, its text and the first image; a tap opens
 * the notice, a long press goes to the content long-click listener.
 */
public class ViewAttachmentNotice extends ViewAttachment {
    public View rlContainer;
    public ImageView coverView;
    public TextView titleView;
    public TextView contentText;

    public ViewAttachmentNotice(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        coverView = (ImageView) findViewById(R.id.iv_att_item_cover);
        titleView = (TextView) findViewById(R.id.tv_att_item_title);
        contentText = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    /**
     * Returns the inherited long-click listener; getCallback returns the same field.
     */
    public static ContentLongClickListener getListener(ViewAttachmentNotice view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getCallback(ViewAttachmentNotice view) {
        return view.contentLongClickListener;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        // A missing attachment, or one without a notice, only removes the tap listener and
        // returns, so the text and cover views keep what they showed before.
        NoticeInfo notice = attachment == null ? null : attachment.getAtt_notice();
        if (notice == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        titleView.setText(notice.getTitle());
        contentText.setText(notice.getContent());
        contentText.setVisibility(TextUtils.isEmpty(notice.getContent()) ? GONE : VISIBLE);
        List<TopicImage> images = notice.getImgs();
        if (images == null || images.isEmpty()) {
            coverView.setVisibility(GONE);
        } else {
            coverView.setVisibility(VISIBLE);
            // Only the first image is shown, loaded from its getLitimg address.
            ImageLoader.load(coverView, images.get(0).getLitimg());
        }
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new AttachmentClickListener(this, notice));
        } else {
            // Removing the listener does not turn clickability off, so it is cleared explicitly
            // and taps on the container stop counting as clicks.
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
        // Set in both cases, so a long press still works when taps are disabled; setting it also
        // makes the container long-clickable.
        rlContainer.setOnLongClickListener(new AttachmentLongClickListener(this));
    }
}
