package com.elnoren.mobile.intelligentclassroom;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.elnoren.mobile.R;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.net.livedata.ApiBuilder;
import app.screenshare.CaptureBitmapTask;
import app.screenshare.ScreenDialogCancelListener;
import app.screenshare.ScreenDialogConfirmListener;
import app.screenshare.ScreenStatusApi;
import app.screenshare.StatusObserver;
import app.screenshare.StopClickListener;
import app.screenshare.TextureListener;
import app.screenshare.WifiSettingsListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 共享屏幕（老师）：播放主机的 rtsp 画面，定时向主机查询共享状态，结束或失败时关闭。
 */
public class ShareScreenActivity extends FragmentActivity {

    private static final long STATUS_INTERVAL = 5000;

    public static ShareScreenActivity instance;

    private final Handler handler = new Handler();
    private TextureView textureView;
    private IjkMediaPlayer player;
    private Surface surface;
    private String rtspUrl;
    private String hostIp;
    private int textureWidth;
    private int textureHeight;
    private boolean failed;
    private ScreenStatusApi statusApi;
    private StatusObserver statusObserver;

    private final Runnable statusTask = new Runnable() {
        @Override
        public void run() {
            statusApi.getScreenSharedStatus().observe(ShareScreenActivity.this, statusObserver);
            handler.postDelayed(this, STATUS_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_share_screen);
        rtspUrl = getIntent().getStringExtra("share_screen_rtsp_url");
        hostIp = getIntent().getStringExtra("share_screen_rtsp_ip");
        textureView = (TextureView) findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureListener(this));
        findViewById(R.id.btn_stop).setOnClickListener(new StopClickListener(this));
        statusApi = new ApiBuilder().baseUrl("http://" + hostIp + "/").create(ScreenStatusApi.class);
        statusObserver = new StatusObserver(this);
        if (!NetworkUtils2.isWifi(this)) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitleResId(R.string.common_dialog_title);
            dialog.setMessageResId(R.string.not_wifi_tip);
            dialog.setCancelButton(R.string.pcenter_contents_cancel, null);
            dialog.setOkButton(R.string.course_teacher_student_setting, new WifiSettingsListener(this));
            dialog.show();
        }
        handler.postDelayed(statusTask, STATUS_INTERVAL);
    }

    private void startPlay(SurfaceTexture surfaceTexture) {
        releasePlayer();
        surface = new Surface(surfaceTexture);
        player = new IjkMediaPlayer();
        player.setSurface(surface);
        try {
            player.setDataSource(rtspUrl);
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onShareFailed();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * 主机返回共享失败或查询出错：停止查询并提示结束共享。
     */
    public void onShareFailed() {
        if (failed || isFinishing()) {
            return;
        }
        failed = true;
        handler.removeCallbacks(statusTask);
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleResId(R.string.common_dialog_title);
        dialog.setMessageResId(R.string.ic_share_screen_end);
        dialog.setCancelable(false);
        dialog.setCancelButton(R.string.pcenter_contents_cancel, new ScreenDialogCancelListener(this));
        dialog.setOkButton(R.string.sure, new ScreenDialogConfirmListener(this));
        dialog.show();
    }

    /**
     * 结束共享并关闭页面。
     */
    public void stopShare() {
        handler.removeCallbacks(statusTask);
        releasePlayer();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开前取一帧画面
        handler.post(new CaptureBitmapTask(this));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // ---- accessors for the pieces taken out of this class ----

    public static void stopShare(ShareScreenActivity activity) {
        activity.stopShare();
    }

    public static int getTextureWidth(ShareScreenActivity activity) {
        return activity.textureWidth;
    }

    public static int getTextureHeight(ShareScreenActivity activity) {
        return activity.textureHeight;
    }

    public static TextureView getTextureView(ShareScreenActivity activity) {
        return activity.textureView;
    }

    public static void onTextureAvailable(ShareScreenActivity activity, SurfaceTexture surfaceTexture) {
        activity.textureWidth = activity.textureView.getWidth();
        activity.textureHeight = activity.textureView.getHeight();
        activity.startPlay(surfaceTexture);
    }

    public static void onTextureDestroyed(ShareScreenActivity activity) {
        activity.textureWidth = 0;
        activity.textureHeight = 0;
        activity.releasePlayer();
    }
}
