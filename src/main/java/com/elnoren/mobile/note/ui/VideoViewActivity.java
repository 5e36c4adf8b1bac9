/*
 * Plays one video with an IjkMediaPlayer drawn on a SurfaceRenderView. A long press opens a menu
 * to share the file, copy it to the public movies folder, or save it to a cloud folder. The video
 * is either a local "attVideo_path", played at once, or a "videoAttachment" whose AttVideo
 * VideoPlayerManager plays or fetches first. Two states drive playback: currentState is what the
 * player is doing, targetState what was asked for, so a start or pause requested before
 * preparation is kept. The static accessors let the listener classes read and change this shared
 * state when the player, surface or menu reports back.
 */
package com.elnoren.mobile.note.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.dalnetia.CloudFolderChooser;
import app.dalnetia.DalneTiaSaver;
import app.note.detail.VideoActionClickListener;
import app.note.detail.VideoBufferingListener;
import app.note.detail.VideoCompletionListener;
import app.note.detail.VideoCoverTarget;
import app.note.detail.VideoErrorListener;
import app.note.detail.VideoHandlerRunnable;
import app.note.detail.VideoInfoListener2;
import app.note.detail.VideoLongClickListener;
import app.note.detail.VideoPlayCallback;
import app.note.detail.VideoPlayClickListener;
import app.note.detail.VideoPlayClickListener2;
import app.note.detail.VideoPreparedListener2;
import app.note.detail.VideoProgressThread;
import app.note.detail.VideoRenderListener;
import app.note.detail.VideoSaveClickListener;
import app.note.detail.VideoSaveListener;
import app.note.detail.VideoSeekListener;
import app.note.detail.VideoShareClickListener;
import app.note.detail.VideoSizeListener2;
import app.note.detail.VideoToastListener;
import app.note.video.VideoPlayerManager;
import app.video.render.IRenderView;
import app.video.render.SurfaceRenderView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.note.bean.AttVideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放页:播放附件中的视频(本地路径或先取得播放地址),长按可分享、保存到本地或云盘
 */
public class VideoViewActivity extends FragmentActivity {

    /** Player states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    /** Message 1 hides the play button and the progress bar. */
    private static final int MSG_HIDE_CONTROLS = 1;

    /**
     * Bound to the main looper, so handleMessage may touch views. A hide message is ignored unless
     * the video is still playing, so a paused video keeps its controls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_CONTROLS && isPlaying()) {
                playButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    private VideoPlayerManager videoPlayer;
    private AttVideo video;
    private String videoPath;
    /**
     * Changed only through increaseRetryCount and read through getRetryCount.
     */
    private int retryCount;

    private IMediaPlayer player;
    private IRenderView.ISurfaceHolder surfaceHolder;
    private SurfaceRenderView renderView;
    /**
     * For example, start() during preparation leaves currentState at 1 (preparing) but sets
     * targetState to 3 (playing).
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int surfaceWidth;
    private int surfaceHeight;
    private int rotation;
    /**
     * A seek requested before playback is possible; it is kept until read through getSeekPosition,
     * and 0 means none.
     */
    private int seekPosition;
    private long prepareTime;
    private long lastSeekTime;
    private boolean buffering;
    private boolean loading;
    /**
     * Volatile, so a write on one thread is seen on another. start() only starts a
     * VideoProgressThread while it is false; release, onDestroy and onPlaybackFinished set it
     * false.
     */
    private volatile boolean progressRunning;

    private ImageView coverView;
    private ProgressBar loadingView;
    private ImageView playButton;
    private ProgressBar progressBar;
    private View uploadLayout;
    private View uploadingView;
    private View uploadFailedView;
    private View uploadSuccessView;
    private ProgressBar uploadProgressBar;
    private TextView uploadProgressText;
    private PopupWindow menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        renderView = (SurfaceRenderView) findViewById(R.id.video_view);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        loadingView = (ProgressBar) findViewById(R.id.pb_loading);
        playButton = (ImageView) findViewById(R.id.iv_play);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        uploadLayout = findViewById(R.id.ll_upload);
        uploadingView = findViewById(R.id.tv_uploading);
        uploadFailedView = findViewById(R.id.tv_upload_failed);
        uploadSuccessView = findViewById(R.id.tv_upload_success);
        uploadProgressBar = (ProgressBar) findViewById(R.id.pb_upload);
        uploadProgressText = (TextView) findViewById(R.id.tv_upload_progress);

