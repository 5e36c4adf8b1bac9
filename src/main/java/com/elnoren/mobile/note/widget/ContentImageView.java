/*
 * Wraps one ImageView in a frame and keeps the image's mid and path. setImage stores both, then
 * loads path through ImageLoader with a default placeholder drawable. Taps and long presses on the
 * image, and long presses on the frame, go to listener objects built around this view; those can
 * read callback, mid and path through the static accessors.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.util.ImageLoader;
import app.note.listener.ContentImageClickListener;
import app.note.listener.ContentImageLongClickListener;
import app.note.listener.ContentImageSecondLongClickListener;

import com.elnoren.mobile.R;

/**
 * 笔记内容中的一张图片：mid 为图片的编号，path 为它的地址；点击与长按交给回调
 */
public class ContentImageView extends FrameLayout {

    public interface ImageCallback {
        void onImageClick(String mid, String path);

        boolean onImageLongClick(String mid, String path);

        /**
         * A long press on the frame around the image.
         */
        boolean onImageSecondLongClick(String mid, String path);
    }

    public ImageView imageView;
    public String mid;
    public String path;
    public ImageCallback callback;

    public ContentImageView(Context context) {
        this(context, null);
    }

    public ContentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Full width with wrapped height; with adjustViewBounds the height follows the image's
        // aspect ratio, e.g. a 400x200 image in a 1000-pixel-wide frame comes out about 500 pixels
        // tall.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(new ContentImageClickListener(this));
        imageView.setOnLongClickListener(new ContentImageLongClickListener(this));
        // Set on the frame itself, apart from the image's own long press listener.
        setOnLongClickListener(new ContentImageSecondLongClickListener(this));
    }

    public void setImage(String mid, String path) {
        this.mid = mid;
        this.path = path;
        // mid and path are stored before loading starts, so a tap during loading already sees the
        // new values.
        ImageLoader.displayImage(getContext(), path, imageView, R.drawable.bg_img_default);
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    public static ImageCallback callbackOf(ContentImageView view) {
        return view.callback;
    }

    public static String midOf(ContentImageView view) {
        return view.mid;
    }

    public static String pathOf(ContentImageView view) {
        return view.path;
    }
}
