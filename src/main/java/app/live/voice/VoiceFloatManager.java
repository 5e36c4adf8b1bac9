/*
 * Owns the single floating voice-live ball: its window manager, layout params, view and the live
 * it belongs to. show posts a FloatAddTask, and removeFloat stops the view and posts a
 * FloatRemoveTask. Those tasks, FloatLifecycleCallback and PlayStartCallback all read and write
 * the package-private fields directly. Visibility is toggled by resizing the window between 72 dp
 * and zero, not by adding and removing it.
 */
package app.live.voice;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import app.common.util.DisplayUtils;
import app.activity.ActivityListener;
import app.net.resource.ClientBuilderFactory;
import app.account.api.LiveApi;

import com.elnoren.mobile.live.voicelive.VoiceParams;

public class VoiceFloatManager {

    private static volatile VoiceFloatManager instance;

    final Context appContext;
    /**
     * new Handler() binds to the Looper of the thread that creates the manager, so the add and
     * remove tasks run on that thread.
     */
    private final Handler handler = new Handler();
    final ActivityListener callback = new FloatLifecycleCallback(this);
    private String liveId;
    //window
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    VoiceRecordingBall floatView;
    //data
    private VoiceParams params;

    public VoiceFloatManager(Context appContext) {
        // Keeps the application context so the singleton holds no activity.
        this.appContext = appContext.getApplicationContext();
        windowManager = (WindowManager) appContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * Double-checked locking on the volatile field. Once the instance exists, the context passed
     * to later calls is ignored.
     */
    public static VoiceFloatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceFloatManager.class) {
                if (instance == null) {
                    instance = new VoiceFloatManager(context);
                }
            }
        }
        return instance;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }


    public VoiceParams getParams() {
        return params;
    }

    public void show(VoiceParams params) {
        this.params = params;
        this.liveId = params.getLiveId();
        // params and liveId are recorded at once, but the ball is added only after 200 ms. A
        // second show before then posts a second task, which adds nothing if floatView already
        // exists.
        handler.postDelayed(new FloatAddTask(this, params), 200);
    }


    public void removeFloat() {
        if (floatView != null) {
            floatView.stop();
            // stop runs at once and the window is removed 300 ms later. When there is no ball,
            // nothing happens.
            handler.postDelayed(new FloatRemoveTask(this), 300);
        }
    }

    public void showFloat() {
        if (windowManager != null) {
            // Both dimensions are set on the shared params even without a view, so a ball added
            // later by FloatAddTask overwrites them with zero.
            layoutParams.width = DisplayUtils.dp2px(appContext, 72f);
            layoutParams.height = DisplayUtils.dp2px(appContext, 72f);
            if (floatView != null) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }
    }

    public void hideFloat() {
        if (windowManager != null) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            if (floatView != null) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }
    }

    /**
     * Null matches only null. For example, a stored null with argument abc gives false, and a
     * stored abc with argument null also gives false.
     */
    public boolean isSameLive(String liveId) {
        if (this.liveId == null && liveId == null) {
            return true;
        }
        if (this.liveId != null) {
            return this.liveId.equals(liveId);
        }
        return false;
    }

    public void queryVoiceStatus(VoiceParams params) {
        LiveApi api = ClientBuilderFactory.createClientBuilder()
                .setBaseUrl("https://live.voiceapp.example/")
                .create(LiveApi.class);
        // Sends the stream name, the vdoid and the fixed values 4 and 0 asynchronously;
        // VoiceStatusCallback receives the outcome.
        api.updateLiveStatus(params.getStreamName(), params.getVdoid(), 4, 0).enqueue(new VoiceStatusCallback(this));
    }
}
