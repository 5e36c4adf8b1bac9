/*
 * Full-screen player activity built in code. onCreate reads the item and the close-on-end flag
 * from the intent, then puts a VideoView that fills a FrameLayout on screen. It picks the address
 * with playUrl and starts playback, or finishes at once when there is no address.
 * PlayerCompletionFinisher is attached only when the flag is set, so the activity closes itself at
 * the end of the video. onPause pauses the same VideoView and onDestroy stops it.
 */
package com.elnoren.videoplayer.simple;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoItem;

import java.util.List;

/**
 * 全屏视频播放界面: 播放 extra "videoItem" 的地址 (第一个清晰度, 没有时用 m3u8 地址);
 * "videoCompleteExist" 为 true 时播放完毕即关闭界面
 */
public class ExtendPlayerActivity extends Activity {

    public VideoItem videoItem;
    public VideoView videoView;
    public boolean completeExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoItem = getIntent().getParcelableExtra("videoItem");
        completeExit = getIntent().getBooleanExtra("videoCompleteExist", false);
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The null check also covers a missing videoItem, since playUrl returns null for it, so
        // getName below is only reached with a non-null item.
        String url = playUrl(videoItem);
        if (url == null) {
            finish();
            return;
        }
        setTitle(videoItem.getName());
        videoView.setMediaController(new MediaController(this));
        if (completeExit) {
            videoView.setOnCompletionListener(new PlayerCompletionFinisher(this));
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /** The first clarity's address, else the m3u8 address; null when the item has none. */
    public static String playUrl(VideoItem item) {
        if (item == null || item.getAddress() == null) {
            return null;
        }
        List<ClarityItem> clarities = item.getAddress().getCarityList();
        if (clarities != null) {
            for (ClarityItem clarity : clarities) {
                // Empty or null clarity addresses are skipped: when the first clarity's url is
                // empty and the second has one, the second's url is returned; when all are empty,
                // the m3u8 address is tried.
                if (clarity.getUrl() != null && clarity.getUrl().length() > 0) {
                    return clarity.getUrl();
                }
            }
        }
        String m3u8 = item.getAddress().getM3u8Url();
        return m3u8 == null || m3u8.length() == 0 ? null : m3u8;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // stopPlayback releases the player, which onPause had only paused.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
