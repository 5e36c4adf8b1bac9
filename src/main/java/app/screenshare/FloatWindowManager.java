/*
 * Single shared owner of the floating share view, its window layout params, the push params and a
 * handler for delayed work. Attach and remove are posted to the handler, so the view appears or
 * disappears only after a short delay; show and hide just resize the attached window between 72 dp
 * and zero. The tasks it posts read and write its fields directly, clearing floatView and
 * pushParams on removal so a later attach builds a fresh view.
 */
package app.screenshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;

import com.elnoren.mobile.intelligentclassroom.PushParams;

import app.common.util.DisplayUtils;

public class FloatWindowManager {
    public final WindowManager.LayoutParams layoutParams;
    public final Context context;
    public final WindowManager windowManager;

    public PushParams pushParams;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that first calls
     * getInstance; that thread must have one.
     */
    public final Handler handler;

    /**
     * Null whenever no overlay is attached; AttachFloatViewTask creates it only when null and
     * RemoveFloatViewTask sets it back to null.
     */
    public FloatingShareView floatView;

    public volatile static FloatWindowManager instance;

    public FloatWindowManager(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.handler = new Handler();
        this.layoutParams = new WindowManager.LayoutParams();
    }

    public PushParams getPushParams() {
        return pushParams;
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; later calls ignore
     * their context argument.
     */
    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }

    public void showFloatView() {
        if (windowManager != null) {
            layoutParams.width = DisplayUtils.dp2px(context, 72.0F);
            layoutParams.height = DisplayUtils.dp2px(context, 72.0F);
            if (floatView != null) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }
    }

    public void hideFloatView() {
        if (windowManager != null) {
            // Zero width and height hide the overlay while keeping it attached, so showFloatView
            // can bring it back without re-adding it.
            layoutParams.width = 0;
            layoutParams.height = 0;
            if (floatView != null) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }
    }

    public void removeFloatView() {
        if (floatView != null) {
            floatView.showFinishMessage();
            // The 300 ms delay gives the finish message time to show before RemoveFloatViewTask
            // detaches the view.
            handler.postDelayed(new RemoveFloatViewTask(this), 300);
        }
    }

    /**
     * @param pushParams 外部参数
     */
    public void attachFloatView(final Context applicationContext, final Intent intent, final int resultCode, final PushParams pushParams) {
        // Layout and view creation happen in AttachFloatViewTask after 200 ms on the handler's
        // thread.
        handler.postDelayed(new AttachFloatViewTask(this, pushParams, applicationContext, intent, resultCode), 200);
    }
}
