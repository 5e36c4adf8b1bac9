/*
 * Draws a video's still picture under a centred play mark in a chat row. The picture fills the
 * view and is centre-cropped. setVideoInfo picks the picture's source, and setType only stores the
 * row side.
 */
package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.chat.group.VideoManager.VideoInfo;

import com.bumptech.glide.Glide;

/**
 * The picture of a video in a chat row: its first frame (or cover) with a play mark on top.
 */
public class AutoVideoView extends FrameLayout {

    /** Where the view stands: the side of the row the bubble is on. */
    public enum TYPE {
        TYPE_CHAT_RIGHT
    }

    public ImageView frameView;
    public ImageView playIcon;
    public TYPE type;
    public VideoInfo videoInfo;

    public AutoVideoView(Context context) {
        this(context, null);
    }

    public AutoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(context);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    /** Shows the video's first frame: the thumbnail taken from it, else its cover or file. */
    public void setVideoInfo(VideoInfo videoInfo) {
        // videoInfo must be non-null, and it is kept even when no picture can be shown.
        this.videoInfo = videoInfo;
        // A ready bitmap wins and returns at once, so no Glide load is started for it.
        if (videoInfo.thumbnail != null) {
            frameView.setImageBitmap(videoInfo.thumbnail);
            return;
        }
        // An empty cover URL falls back to the path; for example, coverUrl "" with a local path
        // loads from the path.
        String source = !TextUtils.isEmpty(videoInfo.coverUrl) ? videoInfo.coverUrl : videoInfo.getPath();
        // When both are empty, nothing is loaded and the frame keeps what it showed before.
        if (!TextUtils.isEmpty(source)) {
            // The application context ties the load to the app rather than to the screen's
            // lifecycle.
            Glide.with(getContext().getApplicationContext()).load(source).into(frameView);
        }
    }
}
