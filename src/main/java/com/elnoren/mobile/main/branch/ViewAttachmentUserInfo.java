/*
 * Shows a shared user card inside an attachment view, with name, unit text and avatar taken from
 * the attachment's UserForwordInfo. setAttachment fills the views and sets the card's click and
 * long-press listeners. handleLongClick passes a long press on to the contentLongClickListener
 * inherited from ViewAttachment.
 */
package com.elnoren.mobile.main.branch;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import action.UserForwardClickListener;
import action.UserInfoLongClickListener;
import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.widget.UserForwordInfo;

/**
 * 附件里分享的一张名片（类型 20）：头像、姓名和单位，点开此人的资料页
 */
public class ViewAttachmentUserInfo extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView avatarView;
    public TextView nameView;
    public TextView unitView;

    public ViewAttachmentUserInfo(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        // contentView is the inherited field, pointed at the item's content area.
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        avatarView = (ImageView) findViewById(R.id.iv_att_item_cover);
        nameView = (TextView) findViewById(R.id.tv_att_item_title);
        unitView = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        UserForwordInfo userInfo = attachment == null ? null : attachment.getAtt_user();
        // A null attachment, or one without a user, only clears the click listener and returns, so
        // the views keep whatever text and picture they showed before.
        if (userInfo == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        nameView.setText(userInfo.getName());
        // Unit text is the school name, then a space and the department when there is one; school
        // "A" with department "B" gives "A B".
        String unit = TextUtils.isEmpty(userInfo.getDept()) ? userInfo.getSchoolname()
                : userInfo.getSchoolname() + " " + userInfo.getDept();
        unitView.setText(unit);
        // The unit line is hidden when the school name is empty, even when a department exists.
        unitView.setVisibility(TextUtils.isEmpty(userInfo.getSchoolname()) ? GONE : VISIBLE);
        avatarView.setVisibility(VISIBLE);
        // An empty picture address shows the default head directly, without calling the image
        // loader.
        if (!TextUtils.isEmpty(userInfo.getPic())) {
            ImageLoader.load(context, userInfo.getPic(), avatarView, R.drawable.default_head);
        } else {
            avatarView.setImageResource(R.drawable.default_head);
        }
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new UserForwardClickListener(this, userInfo));
        } else {
            rlContainer.setOnClickListener(null);
            // setOnClickListener leaves the view clickable, so setClickable(false) is what stops
            // it from taking taps.
            rlContainer.setClickable(false);
        }
        // The long press is set whether or not content clicks are enabled.
        rlContainer.setOnLongClickListener(new UserInfoLongClickListener(this));
    }

    /** Passes a long press on the card to the content long-click listener. */
    public void handleLongClick() {
        if (contentLongClickListener != null) {
            contentLongClickListener.onContentLongClick();
        }
    }

    public static Context getActivityContext(ViewAttachmentUserInfo view) {
        return view.context;
    }

    public static ContentLongClickListener getLongClickHandler(ViewAttachmentUserInfo view) {
        return view.contentLongClickListener;
    }

    public static ViewAttachmentUserInfo getLongClickTarget(ViewAttachmentUserInfo view) {
        return view;
    }
}
