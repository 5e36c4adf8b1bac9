package com.elnoren.mobile.player.web;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.core.videoplayer.view.listener.ControlClickCallback;
import app.video.player2.VideoItemListener;

import com.elnoren.mobile.R;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoItem;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页视频的列表播放器：依次播放列表里的视频，点击画面显示或隐藏控制栏，显示 srt 字幕。
 */
public class WebVideoPlayerView extends FrameLayout {

    public VideoView videoView;
    public View loadingView;
    public View controls;
    public TextView titleView;
    public TextView collectionButton;
    public TextView subtitleView;
    public List<VideoItem> playlist = new ArrayList<>();
    public int playingPosition;
    public boolean looping;
    public int currentPosition;
    public VideoItemListener videoItemListener;
    public ControlClickCallback controlCallback;
    // 字幕：每条 {开始毫秒, 结束毫秒} 与其文字
    public List<long[]> subtitleTimes = new ArrayList<>();
    public List<String> subtitleTexts = new ArrayList<>();

    public Runnable subtitleTask = new Runnable() {
        @Override
        public void run() {
            showSubtitleAt(videoView.getCurrentPosition());
            if (!subtitleTimes.isEmpty()) {
                postDelayed(this, 500);
            }
        }
    };

    public WebVideoPlayerView(Context context) {
        super(context);
    }

    public WebVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_loading);
        controls = findViewById(R.id.video_controls);
        titleView = (TextView) findViewById(R.id.tvTitle);
        collectionButton = (TextView) findViewById(R.id.video_collection);
        subtitleView = (TextView) findViewById(R.id.video_subtitle);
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
                Toast.makeText(getContext(), R.string.video_play_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playingPosition + 1 < playlist.size()) {
                    playAt(playingPosition + 1);
                } else if (looping && !playlist.isEmpty()) {
                    playAt(0);
                }
            }
        });
        videoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setControlsVisible(controls.getVisibility() != View.VISIBLE);
                }
                return true;
            }
        });
    }

    public void setVideoList(List<VideoItem> list, boolean looping) {
        playlist.clear();
        playlist.addAll(list);
        this.looping = looping;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    public void setCollectionButtonVisibility(boolean visible) {
        collectionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoItemListener(VideoItemListener listener) {
        videoItemListener = listener;
    }

    public void setControlClickCallback(ControlClickCallback callback) {
        controlCallback = callback;
    }

    public void startPlay() {
        VideoItem item = playlist.get(playingPosition);
        titleView.setText(item.getName());
        String url = getPlayUrl(item);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), R.string.video_no_address, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        if (currentPosition > 0) {
            videoView.seekTo(currentPosition);
            currentPosition = 0;
        }
        videoView.start();
    }

    public void playAt(int position) {
        playingPosition = position;
        currentPosition = 0;
        subtitleTimes.clear();
        subtitleTexts.clear();
        subtitleView.setText("");
        startPlay();
        if (videoItemListener != null) {
            videoItemListener.onVideoItemChanged(playlist.get(position), position);
        }
    }

    /**
     * 下载地址，没有时用第一个清晰度的地址，再没有时用 m3u8 地址
     */
    public static String getPlayUrl(VideoItem item) {
        if (item.getAddress() == null) {
            return null;
        }
        String url = item.getAddress().getDownloadUrl();
        List<ClarityItem> clarities = item.getAddress().getCarityList();
        if (TextUtils.isEmpty(url) && clarities != null && !clarities.isEmpty()) {
            url = clarities.get(0).getUrl();
        }
        return TextUtils.isEmpty(url) ? item.getAddress().getM3u8Url() : url;
    }

    public void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void setControlsVisible(boolean visible) {
        controls.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (controlCallback != null) {
            controlCallback.onControlClick(controls, visible);
        }
    }

    /**
     * 读入 srt 字幕文件，播放时按进度显示
     */
    public void setSubtitle(String path) {
        subtitleTimes.clear();
        subtitleTexts.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            long[] time = null;
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.contains("-->")) {
                    String[] parts = line.split("-->");
                    time = new long[]{parseTime(parts[0]), parseTime(parts[1])};
                    text.setLength(0);
                } else if (line.isEmpty()) {
                    addCue(time, text);
                    time = null;
                } else if (time != null) {
                    text.append(text.length() > 0 ? "\n" : "").append(line);
                }
            }
            addCue(time, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeCallbacks(subtitleTask);
        post(subtitleTask);
    }

    public void addCue(long[] time, StringBuilder text) {
        if (time != null && text.length() > 0) {
            subtitleTimes.add(time);
            subtitleTexts.add(text.toString());
        }
    }

    public static long parseTime(String value) {
        String[] hms = value.trim().replace(',', '.').split(":");
        return (long) ((Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Double.parseDouble(hms[2])) * 1000);
    }

    public void showSubtitleAt(long position) {
        String shown = "";
        for (int i = 0; i < subtitleTimes.size(); i++) {
            if (position >= subtitleTimes.get(i)[0] && position <= subtitleTimes.get(i)[1]) {
                shown = subtitleTexts.get(i);
                break;
            }
        }
        subtitleView.setText(shown);
    }

    public void release() {
        removeCallbacks(subtitleTask);
        videoView.stopPlayback();
    }
}
