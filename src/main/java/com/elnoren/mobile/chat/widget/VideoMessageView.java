package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.note.bean.AttVideo;
import com.hyphenate.chat.EMMessage;

/**
 * The video of a chat message: its cover with a play mark, or, while the video is still being
 * uploaded, the local video's first frame.
 */
public class VideoMessageView extends FrameLayout {

    public AutoVideoView videoView;
    public ImageView coverView;
    public ImageView playIcon;
    public EMMessage message;
    public AttVideo attVideo;

    public VideoMessageView(Context context) {
        this(context, null);
    }

    public VideoMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = (int) (148 * getResources().getDisplayMetrics().density);
        int height = (int) (88 * getResources().getDisplayMetrics().density);
        videoView = new AutoVideoView(context);
        addView(videoView, new LayoutParams(width, height));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setBackgroundColor(Color.BLACK);
        addView(coverView, new LayoutParams(width, height));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the cover of the message's video; false when the video has no cover to show. */
    public boolean bind(EMMessage message, String coverUrl, AttVideo attVideo) {
        this.message = message;
        this.attVideo = attVideo;
        playIcon.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(coverUrl)) {
            coverView.setImageDrawable(null);
            return false;
        }
        Glide.with(getContext().getApplicationContext()).load(coverUrl).into(coverView);
        return true;
    }
}
