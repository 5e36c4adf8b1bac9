/*
 * Shows a picture fetched from a url by Glide, which loads it off the main thread and sets it on
 * this view.
 */
package com.elnoren.misavio.aphone.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that loads its picture from a url in the background (course covers, icons).
 * A blank url clears the picture.
 */
public class AsyncImageView extends ImageView {

    /**
     * Holds the last url passed in, including an empty or null one, whether or not its load
     * succeeded.
     */
    private String imageUrl;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any load still pending for this view, so an earlier url's picture
            // cannot arrive after the view has been blanked.
            Glide.with(getContext()).clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
