package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.group.ui.actions.AttachmentClickListener;
import app.group.ui.actions.MissionLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.ViewAttachment;

/**
 * 附件里的一项任务（类型 30，直播和群聊之外的任务）：任务标题；点开时按任务类型打开对应的页面
 */
public class ViewAttachmentMission extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView iconView;
    public TextView titleView;
    public TextView contentText;

    public ViewAttachmentMission(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        iconView = (ImageView) findViewById(R.id.iv_att_item_cover);
        titleView = (TextView) findViewById(R.id.tv_att_item_title);
        contentText = (TextView) findViewById(R.id.tv_att_item_content);
        contentText.setVisibility(GONE);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttMission mission = attachment == null ? null : attachment.getAtt_mission();
        if (mission == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        titleView.setText(mission.getTitle());
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.icon_att_app_tag);
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new AttachmentClickListener(this, attachment));
        } else {
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
        rlContainer.setOnLongClickListener(new MissionLongClickListener(this));
    }

    public static Context getOwnerContext(ViewAttachmentMission view) {
        return view.context;
    }

    public static ContentLongClickListener getLongClickListener(ViewAttachmentMission view) {
        return view.contentLongClickListener;
    }

    public static ContentLongClickListener obtainLongClickListener(ViewAttachmentMission view) {
        return view.contentLongClickListener;
    }
}
