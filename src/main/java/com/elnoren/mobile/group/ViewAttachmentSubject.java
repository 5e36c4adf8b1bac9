/*
 * Binds a subject or subject-chapter attachment into the common attachment item layout, and opens
 * its pages in the in-app web viewer. setAttachment decides whether the attachment is a chapter
 * and fills title, description and logo to match. It also wires the container to
 * AttachmentOpenListener and the logo to AttachmentPreviewListener, both built around this view
 * and the attachment. openAttachment and previewAttachment each pick a link and a title from the
 * same subject data, and both end in openUrl, which starts the viewer activity.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.group.reply.AttachmentLongClickListener2;
import app.group.reply.AttachmentOpenListener;
import app.group.reply.AttachmentPreviewListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * 附件里的专题或专题章节（类型 3 到 6）：图标、标题和简介。点开专题（有章节时是章节）的页面，点图标预览章节
 */
public class ViewAttachmentSubject extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView logoView;
    public TextView titleView;
    public TextView descriptionView;

    public ViewAttachmentSubject(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_item, this);
        contentView = findViewById(R.id.ll_att_item_content);
        rlContainer = findViewById(R.id.rl_att_item_container);
        logoView = (ImageView) findViewById(R.id.iv_att_item_cover);
        titleView = (TextView) findViewById(R.id.tv_att_item_title);
        descriptionView = (TextView) findViewById(R.id.tv_att_item_content);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        AttSubject subject = attachment == null ? null : attachment.getAtt_subject();
        if (subject == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        // A non-empty chapter title alone marks a chapter. Title and description then both come
        // from the chapter fields, so an empty chapter description hides the description line even
        // when the subject has one.
        boolean chapter = !TextUtils.isEmpty(subject.getChapterTitle());
        titleView.setText(chapter ? subject.getChapterTitle() : subject.getSubjectTitle());
        String description = chapter ? subject.getChapterDescription() : subject.getSubjectDescription();
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        // The chapter logo is used only when it is non-empty. For example, a chapter without a
        // logo shows the subject logo.
        String logo = chapter && !TextUtils.isEmpty(subject.getChapterLogo()) ? subject.getChapterLogo() : subject.getSubjectLogo();
        logoView.setVisibility(VISIBLE);
        ImageLoader.load(context, logo, logoView, R.drawable.bg_img_default_att_header);
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new AttachmentOpenListener(this, attachment));
            logoView.setOnClickListener(new AttachmentPreviewListener(this, attachment));
        } else {
            // Clickable is turned off after clearing, because setOnClickListener enables it even
            // for a null listener. The logo's preview click is cleared too.
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
            logoView.setOnClickListener(null);
        }
        rlContainer.setOnLongClickListener(new AttachmentLongClickListener2(this));
    }

    /** Opens the chapter's page when the attachment is a chapter, else the subject's page. */
    public static void openAttachment(ViewAttachmentSubject view, Attachment attachment) {
        AttSubject subject = attachment == null ? null : attachment.getAtt_subject();
        if (subject == null) {
            return;
        }
        // The link is chosen by its own emptiness, apart from how the title is chosen. With a
        // chapter link but an empty chapter title, the chapter page opens under the subject title.
        String url = !TextUtils.isEmpty(subject.getChapterLink()) ? subject.getChapterLink() : subject.getSubjectLink();
        openUrl(view, url, titleOf(subject));
    }

    /** Opens the subject's own page, whatever chapter the attachment points at. */
    public static void previewAttachment(ViewAttachmentSubject view, Attachment attachment) {
        AttSubject subject = attachment == null ? null : attachment.getAtt_subject();
        if (subject == null) {
            return;
        }
        // This reverses the fallback of openAttachment: the subject link wins, and the chapter
        // link is used only when it is empty. The title is always the subject title.
        String url = !TextUtils.isEmpty(subject.getSubjectLink()) ? subject.getSubjectLink() : subject.getChapterLink();
        openUrl(view, url, subject.getSubjectTitle());
    }

    private static String titleOf(AttSubject subject) {
        // Same rule as the display in setAttachment: the chapter title when non-empty, else the
        // subject title.
        return !TextUtils.isEmpty(subject.getChapterTitle()) ? subject.getChapterTitle() : subject.getSubjectTitle();
    }

    private static void openUrl(ViewAttachmentSubject view, String url, String title) {
        // An empty link, left over after either fallback, opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(title);
        params.setUseClientTool(1);
        Intent intent = new Intent(view.context, WebAppViewerActivity.class);
        // The params travel under this fixed extra key, and the receiving activity has to read the
        // same string.
        intent.putExtra("webViewerParams", params);
        view.context.startActivity(intent);
    }
}
