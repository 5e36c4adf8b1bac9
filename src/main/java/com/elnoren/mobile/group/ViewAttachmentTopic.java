/*
 * Binds a topic attachment into the common attachment item layout. setAttachment fills the title
 * and content, stores the first image URL in coverUrl and posts TopicImageLayoutTask to the title
 * view. The static getters give access to a given instance's cover URL, cover view and title view.
 * Click and long-click listeners are built around this view and the topic.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.group.reply.TopicAttachmentClickListener;
import app.group.reply.TopicImageLayoutTask;
import app.group.reply.ViewAttachmentTopicLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * 附件里的一个话题（类型 1）：首图、标题和内容摘要，点开话题正文；标题排好后再决定封面大小
 */
public class ViewAttachmentTopic extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView coverView;
    public TextView titleView;
    public TextView contentText;
    /**
     * First image URL of the last bound topic, or null when it has none. It is read later through
     * getCoverUrl rather than applied to the cover view here.
     */
    public String coverUrl;

    public ViewAttachmentTopic(Context context) {
        super(context);
        this.context = context;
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

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttTopic attTopic = attachment == null ? null : attachment.getAtt_topic();
        // With no topic, only the click listener is cleared. coverUrl and the views keep the
        // previous binding's values, and no layout task is posted.
        if (attTopic == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        titleView.setText(attTopic.getTitle());
        contentText.setText(attTopic.getContent());
        contentText.setVisibility(TextUtils.isEmpty(attTopic.getContent()) ? GONE : VISIBLE);
        List<String> images = attTopic.getImages();
        // Only the first image is used; a null or empty list gives null.
        coverUrl = images == null || images.isEmpty() ? null : images.get(0);
        // The cover is sized after the title is laid out, when its line count is known.
        titleView.post(new TopicImageLayoutTask(this));
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new TopicAttachmentClickListener(this, attTopic));
        } else {
            // Clickable is switched off after clearing, because setOnClickListener enables it even
            // for a null listener.
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
        rlContainer.setOnLongClickListener(new ViewAttachmentTopicLongClickListener(this));
    }

    public static String getCoverUrl(ViewAttachmentTopic view) {
        return view.coverUrl;
    }

    public static ImageView getCoverView(ViewAttachmentTopic view) {
        return view.coverView;
    }

    public static TextView getTitleView(ViewAttachmentTopic view) {
        return view.titleView;
    }
}
