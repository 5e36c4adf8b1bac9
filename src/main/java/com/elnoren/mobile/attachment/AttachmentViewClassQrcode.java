/*
 * Shows a class QR code attachment of type 44 as a course card with a logo, course name and
 * teacher, plus a remove icon in STATE_ACTIVE. bind() resets and returns when the attachment, its
 * QR info or its type does not match. Otherwise resolveLogo builds a resized logo URL, and each
 * text row is hidden when its value is blank. A tap on the remove icon goes to ClassQrcodeClick,
 * and a tap on the card goes to ClassQrcodeActionClick.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.attachment.ui.ClassQrcodeActionClick;
import app.attachment.ui.ClassQrcodeClick;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttClassQRCodeInfo;
import com.makeramen.roundedimageview.RoundedImageView;

public class AttachmentViewClassQrcode extends AttachmentView {

    public RelativeLayout courseLayout;
    public RoundedImageView courseIcon;
    public TextView courseContent;
    public TextView courseUnit;
    public ImageView removeIcon;
    public LinearLayout midLayout;
    public TextView courseTag;

    public AttachmentViewClassQrcode(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewClassQrcode(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewClassQrcode(@NonNull Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews inflates before looking up the children, so every field is set by the time the
        // constructor returns.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.attachment_view_course_common, this, true);
        courseLayout = findViewById(R.id.course);
        courseIcon = findViewById(R.id.iv_course_icon);
        courseContent = findViewById(R.id.tv_course_content);
        courseUnit = findViewById(R.id.tv_course_unit);
        removeIcon = findViewById(R.id.iv_remove);
        midLayout = findViewById(R.id.llmid);
        courseTag = findViewById(R.id.tvCourseTag);
    }

    private void setupClickListener() {
        setOnClickListener(new ClassQrcodeActionClick(this));
    }

    @Override
    public void bind() {
        if (attachment == null || attachment.getAtt_class_qrcode_info() == null
                || attachment.getAttachmentType() != 44) {
            reset();
            return;
        }
        AttClassQRCodeInfo qrCodeInfo = attachment.getAtt_class_qrcode_info();

        // An empty resolved logo sets ic_default_image directly. Otherwise the same drawable is
        // passed to ImageLoader together with the URL. In both cases the icon is then made
        // visible.
        String logo = resolveLogo(qrCodeInfo);
        if (StringUtils3.isEmpty(logo)) {
            courseIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_default_image));
        } else {
            ImageLoader.loadImage(getContext(), logo, courseIcon, R.drawable.ic_default_image);
        }
        courseIcon.setVisibility(VISIBLE);

        // The check uses isBlank, so a teacher name made only of spaces also hides the row.
        if (StringUtils3.isBlank(qrCodeInfo.getCourseTeacher())) {
            courseUnit.setVisibility(GONE);
        } else {
            courseUnit.setText(qrCodeInfo.getCourseTeacher());
            courseUnit.setVisibility(VISIBLE);
        }

        String courseName = qrCodeInfo.getCourseName();
        if (StringUtils3.isBlank(courseName)) {
            courseContent.setVisibility(GONE);
        } else {
            courseContent.setVisibility(VISIBLE);
            courseContent.setText(courseName);
        }

        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new ClassQrcodeClick(this));
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
        // Here the margin is adjusted on courseLayout, the outer course view.
        adjustRightMargin(removeIcon, courseLayout);
        setupClickListener();
    }

    private String resolveLogo(AttClassQRCodeInfo qrCodeInfo) {
        // size is computed even for an empty logo, which is then returned unchanged.
        int size = DisplayUtils.dp2px(getContext(), 68);
        String logo = qrCodeInfo.getCourseLogo();
        if (!StringUtils3.isEmpty(logo)) {
            // Width and height start at 0. A missing or unparsable rw or rh leaves its value at 0,
            // which makes the request a square of size by size.
            int width = 0, height = 0;
            try {
                String rwLabel = NetworkUtils2.getUrlParam(logo, "rw");
                if (!StringUtils3.isEmpty(rwLabel)) {
                    width = Integer.parseInt(rwLabel);
                }
                String rhLabel = NetworkUtils2.getUrlParam(logo, "rh");
                if (!StringUtils3.isEmpty(rhLabel)) {
                    height = Integer.parseInt(rhLabel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (width != 0 && height != 0) {
                // This keeps the aspect ratio at a width of size. With size 136 (68dp at density
                // 2), rw 200 and rh 100, the height is 100 * 136 / 200 = 68, so the URL asks for
                // 136 by 68.
                height = Math.round(height * size / width);
                width = size;
            } else {
                width = size;
                height = size;
            }
            logo = ImageLoader.buildResizedUrl(logo, width, height, 1);
        }
        return logo;
    }
}
