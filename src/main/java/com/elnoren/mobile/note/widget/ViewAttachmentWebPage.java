/*
 * Shows a web-page attachment in the shared item layout as a logo, a title and an address. A tap
 * opens the address in WebAppViewerActivity, and long presses go to the inherited
 * contentLongClickListener. Each setAttachment call replaces both listeners.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * 附件里的一个网页链接（类型 25）：网页图标、标题和地址，点开后在应用内浏览器里打开
 */
public class ViewAttachmentWebPage extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView logoView;
    public TextView titleView;
    public TextView urlView;

    public ViewAttachmentWebPage(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        logoView = (ImageView) findViewById(R.id.iv_att_item_cover);
        titleView = (TextView) findViewById(R.id.tv_att_item_title);
        urlView = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        final AttWebPage webPage = attachment == null ? null : attachment.getAtt_web();
        // With no web page, only the click is cleared; the texts and logo keep their previous
        // values.
        if (webPage == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        // An empty title falls back to the URL, so a page without a title shows its address in
        // both rows.
        titleView.setText(TextUtils.isEmpty(webPage.getTitle()) ? webPage.getUrl() : webPage.getTitle());
        urlView.setText(webPage.getUrl());
        // Made visible on each call because the item layout is shared with kinds that may hide it.
        logoView.setVisibility(VISIBLE);
        ImageLoader.load(context, webPage.getLogo(), logoView, R.drawable.bg_img_default_att_header);
        // A page with no URL has nothing to open, so the view is made unclickable, just as when
        // clicks are disabled.
        if (contentClickEnable && !TextUtils.isEmpty(webPage.getUrl())) {
            rlContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built at tap time from the webPage captured when the listener was set, so it
                    // opens that attachment's page.
                    WebViewerParams params = new WebViewerParams();
                    params.setUrl(webPage.getUrl());
                    // The raw title is passed, possibly empty, rather than the URL fallback shown
                    // in the row.
                    params.setTitle(webPage.getTitle());
                    params.setToolbarType(webPage.getToolbarType());
                    params.setUseClientTool(1);
                    Intent intent = new Intent(context, WebAppViewerActivity.class);
                    intent.putExtra("webViewerParams", params);
                    context.startActivity(intent);
                }
            });
        } else {
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
        // Consumes every long press, even with no listener set, so a click never follows one.
        rlContainer.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener != null) {
                    contentLongClickListener.onContentLongClick();
                }
                return true;
            }
        });
    }
}