        renderView.addRenderCallback(new VideoRenderListener(this));
        renderView.setOnClickListener(new VideoActionClickListener(this));
        renderView.setOnLongClickListener(new VideoLongClickListener(this));
        playButton.setOnClickListener(new VideoPlayClickListener2(this));

        videoPlayer = new VideoPlayerManager(this);
        videoPlayer.setInterceptor(new VideoPlayCallback(this));

        Intent intent = getIntent();
        Attachment attachment = intent.getParcelableExtra("videoAttachment");
        if (attachment != null) {
            video = attachment.getAtt_video();
        }
        // The cover loads as a bitmap into VideoCoverTarget, independently of playback.
        if (video != null && !TextUtils.isEmpty(video.getCoverUrl())) {
            Glide.with(this).asBitmap().load(video.getCoverUrl()).into(new VideoCoverTarget(this));
        }
        String path = intent.getStringExtra("attVideo_path");
        // A local path takes priority over the attachment. With neither, the screen stays idle
        // with only the cover.
        if (!TextUtils.isEmpty(path)) {
            videoPath = path;
            startPlay();
        } else if (video != null) {
            // The spinner stays visible while VideoPlayerManager plays or fetches the attachment.
            setLoading(this, true);
            videoPlayer.playOrFetch(video);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause() also sets targetState to paused, even when the player is not prepared yet.
        pause();
    }

    @Override
    protected void onDestroy() {
        // The progress flag, pending handler messages and the menu are all cleared before
        // release() resets and frees the player.
        progressRunning = false;
        handler.removeCallbacksAndMessages(null);
        hideMenu();
        release();
        super.onDestroy();
    }

    /** Plays the file at videoPath, opening it as soon as the surface exists. */
    public void startPlay() {
        targetState = STATE_PLAYING;
        // Playback starts from the beginning. If the surface is not ready, openVideo returns and
        // only targetState records the request.
        seekPosition = 0;
        openVideo();
        renderView.requestLayout();
    }

