/*
 * Binds a region attachment into the common attachment item layout. setAttachment parses the
 * region out of the JSON content of the attachment's resource. It then fills name, creator and
 * logo, and puts listeners built around this view on the container. openRegion later hands the
 * stored attachment to the shared attachment click handler.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.attach.AttachmentClickHandler;
import app.common.util.ImageLoader;
import app.group.reply.AttachmentLongClickListener;
import app.group.reply.AttachmentRegionClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.resource.AttResource;
import com.elnoren.mobile.resource.Region;
import com.google.gson.Gson;

/**
 * 附件里的一个专区（类型 16）：专区图标、名称和创建者；专区取自附件资源的内容
 */
public class ViewAttachmentRegion extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView logoView;
    public TextView nameView;
    public TextView creatorView;

    public ViewAttachmentRegion(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        logoView = (ImageView) findViewById(R.id.iv_att_item_cover);
        nameView = (TextView) findViewById(R.id.tv_att_item_title);
        creatorView = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttResource resource = attachment == null ? null : attachment.getAtt_resource();
        Region region = null;
        // Parsing is attempted only for non-empty content. Any exception from Gson is caught and
        // leaves region null, so malformed JSON is handled the same way as missing content.
        if (resource != null && !TextUtils.isEmpty(resource.getContent())) {
            try {
                region = new Gson().fromJson(resource.getContent(), Region.class);
            } catch (Exception e) {
                region = null;
            }
        }
        // With no region, only the click listener is cleared. The earlier text, logo and
        // long-click listener remain.
        if (region == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        nameView.setText(region.getName());
        creatorView.setText(region.getCreatorName());
        creatorView.setVisibility(TextUtils.isEmpty(region.getCreatorName()) ? GONE : VISIBLE);
        logoView.setVisibility(VISIBLE);
        // The region's app logo is handed to the loader together with the default resource image,
        // with no emptiness check of its own.
        ImageLoader.load(context, region.getAppLogo(), logoView, R.drawable.ic_resource_default);
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new AttachmentRegionClickListener(this, region));
        } else {
            rlContainer.setOnClickListener(null);
            // setOnClickListener sets clickable back on even with a null listener, so clickable is
            // turned off after it.
            rlContainer.setClickable(false);
        }
        rlContainer.setOnLongClickListener(new AttachmentLongClickListener(this));
    }

    /** The region is opened the way the app opens the attachment that carries it. */
    public static void openRegion(ViewAttachmentRegion view, Region region) {
        // The region only has to be non-null. What actually opens is the attachment last stored by
        // setAttachment, using the context given at construction, so a call made after a rebind
        // opens the newer attachment.
        if (region == null || view.attachment == null) {
            return;
        }
        AttachmentClickHandler.getInstance().dispatch(view.context, view.attachment);
    }
}
