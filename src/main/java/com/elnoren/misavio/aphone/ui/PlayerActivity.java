/*
 * onCreate checks the intent, loads or creates the play record and starts a one-clip playlist,
 * with prepared, completion and playback listeners and a close receiver built on this activity.
 * The static accessors and updatePlayTime give code outside the class its views, record and
 * handler, and updatePlayTime is the only shown write of the record. onDestroy undoes what
 * onCreate set up: pending handler work, the receiver and playback.
 */
package com.elnoren.misavio.aphone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import app.config.AppConstants;
import app.course.ui.PlayerCloseReceiver;
import app.course.ui.PlayerCompletionListener;
import app.course.ui.PlayerPlaybackListener;
import app.course.ui.PlayerPreparedListener;
import app.cover.data.dao.PlayRecordDao;

import com.elnoren.misavio.aphone.view.MoocVideoView;
import com.elnoren.mobile.R;
import com.elnoren.video.document.VideoPlayRecordInfo;

import java.util.Collections;

/**
 * Plays one video ("videoUrl") full screen and keeps its play record ("videoId"): playback goes on
 * near where it was left, and the play time is stored as it runs (0 again once the video ends).
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnErrorListener {

    public MoocVideoView videoView;
    public View loadingView;
    public VideoPlayRecordInfo playRecord;
    public PlayRecordDao recordDao;
    public PlayerCloseReceiver closeReceiver;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static MoocVideoView getVideoView(PlayerActivity activity) {
        return activity.videoView;
    }

    public static View getLoadingView(PlayerActivity activity) {
        return activity.loadingView;
    }

    public static VideoPlayRecordInfo getPlayRecord(PlayerActivity activity) {
        return activity.playRecord;
    }

    public static Handler getUiHandler(PlayerActivity activity) {
        return activity.uiHandler;
    }

    /**
     * Stores the play time (seconds) of the video; -1 means it played to the end, so it starts
     * from the beginning next time.
     */
    public static void updatePlayTime(PlayerActivity activity, int playTime) {
        VideoPlayRecordInfo record = activity.playRecord;
        // A record without a videoId is never saved, so a video opened without one keeps no play
        // time.
        if (record == null || TextUtils.isEmpty(record.getVideoId())) {
            return;
        }
        // Negative times are stored as 0: for example, -1 gives 0 and 125 stays 125.
        record.setPlayTime(playTime < 0 ? 0 : playTime);
        activity.recordDao.saveRecord(record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_player);
        videoView = (MoocVideoView) findViewById(R.id.player_video_view);
        loadingView = findViewById(R.id.pb_player_loading);
        recordDao = PlayRecordDao.getInstance(this);

        String videoUrl = getIntent().getStringExtra("videoUrl");
        String videoId = getIntent().getStringExtra("videoId");
        // Without a URL the screen ends before the receiver is registered, which is why onDestroy
        // checks closeReceiver for null.
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, R.string.course_player_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // An empty videoId skips the lookup. A missing record gives a fresh one carrying the
        // videoId as given, even when it is empty.
        playRecord = TextUtils.isEmpty(videoId) ? null : recordDao.getRecord(videoId);
        if (playRecord == null) {
            playRecord = new VideoPlayRecordInfo();
            playRecord.setVideoId(videoId);
        }
        // Name and cover are overwritten only when the intent has them, so a stored record
        // otherwise keeps its values.
        if (getIntent().hasExtra("videoName")) {
            playRecord.setVideoName(getIntent().getStringExtra("videoName"));
        }
        if (getIntent().hasExtra("cover")) {
            playRecord.setCover(getIntent().getStringExtra("cover"));
        }

        closeReceiver = new PlayerCloseReceiver(this);
        // Only this app sends the close action, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO));
        }

        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        videoView.setPlaybackListener(new PlayerPlaybackListener(this));
        // A one-element list holding the URL is the playlist, and playClip(0) starts it.
        videoView.setClips(Collections.singletonList(videoUrl));
        videoView.playClip(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        loadingView.setVisibility(View.GONE);
        Toast.makeText(this, R.string.course_player_error, Toast.LENGTH_SHORT).show();
        // Returning true tells MediaPlayer the error is handled, so it does not go on to call the
        // completion listener.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, leaving a paused or stopped view untouched.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears every pending Runnable and message on the main-thread handler, so none runs after
        // the activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
