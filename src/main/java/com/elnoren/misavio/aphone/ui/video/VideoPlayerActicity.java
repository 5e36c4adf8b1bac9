package com.elnoren.misavio.aphone.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.config.AppConstants;
import app.melvoza.CardWebBridge;
import app.video.listener2.PlayerBroadcastReceiver;

import com.elnoren.misavio.common.model.VideoBean;
import com.elnoren.mobile.R;

import java.util.List;

/**
 * 课程章节里的视频：按 "objectid"/"knowledgeId" 取卡片页缓存的视频信息，播放第一条线路（没有线路时播放视频地址）。
 * 收到关闭视频的广播时结束。
 */
public class VideoPlayerActicity extends Activity {

    public Handler handler = new Handler();
    public VideoView videoView;
    public View loadingView;
    public VideoBean webHelper;
    public String videoPath;
    public String objectId;
    public String knowledgeId;
    public String clazzId;
    public String comeFrom;
    public boolean paused;
    public int position;
    public PlayerBroadcastReceiver closeReceiver;

    public static Handler getHandler(VideoPlayerActicity activity) {
        return activity.handler;
    }

    public static boolean isPaused(VideoPlayerActicity activity) {
        return activity.paused;
    }

    public static Context getHostContext(VideoPlayerActicity activity) {
        return activity;
    }

    public static VideoBean getWebHelper(VideoPlayerActicity activity) {
        return activity.webHelper;
    }

    public static View getLoadingView(VideoPlayerActicity activity) {
        return activity.loadingView;
    }

    public static void setVideoPath(VideoPlayerActicity activity, String path) {
        activity.videoPath = path;
    }

    public static void prepareVideo(VideoPlayerActicity activity) {
        activity.videoView.setVideoURI(Uri.parse(activity.videoPath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_loading);
        objectId = getIntent().getStringExtra("objectid");
        knowledgeId = getIntent().getStringExtra("knowledgeId");
        clazzId = getIntent().getStringExtra("clazzId");
        comeFrom = getIntent().getStringExtra("comeFrom");

        closeReceiver = new PlayerBroadcastReceiver(this);
        // Only this app sends the close action, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO));
        }

        webHelper = CardWebBridge.findVideoBean(objectId, knowledgeId);
        videoPath = webHelper == null ? null : videoAddress(webHelper);
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(webHelper.getTitle());
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(VideoPlayerActicity.this, R.string.video_play_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }
        prepareVideo(this);
        startVideo();
    }

    /**
     * 第一条线路的地址，没有线路时用视频地址
     */
    private static String videoAddress(VideoBean bean) {
        List<VideoLineBean> lines = bean.getVideoLines();
        if (lines != null) {
            for (VideoLineBean line : lines) {
                if (!TextUtils.isEmpty(line.getLineUrl())) {
                    return line.getLineUrl();
                }
            }
        }
        return bean.getUrl();
    }

    public void startVideo() {
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
        paused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
            paused = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
