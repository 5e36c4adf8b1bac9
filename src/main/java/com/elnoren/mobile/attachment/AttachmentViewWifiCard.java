/*
 * Shows a clock-in attachment as a card on the shared attachment_view_card layout: a title, the
 * subject text and an icon loaded from its address. bind fills the views from the attachment's
 * clock-in object and the inherited status, sets new listeners, and posts a WifiCardTextSizeTask
 * to run on the title later. getTitleView hands that title view to code outside the class.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.ui.WifiCardCallbackClickListener;
import app.attachment.ui.WifiCardClickListener;
import app.attachment.ui.WifiCardTextSizeTask;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.AttWifiCard;
import com.fanzhou.widget.CircleImageView;

/**
 * Card for a clock-in, type 43: title, text and icon, sized to fit after layout.
 */
public class AttachmentViewWifiCard extends AttachmentView {

    /**
     * Found once in the constructor from attachment_view_card; public so other code can reach
     * them.
     */
    public CircleImageView iconView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewWifiCard(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewWifiCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewWifiCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.attachment_view_card, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    /**
     * Static accessor returning the given card's title view, so code holding only the card can
     * reach it.
     */
    public static TextView getTitleView(AttachmentViewWifiCard view) {
        return view.titleView;
    }

    @Override
    public void bind() {
        // A null attachment or a null clock-in object resets the card and returns before anything
        // is posted or bound.
        if (attachment == null || attachment.getAtt_ClockIn() == null) {
            reset();
            return;
        }
        AttWifiCard b = attachment.getAtt_ClockIn();
        titleView.setText(b.getTitle());
        String content = b.getSubjectContent();
        // An empty subject hides the content line. It is shown again on a later bind that has
        // text.
        if (StringUtils3.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
        }
        // getIconUrl is passed as is, with the default header drawable as the fallback image.
        ImageLoader.loadImage(getContext(), b.getIconUrl(), iconView, R.drawable.bg_img_default_att_header);
        // Only STATE_ACTIVE shows the remove icon with a WifiCardClickListener; any other state
        // hides it and clears the listener.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new WifiCardClickListener(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        adjustRightMargin(removeIcon, contentContainer);
        // Posted rather than run now, so it runs on the UI thread after bind returns, with the new
        // title text and margin already in place. A card bound twice in a row gets two tasks
        // queued.
        titleView.post(new WifiCardTextSizeTask(this));
        // The card's click listener is replaced with a fresh WifiCardCallbackClickListener on each
        // bind.
        setOnClickListener(new WifiCardCallbackClickListener(this));
    }
}
