/*
 * Reads the launch extras of each incoming intent and, after a short delay on a Handler, starts
 * one of three floating overlays: the streamer overlay for the user's own stream, the ordinary
 * viewer overlay, or the replay overlay. onCreate caches the signed-in account's puid, the
 * WindowManager and a fresh LayoutParams, which the static accessors at the end of the class hand
 * to the runnables. onHandleIntent stores flag, liveParams and subTitle in fields before it picks
 * a mode, so they are in place when a posted runnable receives the service.
 */
package com.elnoren.mobile.live;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import app.live.ui.StreamerFloatRunnable;
import app.live.ui.PlayerFloatRunnable;
import app.live.ui.ReplayFloatStarter;
import app.common.util.StringUtils3;

import com.elnoren.study.account.AccountManager;

public class LiveService extends IntentService {

    public static final float floatSize = 115f;
    public LiveParams liveParams;              // 当前直播信息
    public String flag;                        // 标识用直播间进入还是回放
    public String puid;                        // 当前登录账号puid
    public String subTitle;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public LiveStreamerFloatView streamerView; // 指定播主浮层视图
    public LivePlayerFloatView playerView;     // 普通观看浮层视图
    public LiveReplayFloatView replayView;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * service, and every start runnable is posted there.
     */
    public final Handler handler = new Handler();

    public LiveService() {
        super(LiveService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager accountManager = AccountManager.getInstance();
        // Read once per service creation; isOwnLive compares each incoming LiveParams against this
        // value.
        puid = accountManager.getCurrentAccount().getPuid();
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        flag = intent.getStringExtra("flag");
        liveParams = intent.getParcelableExtra("liveParams");
        subTitle = intent.getStringExtra("subTitle");
        // Calling equals on the literal keeps a missing flag from throwing. "live" with a matching
        // puid goes to the streamer overlay and any other "live" goes to the player overlay.
        // "replay" starts the replay overlay, and any other flag, including null, starts nothing.
        if ("live".equals(flag)) {   // 普通直播间进入
            if (isOwnLive(liveParams)) {    // 进入指定播主模式
                startLiveStreamer();
            } else {
                startLivePlayer();      // 进入普通观看模式
            }
        } else if ("replay".equals(flag)) {  // 直播回放模式
            startReplay();
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 指定播主模式
    private void startLiveStreamer() {
        // The streamer runnable runs 500 ms after posting, while the player and replay runnables
        // below wait 600 ms.
        handler.postDelayed(new StreamerFloatRunnable(this), 500);
    }

    // 普通直播模式
    private void startLivePlayer() {
        handler.postDelayed(new PlayerFloatRunnable(this), 600);
    }

    // 直播回放模式
    private void startReplay() {
        handler.postDelayed(new ReplayFloatStarter(this), 600);
    }

    private String toPuidString(LiveParams liveParams) {
        // Turns whatever getPuid returns into text through string concatenation. Null params give
        // null, so the comparison in isOwnLive can only fail.
        return liveParams == null ? null : "" + liveParams.getPuid();
    }

    private boolean isOwnLive(LiveParams liveParams) {
        String puid1 = toPuidString(liveParams);
        // True only when params are present and their puid text equals the signed-in account's
        // puid.
        return liveParams != null && StringUtils3.isEqual(puid1, puid);
    }

    // Accessors for the taken-out runnables of this service.

    public static LiveReplayFloatView getReplayView(LiveService service) {
        return service.replayView;
    }

    public static void setReplayView(LiveService service, LiveReplayFloatView view) {
        service.replayView = view;
    }

    public static WindowManager.LayoutParams getLayoutParams(LiveService service) {
        return service.layoutParams;
    }

    public static WindowManager getWindowManager(LiveService service) {
        return service.windowManager;
    }

    public static LiveParams getLiveParams(LiveService service) {
        return service.liveParams;
    }

    public static String getSubTitle(LiveService service) {
        return service.subTitle;
    }
}
