package com.elnoren.mobile.player.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import player.web.video.BackClickListener;
import player.web.video.PlayClickListener;
import player.web.video.SeriesLoadCallback;
import player.web.video.SubtitleItemListener;
import player.web.video.SubtitleObserver;
import player.web.video.VideoSeriesParser;
import player.web.video.VisibilityListener;

/**
 * 网页里的视频系列：extra "videoListString" 是系列json（"videolist" 或 "videoItemUrl"、"playPosition"），
 * 从 playPosition 起依次播放，有字幕地址时下载并显示字幕。
 */
public class WebVideoPlayerActivity extends Activity {

    public WebVideoPlayerView playerView;
    public WebViewModel viewModel = new WebViewModel();
    public SubtitleObserver subtitleObserver;
    public List<VideoSeriesItem> seriesItems = new ArrayList<>();

    public static List<VideoSeriesItem> getSeriesItems(WebVideoPlayerActivity activity) {
        return activity.seriesItems;
    }

    public static WebVideoPlayerView getPlayerView(WebVideoPlayerActivity activity) {
        return activity.playerView;
    }

    public static WebVideoPlayerView getPlayController(WebVideoPlayerActivity activity) {
        return activity.playerView;
    }

    public static WebViewModel getViewModel(WebVideoPlayerActivity activity) {
        return activity.viewModel;
    }

    /**
     * 系列中的每一项转成播放器的视频：mp4 地址、清晰度列表、m3u8 地址与字幕地址
     */
    public static List<VideoItem> toVideoItems(WebVideoPlayerActivity activity, List<VideoSeriesItem> items) {
        List<VideoItem> list = new ArrayList<>();
        for (VideoSeriesItem item : items) {
            VideoItem videoItem = new VideoItem();
            videoItem.setId(item.getVideoId());
            videoItem.setName(item.getVideoName());
            videoItem.setAuthor(item.getPeaker());
            videoItem.setThumbnailUrl(item.getCoverUrl());
            videoItem.setIntroduction(item.getAbstractInfo());
            videoItem.setSubtitleUrl(item.getSubtitleUrl());
            VideoAddress address = new VideoAddress();
            address.setDownloadUrl(item.getVideoUrl());
            address.setCarityList(item.getClarityList());
            address.setM3u8Url(item.getM3u8Url());
            videoItem.setAddress(address);
            list.add(videoItem);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video_player);
        playerView = (WebVideoPlayerView) findViewById(R.id.web_video_player);
        findViewById(R.id.video_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.video_toggle_play).setOnClickListener(new PlayClickListener(this));
        playerView.setControlClickCallback(new VisibilityListener(this));
        playerView.setVideoItemListener(new SubtitleItemListener(this));
        subtitleObserver = new SubtitleObserver(this);
        viewModel.getText().observeForever(subtitleObserver);
        if (savedInstanceState != null) {
            playerView.currentPosition = savedInstanceState.getInt("position");
        }
        String json = getIntent().getStringExtra("videoListString");
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        new VideoSeriesParser().loadSeries(json, new SeriesLoadCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", playerView.currentPosition);
    }

    @Override
    protected void onDestroy() {
        viewModel.getText().removeObserver(subtitleObserver);
        playerView.release();
        super.onDestroy();
    }
}
