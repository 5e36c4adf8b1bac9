package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import chat.attachment.listeners.GroupAttachmentLongClickListener;
import chat.attachment.listeners.GroupAttachmentOpenListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.ViewAttachment;

import java.util.List;

/**
 * Attachment view for a chat group invitation (type 23, or a mission of type 37): the group's
 * first picture and its name. A click opens the page that joins the group.
 */
public class ViewAttachmentChatGroup extends ViewAttachment {
    public Context context;
    public View container;
    public ImageView logoView;
    public TextView titleView;
    public TextView contentView2;

    public ViewAttachmentChatGroup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewAttachmentChatGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_chat, null);
        this.contentView = rootView;
        container = rootView.findViewById(R.id.rl_att_chat_container);
        logoView = rootView.findViewById(R.id.iv_att_chat_logo);
        titleView = rootView.findViewById(R.id.tv_att_chat_title);
        contentView2 = rootView.findViewById(R.id.tv_att_chat_content);
        addView(rootView);
    }

    public static Context getActivityContext(ViewAttachmentChatGroup view) {
        return view.context;
    }

    public static ContentLongClickListener getLongClickListener(ViewAttachmentChatGroup view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener getMenuListener(ViewAttachmentChatGroup view) {
        return view.contentLongClickListener;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        if (attachment == null) {
            return;
        }
        AttChatGroup chatGroup = attachment.getAtt_chat_group();
        if (attachment.getAttachmentType() == 30) {
            AttMission mission = attachment.getAtt_mission();
            if (mission == null) {
                return;
            }
            titleView.setText(mission.getTitle());
            contentView2.setVisibility(View.GONE);
        } else {
            if (chatGroup == null) {
                return;
            }
            titleView.setText(chatGroup.getGroupName());
            List<String> pics = chatGroup.getListPic();
            if (pics != null && !pics.isEmpty() && !TextUtils.isEmpty(pics.get(0))) {
                ImageLoader.load(context, pics.get(0), logoView);
            }
            contentView2.setVisibility(View.GONE);
        }
        if (contentClickEnable) {
            contentView.setOnClickListener(new GroupAttachmentOpenListener(this, attachment, chatGroup));
        }
        contentView.setOnLongClickListener(new GroupAttachmentLongClickListener(this));
    }

    public View getRlcontainer() {
        return container;
    }
}
