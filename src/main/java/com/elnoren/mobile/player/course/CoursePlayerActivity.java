package com.elnoren.mobile.player.course;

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
import app.course.player.listener.FinishReceiver;
import app.course.player.remote.CourseJsonParser;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.CourseVideo;

import java.util.List;

/**
 * 课程视频：extra "bundle" 里的 "videoJson" 是卡片页给的视频json，"title" 是标题。
 * 播放第一条线路（没有线路时播放视频地址），收到关闭视频的广播时结束。
 */
public class CoursePlayerActivity extends Activity {

    public Handler handler = new Handler();
    public VideoView videoView;
    public View loadingView;
    public CourseVideo courseVideo;
    public String comeFrom;
    public int currentPosition;
    public boolean paused;
    public FinishReceiver finishReceiver;

    public static Handler getHandler(CoursePlayerActivity activity) {
        return activity.handler;
    }

    public static CourseVideo getCourseVideo(CoursePlayerActivity activity) {
        return activity.courseVideo;
    }

    public static void setCourseVideo(CoursePlayerActivity activity, CourseVideo courseVideo) {
        activity.courseVideo = courseVideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_loading);

        finishReceiver = new FinishReceiver(this);
        // Only this app sends the close action, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO));
        }

        Bundle bundle = getIntent().getBundleExtra("bundle");
        String videoJson = bundle == null ? null : bundle.getString("videoJson");
        String title = bundle == null ? null : bundle.getString("title");
        comeFrom = bundle == null ? null : bundle.getString("comeFrom");
        if (!TextUtils.isEmpty(videoJson)) {
            courseVideo = CourseJsonParser.parseVideo(videoJson, title);
        }
        String address = courseVideo == null ? null : videoAddress(courseVideo);
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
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
                Toast.makeText(CoursePlayerActivity.this, R.string.video_play_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
        }
        videoView.setVideoURI(Uri.parse(address));
        startVideo();
    }

    /**
     * 第一条线路的地址，没有线路时用视频地址
     */
    private static String videoAddress(CourseVideo video) {
        List<VideoLineBean> lines = video.getVideoLines();
        if (lines != null) {
            for (VideoLineBean line : lines) {
                if (!TextUtils.isEmpty(line.getLineUrl())) {
                    return line.getLineUrl();
                }
            }
        }
        return video.getUrl();
    }

    public void startVideo() {
        if (currentPosition > 0) {
            videoView.seekTo(currentPosition);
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
            currentPosition = videoView.getCurrentPosition();
            videoView.pause();
            paused = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentPosition);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
