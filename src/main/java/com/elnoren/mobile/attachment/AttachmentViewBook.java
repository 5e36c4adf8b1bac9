/*
 * Shows a book attachment of type 39 with a resized cover, title, optional content line and, in
 * STATE_ACTIVE, a remove icon. bind() turns the cover URL into a sized request through
 * resizeCoverUrl. That method reads the rw and rh query parameters to keep the cover's aspect
 * ratio at a 68dp width.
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

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.attachment.ui.BookActionListener;
import app.attachment.ui.BookClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttBook;
import com.fanzhou.widget.CircleImageView;

public class AttachmentViewBook extends AttachmentView {

    public CircleImageView coverView;
    public TextView titleView;
    public TextView contentView;
    public ImageView removeIcon;
    public ViewGroup contentContainer;

    public AttachmentViewBook(@NonNull Context context) {
        this(context, null);
    }

    public AttachmentViewBook(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewBook(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout.inflate attaches the layout to this view, so initViews can find the
        // children.
        FrameLayout.inflate(getContext(), R.layout.attachment_view_book, this);
        initViews();
    }

    private void initViews() {
        coverView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        removeIcon = findViewById(R.id.iv_remove);
        contentContainer = findViewById(R.id.rlContainer);
    }

    @Override
    public void bind() {
        // A null attachment and any type other than 39 both lead to reset() and a return.
        if (attachment == null) {
            reset();
            return;
        } else if (attachment.getAttachmentType() != 39) {
            reset();
            return;
        }
        AttBook attBook = attachment.getAtt_book();
        ImageLoader.loadImage(getContext(), resizeCoverUrl(attBook.getBookCoverUrl()), coverView, R.drawable.bg_img_default_att_header);
        titleView.setText(attBook.getBookTitle());
        String bookContent = attBook.getBookContent();
        if (StringUtils3.isEmpty(bookContent)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(bookContent);
            contentView.setVisibility(VISIBLE);
        }

        if (status == STATE_ACTIVE) {

            removeIcon.setOnClickListener(new BookActionListener(this));
            removeIcon.setVisibility(VISIBLE);
        } else {
            removeIcon.setVisibility(GONE);
        }
        adjustRightMargin(removeIcon, contentContainer);
        setOnClickListener(new BookClickListener(this));
    }

    /**
     * A null or empty URL is returned as is. A parse error on rw or rh is printed and leaves that
     * value at 0, which falls back to a square request.
     */
    private String resizeCoverUrl(String url) {
        if (!StringUtils3.isEmpty(url)) {
            // The target edge is 68dp converted to pixels for the current screen, so it is 187 at
            // density 2.75.
            int size = DisplayUtils.dp2px(getContext(), 68);
            int width = 0, height = 0;
            try {
                String rwLabel = NetworkUtils2.getUrlParam(url, "rw");
                if (!StringUtils3.isEmpty(rwLabel)) {
                    width = Integer.parseInt(rwLabel);
                }
                String rhLabel = NetworkUtils2.getUrlParam(url, "rh");
                if (!StringUtils3.isEmpty(rhLabel)) {
                    height = Integer.parseInt(rhLabel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (width != 0 && height != 0) {
                // This keeps the ratio at a width of size. With size 187, rw 400 and rh 300, the
                // int arithmetic gives 300 * 187 / 400 = 140, so the request is 187 by 140.
                height = Math.round(height * size / width);
                width = size;
            } else {
                width = size;
                height = size;
            }
            url = ImageLoader.buildResizedUrl(url, width, height, 1);
        }
        return url;
    }
}
