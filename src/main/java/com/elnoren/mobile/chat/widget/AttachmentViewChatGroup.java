/*
 * Shows a chat group invitation on the shared chat card layout, or a mission when the attachment
 * type is 30. bind picks the data by type, fills title and icon, hides the subtitle and remove
 * icon, and installs GroupAttachmentViewClickListener. openAttachment runs
 * GroupAttachmentJoinListener at once. Both listeners receive this view and reach the context and
 * attachment through the static getters, several of which return the same field.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import chat.attachment.listeners.GroupAttachmentJoinListener;
import chat.attachment.listeners.GroupAttachmentViewClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.AttMission;

import java.util.List;

/**
 * Card for a chat group invitation (type 23, or a mission of type 37): the group's picture and
 * name. A click joins the group, or opens the mission.
 */
public class AttachmentViewChatGroup extends AttachmentView {

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;

    public AttachmentViewChatGroup(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewChatGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewChatGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_chat_card, this);
        iconView = findViewById(R.id.iv_chat_card_icon);
        titleView = findViewById(R.id.tv_chat_card_title);
        contentView = findViewById(R.id.tv_chat_card_content);
        removeIcon = findViewById(R.id.iv_chat_card_remove);
    }

    public static Attachment getAttachment(AttachmentViewChatGroup view) {
        return view.attachment;
    }

    public static OnAttachmentClickListener getListener(AttachmentViewChatGroup view) {
        return view.attachmentClickListener;
    }

    public static OnAttachmentClickListener getAttachmentListener(AttachmentViewChatGroup view) {
        return view.attachmentClickListener;
    }

    private void showContent(String text) {
        if (TextUtils.isEmpty(text)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(text);
            contentView.setVisibility(VISIBLE);
        }
    }

    public static Context getActivityContext(AttachmentViewChatGroup view) {
        return view.getContext();
    }

    /**
     * getAttachment, getAttachmentData, getClickedAttachment and getGroupAttachment all return the
     * same attachment field.
     */
    public static Attachment getAttachmentData(AttachmentViewChatGroup view) {
        return view.attachment;
    }

    public static Attachment getClickedAttachment(AttachmentViewChatGroup view) {
        return view.attachment;
    }

    public static Attachment getGroupAttachment(AttachmentViewChatGroup view) {
        return view.attachment;
    }

    @Override
    public void bind() {
        // The card is reset with no click listener in three cases: a missing attachment, a type 30
        // attachment without a mission, or any other type without group data.
        if (attachment == null) {
            reset();
            return;
        }
        // Type 30 uses the mission's title; every other type is treated as a group invitation.
        if (attachment.getAttachmentType() == 30) {
            AttMission mission = attachment.getAtt_mission();
            if (mission == null) {
                reset();
                return;
            }
            titleView.setText(mission.getTitle());
            // Both branches hide the subtitle line, so the card shows a title only.
            contentView.setVisibility(GONE);
        } else {
            AttChatGroup group = attachment.getAtt_chat_group();
            if (group == null) {
                reset();
                return;
            }
            titleView.setText(group.getGroupName());
            contentView.setVisibility(GONE);
            List<String> pics = group.getListPic();
            // Only the first picture is used; a null or empty list passes null instead of calling
            // get(0) on nothing.
            ImageLoader.loadImage(getContext(), pics == null || pics.isEmpty() ? null : pics.get(0), iconView, R.drawable.bg_img_default_att_header);
        }
        // The remove icon is hidden in every state, so this card never offers removal.
        removeIcon.setVisibility(GONE);
        setOnClickListener(new GroupAttachmentViewClickListener(this));
    }

    /** Joins the group (or opens the mission), unless a click listener takes the attachment. */
    public void openAttachment() {
        // Runs the join listener right away with this view as the clicked view, the same call a
        // tap on it would make.
        new GroupAttachmentJoinListener(this).onClick(this);
    }
}
