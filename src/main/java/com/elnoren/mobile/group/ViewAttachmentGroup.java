/*
 * Binds a shared-group attachment into the common attachment item layout. The constructor inflates
 * the layout and caches its views. setAttachment fills those views from the attachment's group
 * info and puts listeners, each built around this view, on the container. The last bound
 * attachment is kept in the inherited field, and the context can be read through a static
 * accessor.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.group.reply.GroupShareClickListener;
import app.group.reply.ViewAttachmentLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * 附件里分享的一个小组（类型 7）：小组头像、名称和简介，点开小组的邀请页
 */
public class ViewAttachmentGroup extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView logoView;
    public TextView nameView;
    public TextView introView;

    public ViewAttachmentGroup(Context context) {
        super(context);
        this.context = context;
        // Inflating with this view as the root attaches the layout's content here, so the lookups
        // below find the item's own children.
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        logoView = (ImageView) findViewById(R.id.iv_att_item_cover);
        nameView = (TextView) findViewById(R.id.tv_att_item_title);
        introView = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttGroupInfo groupInfo = attachment == null ? null : attachment.getAtt_group();
        // Without an attachment or group info, only the click listener is cleared. The texts, logo
        // and long-click listener from an earlier binding stay as they were.
        if (groupInfo == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        nameView.setText(groupInfo.getGroupName());
        introView.setText(groupInfo.getIntroduce());
        introView.setVisibility(TextUtils.isEmpty(groupInfo.getIntroduce()) ? GONE : VISIBLE);
        List<String> logos = groupInfo.getGroupLogo();
        logoView.setVisibility(VISIBLE);
        // Only the first logo is used. A null or empty list, or an empty first entry, shows the
        // default group head instead.
        if (logos != null && !logos.isEmpty() && !TextUtils.isEmpty(logos.get(0))) {
            ImageLoader.load(context, logos.get(0), logoView, R.drawable.ic_group_head_item);
        } else {
            logoView.setImageResource(R.drawable.ic_group_head_item);
        }
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new GroupShareClickListener(this, groupInfo));
        } else {
            // setOnClickListener turns clickable on even for a null listener, so clickable is
            // switched off after it. In the reverse order the container would stay clickable.
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
        rlContainer.setOnLongClickListener(new ViewAttachmentLongClickListener(this));
    }

    public static Context getContextOf(ViewAttachmentGroup view) {
        return view.context;
    }
}
