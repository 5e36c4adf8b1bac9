/*
 * Binds a NoticeInfo into an inflated row layout. setData writes the sender, formatted time, title
 * and linked content, marks the purse keyword and rebuilds one thumbnail per image. Each
 * thumbnail's ItemIndexClickListener carries its position, and handleIndexClick turns that
 * position into an image viewer launch with the full image list. itemData and stateChanged are the
 * row's per-bind state and are reset on each setData.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.notify.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ImageLoader;
import app.main.module.attachment.LinkTextHelper;
import app.notice.listeners.BaseItemClickListener;
import app.notice.listeners.BaseItemPressListener;
import app.notice.listeners.BaseItemTapListener;
import app.notice.listeners.ItemIndexClickListener;
import app.notice.listeners.ItemStateCallback;
import app.notice.listeners.NoticeLinkSpan2;

/**
 * Row of the notice list: sender, time, title, content and the notice's images; tapping an image
 * opens the image viewer at it.
 */
public class NoticeBaseItem extends LinearLayout {
    public NoticeInfo itemData;
    public boolean stateChanged;
    public TextView senderView;
    public TextView timeView;
    public TextView titleView;
    public TextView contentView;
    public LinearLayout imagesLayout;

    public NoticeBaseItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_notice_base, this, true);
        senderView = (TextView) findViewById(R.id.tv_sender);
        timeView = (TextView) findViewById(R.id.tv_time);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        imagesLayout = (LinearLayout) findViewById(R.id.ll_images);
        // The three text views get different listener classes, each given this row; getItemData
        // exposes the bound notice to code holding the row.
        senderView.setOnClickListener(new BaseItemClickListener(this));
        titleView.setOnClickListener(new BaseItemTapListener(this));
        contentView.setOnClickListener(new BaseItemPressListener(this));
    }

    public static NoticeInfo getItemData(NoticeBaseItem item) {
        return item.itemData;
    }

    /** Opens the notice's images in the viewer, at the one tapped. */
    public static void handleIndexClick(NoticeBaseItem item, int index, NoticeInfo notice) {
        // Does nothing for a missing notice, a notice without images, or an index past the last
        // image. Example: with three images, index 1 opens the viewer at the second, and index 3
        // returns without starting anything.
        if (notice == null || notice.getImgs() == null || index >= notice.getImgs().size()) {
            return;
        }
        Intent intent = new Intent(item.getContext(), TopicImageViewerActivity.class);
        // The list is copied into an ArrayList because the intent extra requires that type; the
        // viewer gets all images plus the start position.
        intent.putParcelableArrayListExtra("images", new ArrayList<TopicImage>(notice.getImgs()));
        intent.putExtra("position", index);
        item.getContext().startActivity(intent);
    }

    /** The words of the purse setting in the content open the purse page. */
    private void highlightPurse() {
        CharSequence text = contentView.getText();
        String keyword = getContext().getString(R.string.setting_myPurse);
        // Only the first occurrence is marked. Example: a four-character keyword found at index 10
        // gets a span from 10 to 14, end exclusive. The copy keeps spans already on the text, so
        // links set by LinkTextHelper remain, and LinkMovementMethod lets the text view pass
        // touches to the spans.
        int index = text.toString().indexOf(keyword);
        if (index != -1) {
            SpannableString content = new SpannableString(text);
            content.setSpan(new NoticeLinkSpan2(this), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(content);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setData(NoticeInfo notice) {
        this.itemData = notice;
        // Cleared on every bind because rows are reused for other notices; highlightPurse must run
        // after the content is set because it reads the view's current text.
        this.stateChanged = false;
        senderView.setText(notice.getCreaterName());
        timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", notice.getInsertTime()));
        titleView.setText(notice.getTitle());
        LinkTextHelper.setText(getContext(), contentView, notice.getContent(), new ItemStateCallback(this));
        highlightPurse();
        // Old thumbnails are removed first so a reused row never shows the previous notice's
        // images; each thumbnail uses the same pixel size for width and height.
        imagesLayout.removeAllViews();
        List<TopicImage> images = notice.getImgs();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                int size = getResources().getDimensionPixelSize(R.dimen.notice_item_image_size);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(imageView, images.get(i).getLitimg());
                imageView.setOnClickListener(new ItemIndexClickListener(this, i));
                imagesLayout.addView(imageView);
            }
        }
    }
}