    public void openVideo() {
        // openVideo needs both a path and a surface holder (stored through setSurfaceHolder);
        // until both exist, nothing is opened.
        if (TextUtils.isEmpty(videoPath) || surfaceHolder == null) {
            return;
        }
        // Any previous player is reset and released first, so there is at most one player at a
        // time.
        release();
        try {
            player = new IjkMediaPlayer();
            player.setOnPreparedListener(new VideoPreparedListener2(this));
            player.setOnVideoSizeChangedListener(new VideoSizeListener2(this));
            player.setOnCompletionListener(new VideoCompletionListener(this));
            player.setOnErrorListener(new VideoErrorListener(this));
            player.setOnInfoListener(new VideoInfoListener2(this));
            player.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            player.setOnSeekCompleteListener(new VideoSeekListener(this));
            player.setDataSource(videoPath);
            // The surface is bound before prepareAsync, so the player has a display once it is
            // prepared.
            bindSurfaceHolder(this, player, surfaceHolder);
            setLoading(this, true);
            player.prepareAsync();
            // prepareAsync returns at once; currentState stays at preparing until one of the
            // static state setters moves it on.
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            setLoading(this, false);
            Toast.makeText(this, R.string.video_load_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void release() {
        progressRunning = false;
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            // currentState goes back to idle only when a player was actually released; targetState
            // keeps its value.
            currentState = STATE_IDLE;
        }
    }

    /** Lets the surface go without stopping the player. */
    public void releaseWithoutStop() {
        // The player and its position are kept and only the display is detached; bindSurfaceHolder
        // can attach a new one later.
        if (player != null) {
            player.setDisplay(null);
        }
    }

    private boolean isInPlaybackState() {
        // True only for prepared, playing, paused or completed (2 to 5), the states in which this
        // class calls start, pause and seekTo on the player.
        return player != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            player.start();
            currentState = STATE_PLAYING;
            playButton.setImageResource(R.drawable.video_view_pause);
            // At most one progress thread. For example, resuming after a pause starts none,
            // because pause() leaves progressRunning true.
            if (!progressRunning) {
                new VideoProgressThread(this).start();
            }
        }
        // Set even when the player is not playable yet, so a start requested during preparation is
        // kept.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // A prepared player that is not playing is left alone, but targetState still records the
        // pause.
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            currentState = STATE_PAUSED;
            playButton.setImageResource(R.drawable.video_view_play);
            playButton.setVisibility(View.VISIBLE);
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    public void seekTo(int msec) {
        // For example, seekTo(5000) during preparation stores 5000 in seekPosition for later; a
        // direct seek clears it to 0.
        if (isInPlaybackState()) {
            player.seekTo(msec);
            seekPosition = 0;
        } else {
            seekPosition = msec;
        }
    }

    /** Goes back to a saved position and plays on from there. */
    public void resumeAt(int position) {
        seekTo(position);
        start();
    }

    public void updateProgress() {
        if (player == null) {
            return;
        }
        // Duration and position are long milliseconds cast to int, so a one-minute video gives the
        // bar a max of 60000.
        progressBar.setMax((int) player.getDuration());
        progressBar.setProgress((int) player.getCurrentPosition());
    }

    /** The play button: plays or pauses, and opens the video again after an error. */
    public void playVideo() {
        if (isInPlaybackState()) {
            if (player.isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (!TextUtils.isEmpty(videoPath)) {
            startPlay();
        } else if (video != null) {
            videoPlayer.playOrFetch(video);
        }
    }

    public static void playVideo(VideoViewActivity activity) {
        activity.playVideo();
    }

    /** A tap on the video shows the controls, which hide again after three seconds of playing. */
    public void togglePlayback() {
        // A tap while the controls are visible and the video is playing hides them at once.
        if (playButton.getVisibility() == View.VISIBLE && isPlaying()) {
            handler.sendEmptyMessage(MSG_HIDE_CONTROLS);
            return;
        }
        playButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Any pending hide message is dropped, and a VideoHandlerRunnable is posted on the render
        // view to run 3000 ms later.
        handler.removeMessages(MSG_HIDE_CONTROLS);
        renderView.postDelayed(new VideoHandlerRunnable(this), 3000L);
    }

    public void onPlaybackFinished() {
        // Completion stops the progress flag and fills the bar; for example, a max of 60000 sets
        // progress to 60000. The play icon is shown for a replay.
        progressRunning = false;
        playButton.setImageResource(R.drawable.video_view_play);
        playButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progressBar.getMax());
    }

    public void showVideoMenu() {
        // Any open menu is dismissed first, so only one PopupWindow is shown at a time.
        hideMenu();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_video_menu, null);
        view.findViewById(R.id.tv_play).setOnClickListener(new VideoPlayClickListener(this));
        view.findViewById(R.id.tv_share).setOnClickListener(new VideoShareClickListener(this));
        view.findViewById(R.id.tv_save).setOnClickListener(new VideoSaveClickListener(this));
        view.findViewById(R.id.tv_save_cloud).setOnClickListener(v -> {
            // The menu closes before the cloud folder chooser opens; the chooser reports to a
            // VideoSaveListener.
            hideMenu();
            CloudFolderChooser.launch(this, new VideoSaveListener(this));
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> hideMenu());
        // Full width, content height, focusable, and shown at the bottom of the window's decor
        // view.
        menu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.setOutsideTouchable(true);
        menu.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hideMenu() {
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
        // menu is cleared even when it was not showing, so a second hideMenu call does nothing.
        menu = null;
    }

    /** Sends the video file to another app. */
    public static void shareVideo(VideoViewActivity activity) {
        // Without a file there is nothing to share.
        if (TextUtils.isEmpty(activity.videoPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The stream is a file Uri built from the local path.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.videoPath)));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /** Copies the video into the public movies folder. */
    public static void saveVideo(VideoViewActivity activity) {
        // A null path becomes an empty File, which does not exist, so the failure toast shows.
        File source = new File(activity.videoPath == null ? "" : activity.videoPath);
        if (!source.exists()) {
            Toast.makeText(activity, R.string.video_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File target = new File(dir, source.getName());
        // A name clash gets a number prefix. For example, with clip.mp4 and 1_clip.mp4 already
        // present, the copy is named 2_clip.mp4.
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, i + "_" + source.getName());
        }
        try {
            // If the folder cannot be created, opening the output stream throws, and the catch
            // shows the failure toast.
            dir.mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies 8 KB at a time until read returns -1; try-with-resources closes both
                // streams, even when the copy throws.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // The scan broadcast asks the media scanner to index the new file, so media apps can
            // list it.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            Toast.makeText(activity, activity.getString(R.string.video_saved, target.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.video_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Saves the video file into the chosen cloud folder. */
    public static void saveVideo(VideoViewActivity activity, DalneTiaFile1 folder, DalneTiaFile1 parent) {
        DalneTiaSaver.getInstance(activity).saveLocalFileTo(activity, new File(activity.videoPath), folder, parent,
                new VideoToastListener(activity));
    }

    public static void bindSurfaceHolder(VideoViewActivity activity, IMediaPlayer mp, IRenderView.ISurfaceHolder holder) {
        // A null player is ignored, and a null holder detaches the display.
        if (mp == null) {
            return;
        }
        if (holder == null) {
            mp.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(mp);
    }

    public static void updateBufferProgress(VideoViewActivity activity, int percent) {
        // percent is scaled to the bar's current max. For example, 40 percent with a max of 60000
        // gives 24000.
        activity.progressBar.setSecondaryProgress(activity.progressBar.getMax() * percent / 100);
    }

    public static void hideLoadingView(VideoViewActivity activity) {
        setLoading(activity, false);
    }

    public static void setLoading(VideoViewActivity activity, boolean loading) {
        // The field keeps the loading flag in step with the spinner's visibility.
        activity.loading = loading;
        activity.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public static void setBuffering(VideoViewActivity activity, boolean buffering) {
        activity.buffering = buffering;
    }

    /**
     * The static accessors below expose the fields to the listener and task classes. Several of
     * them reach the same field: getPlayer and getMediaPlayer both return player, and
     * getRenderView and getController both return renderView.
     */
    public static Handler getHandler(VideoViewActivity activity) {
        return activity.handler;
    }

    public static VideoPlayerManager getVideoPlayer(VideoViewActivity activity) {
        return activity.videoPlayer;
    }

    public static void setVideoPath(VideoViewActivity activity, String path) {
        activity.videoPath = path;
    }

    public static String getVideoPath(VideoViewActivity activity) {
        return activity.videoPath;
    }

    public static void increaseRetryCount(VideoViewActivity activity) {
        activity.retryCount++;
    }

    public static int getRetryCount(VideoViewActivity activity) {
        return activity.retryCount;
    }

    public static IMediaPlayer getPlayer(VideoViewActivity activity) {
        return activity.player;
    }

    public static IMediaPlayer getMediaPlayer(VideoViewActivity activity) {
        return activity.player;
    }

    public static SurfaceRenderView getRenderView(VideoViewActivity activity) {
        return activity.renderView;
    }

    public static SurfaceRenderView getController(VideoViewActivity activity) {
        return activity.renderView;
    }

    public static View getVideoView(VideoViewActivity activity) {
        return activity.renderView.getView();
    }

    /**
     * The holder stored here is what openVideo waits for; a null holder makes it return early.
     */
    public static void setSurfaceHolder(VideoViewActivity activity, IRenderView.ISurfaceHolder holder) {
        activity.surfaceHolder = holder;
    }

    public static void setVideoWidth(VideoViewActivity activity, int width) {
        activity.videoWidth = width;
    }

    public static int getVideoWidth(VideoViewActivity activity) {
        return activity.videoWidth;
    }

    public static void setVideoHeight(VideoViewActivity activity, int height) {
        activity.videoHeight = height;
    }

    public static int getVideoHeight(VideoViewActivity activity) {
        return activity.videoHeight;
    }

    public static void setVideoSarNum(VideoViewActivity activity, int sarNum) {
        activity.videoSarNum = sarNum;
    }

    public static int getVideoSarNum(VideoViewActivity activity) {
        return activity.videoSarNum;
    }

    public static void setVideoSarDen(VideoViewActivity activity, int sarDen) {
        activity.videoSarDen = sarDen;
    }

    public static int getVideoSarDen(VideoViewActivity activity) {
        return activity.videoSarDen;
    }

    public static void setSurfaceWidth(VideoViewActivity activity, int width) {
        activity.surfaceWidth = width;
    }

    public static void setSurfaceHeight(VideoViewActivity activity, int height) {
        activity.surfaceHeight = height;
    }

    /**
     * These return the surface size stored through setSurfaceWidth and setSurfaceHeight.
     */
    public static int getSavedWidth(VideoViewActivity activity) {
        return activity.surfaceWidth;
    }

    public static int getSavedHeight(VideoViewActivity activity) {
        return activity.surfaceHeight;
    }

    /**
     * Read from the current display metrics, which follow the screen's orientation.
     */
    public static int getScreenWidth(VideoViewActivity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(VideoViewActivity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void setRotation(VideoViewActivity activity, int rotation) {
        activity.rotation = rotation;
    }

    public static int getSeekPosition(VideoViewActivity activity) {
        return activity.seekPosition;
    }

    public static void setPrepareTime(VideoViewActivity activity, long time) {
        activity.prepareTime = time;
    }

    public static void setLastSeekTime(VideoViewActivity activity, long time) {
        activity.lastSeekTime = time;
    }

    /**
     * setPlayState, setPlayerState and setCurrentState all write currentState. getState,
     * getTargetState, setTargetState and setPlayerMode all work on targetState.
     */
    public static void setPlayState(VideoViewActivity activity, int state) {
        activity.currentState = state;
    }

    public static void setPlayerState(VideoViewActivity activity, int state) {
        activity.currentState = state;
    }

    public static void setCurrentState(VideoViewActivity activity, int state) {
        activity.currentState = state;
    }

    public static int getState(VideoViewActivity activity) {
        return activity.targetState;
    }

    public static int getTargetState(VideoViewActivity activity) {
        return activity.targetState;
    }

    public static void setTargetState(VideoViewActivity activity, int state) {
        activity.targetState = state;
    }

    public static void setPlayerMode(VideoViewActivity activity, int mode) {
        activity.targetState = mode;
    }

    public static void setProgressRunning(VideoViewActivity activity, boolean running) {
        activity.progressRunning = running;
    }

    public static boolean isProgressRunning(VideoViewActivity activity) {
        return activity.progressRunning;
    }

    public static ProgressBar getProgressBar(VideoViewActivity activity) {
        return activity.progressBar;
    }

    public static ImageView getPlayButton(VideoViewActivity activity) {
        return activity.playButton;
    }

    public static ImageView getCoverView(VideoViewActivity activity) {
        return activity.coverView;
    }

    public static View getLoadingView(VideoViewActivity activity) {
        return activity.loadingView;
    }

    /** The menu has something to act on once a video file is known. */
    public static boolean isVideoMenuEnabled(VideoViewActivity activity) {
        // The same empty-path test shareVideo uses, so both agree on whether there is a file to
        // act on.
        return !TextUtils.isEmpty(activity.videoPath);
    }

    /**
     * Views of the upload status area, passed to the classes that show and update it.
     */
    public static View getUploadLayout(VideoViewActivity activity) {
        return activity.uploadLayout;
    }

    public static View getUploadingView(VideoViewActivity activity) {
        return activity.uploadingView;
    }

    public static View getUploadFailedView(VideoViewActivity activity) {
        return activity.uploadFailedView;
    }

    public static View getUploadSuccessView(VideoViewActivity activity) {
        return activity.uploadSuccessView;
    }

    public static ProgressBar getUploadProgressBar(VideoViewActivity activity) {
        return activity.uploadProgressBar;
    }

    public static TextView getUploadProgressText(VideoViewActivity activity) {
        return activity.uploadProgressText;
    }
}
