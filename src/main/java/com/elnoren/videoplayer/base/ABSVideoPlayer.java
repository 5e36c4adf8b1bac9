/*
 * Standard-layout player: getLayoutId supplies video_layout_standard, and after the base
 * initialisation, clicks on the fullscreen button go to a PlayerClickDelegate built around this
 * player.
 */
package com.elnoren.videoplayer.base;

import android.content.Context;
import android.util.AttributeSet;

import app.video.listener.PlayerClickDelegate;

import com.elnoren.videoplayer.R;

/**
 * 标准布局的播放器：标题、开始按钮、进度条和全屏按钮
 */
public class ABSVideoPlayer extends ABSBaseVideoPlayer {

    public ABSVideoPlayer(Context context) {
        super(context);
    }

    public ABSVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The layout may have no fullscreen button, so the listener is attached only when the view
        // exists.
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(new PlayerClickDelegate(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_standard;
    }
}
