/*
 * Shows a type-34 attachment by inflating a layout with a round header image and a title, filling
 * them from the attachment's AttCourseCeyan data. When content clicks are enabled, a tap on
 * contentView is handled by an ExamAttachmentClickListener that holds this view and the data. The
 * static openExam calls the private openCeyanUrl, which opens the data's url in
 * WebAppCommonViewer.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.group.reply.ExamAttachmentClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttCourseCeyan;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.fanzhou.widget.CircleImageView;

public class ViewAttachmentExam extends ViewAttachment {
    public Context context;
    public CircleImageView headerImage;
    public TextView titleView;

    public ViewAttachmentExam(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ViewAttachmentExam(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Runs after the parent's private init. It sets contentView, which the hosting ViewAttachment
     * reads for its background as soon as it adopts this view, so contentView must be assigned
     * before construction ends.
     */
    public void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_exam, null);
        this.contentView = rootView;
        bindViews(rootView);
        addView(rootView);
    }

    private void bindViews(View rootView) {
        headerImage = rootView.findViewById(R.id.ivExamHeader);
        titleView = rootView.findViewById(R.id.tvExamTitle);
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        // Anything other than a type-34 attachment with exam data is ignored, and the view keeps
        // whatever it showed before.
        if (attachment == null || attachment.getAttachmentType() != 34 || attachment.getAtt_course_ceyan() == null)
            return;
        AttCourseCeyan attCourseCeyan = attachment.getAtt_course_ceyan();
        String title = attCourseCeyan.getTitle();
        String logo = attCourseCeyan.getLogo();

        if (!TextUtils.isEmpty(logo)) {
            headerImage.setVisibility(View.VISIBLE);
            ImageLoader.load(context, logo, headerImage);
        } else {
            // With no logo the header is hidden. It is made visible again when a later attachment
            // has a logo.
            headerImage.setVisibility(View.GONE);
        }
        titleView.setText(title);
        // When clicks are disabled, no new listener is set, and a listener from an earlier call
        // stays in place.
        if (contentClickEnable) {
            contentView.setOnClickListener(new ExamAttachmentClickListener(this, attCourseCeyan));
        }
    }

    public static void openExam(ViewAttachmentExam viewAttachmentExam, AttCourseCeyan attCourseCeyan) {
        viewAttachmentExam.openCeyanUrl(attCourseCeyan);
    }

    private void openCeyanUrl(AttCourseCeyan attCourseCeyan) {
        String url = attCourseCeyan.getUrl();
        // An exam with no url does nothing when opened.
        if (TextUtils.isEmpty(url))
            return;
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setToolbarType(attCourseCeyan.getToolbarType());
        Intent intent = new Intent(context, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }

    /**
     * Returns this view itself, so the host's getContainer gives the whole exam view for type 34.
     */
    public View getRlcontainer() {
        return this;
    }
}
