package com.elnoren.mobile.player.web;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;
import com.elnoren.videoplayer.model.ClarityItem;

import java.util.ArrayList;
import java.util.List;

import player.web.video.VideoSeriesParser;

/**
 * 网页里的视频系列：extra "videoListString" 是系列json（"videolist" 或 "videoItemUrl"、"playPosition"），
 * 从 playPosition 起依次播放。
 */
public class WebVideoPlayerActivity extends Activity implements VideoSeriesParser.SeriesCallback {

    public VideoView videoView;
    public View loadingView;
    public TextView titleView;
    public VideoSeriesInfo seriesInfo;
    public List<VideoSeriesItem> seriesItems = new ArrayList<>();
    public int playPosition;
    public int currentPosition;
    public boolean paused;
    public boolean destroyed;

    public static List<VideoSeriesItem> getSeriesItems(WebVideoPlayerActivity activity) {
        return activity.seriesItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_loading);
        titleView = (TextView) findViewById(R.id.tvTitle);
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
                Toast.makeText(WebVideoPlayerActivity.this, R.string.video_play_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playPosition + 1 < seriesItems.size()) {
                    currentPosition = 0;
                    play(playPosition + 1);
                }
            }
        });
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
        }
        String json = getIntent().getStringExtra("videoListString");
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        new VideoSeriesParser().loadSeries(json, this);
    }

    @Override
    public void onSeriesLoaded(VideoSeriesInfo info, List<VideoSeriesItem> items) {
        if (destroyed) {
            return;
        }
        seriesInfo = info;
        seriesItems.clear();
        if (items != null) {
            seriesItems.addAll(items);
        }
        if (seriesItems.isEmpty()) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int position = info.getPlayPosition();
        play(position >= 0 && position < seriesItems.size() ? position : 0);
    }

    /**
     * 播放系列中的第 position 个：mp4 地址，没有时用第一个清晰度的地址，再没有时用 m3u8 地址
     */
    public void play(int position) {
        playPosition = position;
        VideoSeriesItem item = seriesItems.get(position);
        String url = item.getVideoUrl();
        List<ClarityItem> clarities = item.getClarityList();
        if (TextUtils.isEmpty(url) && clarities != null && !clarities.isEmpty()) {
            url = clarities.get(0).getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = item.getM3u8Url();
        }
        titleView.setText(TextUtils.isEmpty(item.getVideoName()) && seriesInfo != null ? seriesInfo.getTitle() : item.getVideoName());
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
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
            videoView.seekTo(currentPosition);
            videoView.start();
            paused = false;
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
        destroyed = true;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
