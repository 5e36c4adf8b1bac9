/*
 * Shows a forwarded attachment as either a note or a topic. setAttachment fills the creator, title
 * and content first, then the source line and group card. A note shows its notebook name and hides
 * the card. A topic with a group shows the group in both the source line and the card, and a topic
 * without one hides both. Click listeners are installed on each bind with the note, topic or group
 * passed in, and the private setText helper hides any text view whose value is empty.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.note.listener.OpenCreatorProfileListener;
import app.note.listener.OpenGroupCardClickListener;
import app.note.listener.OpenGroupClickListener;
import app.note.listener.ShareAttachmentCreatorClickListener;
import app.note.listener.ShareAttachmentUserClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AttGroup;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.note.AttNote;

/**
 * 共享动态里转发的附件：笔记或话题，显示创建者、标题、内容和来源小组
 */
public class ShareDynamicAttachmentItemView extends LinearLayout {
    public Context context;
    public Attachment attachment;

    public TextView creatorText;
    public TextView titleText;
    public TextView contentText;
    public TextView sourceText;
    public LinearLayout groupCard;
    public TextView groupNameText;

    public ShareDynamicAttachmentItemView(Context context) {
        this(context, null);
    }

    public ShareDynamicAttachmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_share_dynamic_attachment, this);
        creatorText = (TextView) findViewById(R.id.tv_att_creator);
        titleText = (TextView) findViewById(R.id.tv_att_title);
        contentText = (TextView) findViewById(R.id.tv_att_content);
        sourceText = (TextView) findViewById(R.id.tv_att_source);
        groupCard = (LinearLayout) findViewById(R.id.ll_att_group_card);
        groupNameText = (TextView) findViewById(R.id.tv_att_group_name);
    }

    /**
     * Shows a forwarded note or topic; the creator opens the creator's profile, a topic's group
     * opens the group.
     */
    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
        // A null attachment is stored but leaves the views as they were.
        if (attachment == null) {
            return;
        }
        AttNote note = attachment.getAtt_note();
        AttTopic topic = attachment.getAtt_topic();
        // A note wins when the attachment carries both; with neither, no view is changed.
        if (note != null) {
            // The creator view is never hidden, even when the name is empty.
            creatorText.setText(note.getCreatorName());
            setText(titleText, note.getTitle());
            setText(contentText, note.getContentTxt());
            setText(sourceText, note.getNoteBookName());
            creatorText.setOnClickListener(new ShareAttachmentCreatorClickListener(this, note));
            sourceText.setOnClickListener(new ShareAttachmentUserClickListener(this, note));
            groupCard.setVisibility(GONE);
        } else if (topic != null) {
            creatorText.setText(topic.getCreatorName());
            setText(titleText, topic.getTitle());
            setText(contentText, topic.getContent());
            creatorText.setOnClickListener(new OpenCreatorProfileListener(this, topic));
            AttGroup group = topic.getAtt_group();
            if (group != null) {
                setText(sourceText, group.getName());
                sourceText.setOnClickListener(new OpenGroupClickListener(this, group));
                groupNameText.setText(group.getName());
                groupCard.setOnClickListener(new OpenGroupCardClickListener(this, group));
                groupCard.setVisibility(VISIBLE);
            } else {
                // Without a group, both the source line and the card are hidden.
                sourceText.setVisibility(GONE);
                groupCard.setVisibility(GONE);
            }
        }
    }

    private void setText(TextView view, String text) {
        view.setText(text);
        // Empty means null or zero length, as TextUtils.isEmpty checks.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Static accessor returning the context passed to the constructor.
     */
    public static Context getOwnerContext(ShareDynamicAttachmentItemView view) {
        return view.context;
    }
}
