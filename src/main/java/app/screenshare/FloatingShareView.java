/*
 * Shows a draggable overlay holding a transparent, top-layer SurfaceView and starts the
 * screen-capture service as soon as it is built. While attached to a window it receives PushEvent
 * messages from EventBus and connectivity broadcasts, and it opens the network warning activity
 * when the connection drops or moves to mobile data. startPushDelayed stores pushParams, which
 * onPushSuccess and the stop methods read, so it must run first. A short tap hides the overlay and
 * opens the finish activity, a drag moves the window within the display, and a close callback from
 * PushClient removes the overlay.
 */
package app.screenshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.intelligentclassroom.PushParams;
import com.elnoren.mobile.intelligentclassroom.StudentShowFinishActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowNetActivity;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import org.easydarwin.easyscreenlive.screen_live.CapScreenService;
import org.easydarwin.easyscreenlive.screen_live.EasyScreenLiveAPI;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FloatingShareView extends RelativeLayout implements PushClient.CloseListener {
    public WindowManager windowManager;
    /**
     * Must be supplied through setWindowParams before a drag can move the window; while it is null
     * moveWindow returns at once.
     */
    public WindowManager.LayoutParams layoutParams;
    public SurfaceView surfaceView;
    public PushParams pushParams;
    /**
     * Screen position at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    public float downRawX;
    public float downRawY;
    public float rawX;
    public float rawY;
    /**
     * Touch point inside the view at ACTION_DOWN; subtracting it keeps the grabbed spot under the
     * finger instead of snapping the view's corner to it.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Largest allowed window origin, recomputed on every move as display size minus view size.
     */
    public float maxX = 0, maxY = 0;
    public NetworkChangeReceiver receiver;


    /**
     * The capture service is started here in the constructor, before the view is added to any
     * window.
     */
    public FloatingShareView(Context context) {
        super(context);
        initLayout();
    }

    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_student_show, this);
        surfaceView = findViewById(R.id.sv);
        surfaceView.getHolder().addCallback(new EmptySurfaceCallback(this));
        // 关键代码：将SurfaceView置于顶层
        surfaceView.setZOrderOnTop(true);
        // 关键代码：将SurfaceView背景透明
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * Acts only on CONNECTIVITY_ACTION; the Wi-Fi state action also passes the filter but is
     * ignored. No connection and a mobile connection both open the warning, so only a non-mobile
     * connection stays silent.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isConnect = NetworkUtils2.isNetworkConnected(context);
                boolean isMobile = NetworkUtils2.isMobileConnected(context);
                if (!isConnect) {
                    startNetActivity();
                } else {
                    if (isMobile) {
                        startNetActivity();
                    }
                }
            }
        }
    }

    private void startNetActivity() {
        Intent intent = new Intent(getContext(), StudentShowNetActivity.class);
        // Starting an activity from a context that is not an activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

    /**
     * Example: display width 1080 and view width 200 give maxX 880; rawX 1000 with touchOffsetX 50
     * gives x 950, which is clamped to 880.
     */
    private void moveWindow() {
        if (layoutParams == null) return;
        maxX = windowManager.getDefaultDisplay().getWidth() - getWidth();
        maxY = windowManager.getDefaultDisplay().getHeight() - getHeight();
        float x = rawX - touchOffsetX;
        float y = rawY - touchOffsetY;
        // 以左上角为坐标原点
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        if (x > maxX) x = maxX;
        if (y > maxY) y = maxY;
        // 更新窗口位置
        layoutParams.x = (int) x;
        layoutParams.y = (int) y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Reached only while attached, since the bus registration lasts from attach to detach; event
     * types other than the three are ignored.
     */
    @Subscribe
    public void handlePush(PushEvent event) {
        if (event.getType() == PushEvent.TYPE_START) {
            // 推流开始时
            onPushSuccess(event.getUrl());
        } else if (event.getType() == PushEvent.TYPE_FAIL) {
            // 推流失败
            showPushFailDialog(event.getMessage());
        } else if (event.getType() == PushEvent.TYPE_END) {
            // 推流结束时
            logPushEnded();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerBus();
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(receiver, filter);
        this.setKeepScreenOn(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterBus();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets detach still clear the keep-screen-on flag.
        try {
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.setKeepScreenOn(false);
    }

    /**
     * Returns true for every action so the view keeps receiving MOVE and UP for the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before the switch so moveWindow and the tap test both use this event's position.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveWindow();
                break;
            case MotionEvent.ACTION_UP:
                touchOffsetX = 0f;
                touchOffsetY = 0f;
                // A tap is movement under 4 px on both axes: down at (100, 100) and up at (102,
                // 103) is a tap, while up at (100, 110) just ends a drag.
                if (Math.abs(rawX - downRawX) < 4 && Math.abs(rawY - downRawY) < 4) {
                    FloatWindowManager.getInstance(getContext()).hideFloatView();
                    // 回到界面
                    Intent intent = new Intent(getContext(), StudentShowFinishActivity.class);
                    // The window's context is the application's, outside any activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                break;
        }
        return true;
    }

    private void startCapService() {
        Intent i = new Intent(getContext(), CapScreenService.class);
        getContext().startService(i);
    }

    private void initLayout() {
        initView();
        startCapService();
    }

    /**
     * 延迟开始推流
     *
     * @param projectionResultData 屏幕录制intent
     * @param resultCode           结果
     * @param params               推流信息
     */
    public void startPushDelayed(Intent projectionResultData, int resultCode, PushParams params) {
        // pushParams is stored before the 300 ms delay so the push callbacks and stop methods can
        // read it.
        pushParams = params;
        postDelayed(new StartPushTask(this, projectionResultData, resultCode), 300);
    }

    /**
     * Non-cancelable, so the user must press OK, which runs FloatHideListener for this view.
     */
    private void showPushFailDialog(String tip) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitleResId(R.string.common_dialog_title);
        dialog.setMessageResId(R.string.ic_push_fail);
        dialog.setCancelable(false);
        dialog.setOkButton(R.string.sure, new FloatHideListener(this));
        dialog.show();
    }

    /**
     * 发送推流信息
     *
     * @param url 推流地址
     */
    private void onPushSuccess(String url) {
        // Registers this view as PushClient's close listener before sending, then sends the stored
        // command, IP and port together with the stream URL.
        ToastUtils2.showToast(getContext(), R.string.ic_push_success);
        PushClient.getInstance().setCloseListener(this);
        PushClient.getInstance().sendRtsp(getContext(), pushParams.getCommand(),
                pushParams.getIp(), pushParams.getPort(), url);
    }

    private void logPushEnded() {
        Log.e(LogTags.TAG, "推流已结束");
    }

    private void registerBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public void showFinishMessage() {
        stopPushWithResId(R.string.ic_show_finish2);
    }

    /**
     * Shows the message, disconnects PushClient and stops the stream; only when the stored command
     * is 4 does it also send heartbeat 5 to the host and post PushScreenEndEvent. pushParams must
     * already be set.
     */
    public void stopPushWithMessage(String message) {
        ToastUtils2.showMessage(getContext(), message);
        PushClient.getInstance().disconnect();
        EasyScreenLiveAPI.stopPush();
        if (pushParams.getCommand() == 4) {
            PushClient.getInstance().sendHeartbeat(getContext(), 5,
                    pushParams.getIp(), pushParams.getPort());
            // 通知推屏结束
            EventBus.getDefault().post(new PushScreenEndEvent());
        }
    }

    /**
     * Same steps as stopPushWithMessage, with the toast text taken from a string resource.
     */
    public void stopPushWithResId(int resId) {
        ToastUtils2.showToast(getContext(), resId);
        PushClient.getInstance().disconnect();
        EasyScreenLiveAPI.stopPush();
        if (pushParams.getCommand() == 4) {
            PushClient.getInstance().sendHeartbeat(getContext(), 5,
                    pushParams.getIp(), pushParams.getPort());
            // 通知推屏结束
            EventBus.getDefault().post(new PushScreenEndEvent());
        }
    }

    /**
     * PushClient callback registered in onPushSuccess; it removes the overlay through
     * FloatWindowManager.
     */
    @Override
    public void onClose() {
        FloatWindowManager.getInstance(getContext()).removeFloatView();
    }

    // ---- accessors for the pieces taken out of this class ----

    public static PushParams getPushParams(FloatingShareView owner) {
        return owner.pushParams;
    }

    public static SurfaceView getSurfaceView(FloatingShareView owner) {
        return owner.surfaceView;
    }
}
