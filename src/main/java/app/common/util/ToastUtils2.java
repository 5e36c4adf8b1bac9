/*
 * Shows short text messages through one Toast kept in a static field. Every call ends in the
 * four-argument show. That method drops null or empty text and re-posts itself onto the main
 * looper when called from another thread. It then cancels the previous toast before making and
 * showing a new one. The many named variants only pick a duration, a gravity or a string resource
 * and forward to that path. Because the field is shared, cancelLoading removes whatever toast was
 * shown last, whichever screen showed it.
 */
package app.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.elnoren.mobile.R;

/**
 * 统一的Toast提示. 一个共用的Toast, 连续提示时替换文字而不叠加; 非主线程调用时转到主线程显示。
 */
public class ToastUtils2 {

    /**
     * The toast last shown. show cancels it before replacing it, and cancelLoading cancels it and
     * sets it back to null.
     */
    public static Toast toast;
    /**
     * Bound to the main looper, so runnables posted from background threads run where toasts can
     * be created.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the text with the given duration. A null context or empty text shows nothing.
     */
    public static void show(final Context context, final CharSequence text, final int duration, final int gravity) {
        // Nothing is shown for a null context or for null or zero-length text, so callers need not
        // check first.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // Off the main thread the same call is re-posted unchanged and this invocation returns. On
        // the main thread that second pass goes straight on.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, duration, gravity);
                }
            });
            return;
        }
        // Cancelling the earlier toast makes a quick second call replace the text on screen
        // instead of queueing behind it.
        if (toast != null) {
            toast.cancel();
        }
        // The application context is preferred so the static field does not keep a finished
        // activity alive; the passed context is the fallback when it has none.
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, duration);
        // A gravity of 0 keeps the system's default position; any other value is applied with no
        // offset, as showCenterToast does with Gravity.CENTER.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(Context context, int resId) {
        // The resource is resolved before the shared path is reached, so a null context must be
        // caught here, before getString would be called on it.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * Without a text: the "no network" hint.
     */
    public static void show(Context context) {
        showNoNetwork(context);
    }

    /**
     * This and the following show, tip, error and short variants all reach show with LENGTH_SHORT
     * and gravity 0, so a change to that method changes each of them.
     */
    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showError(Context context, int resId) {
        show(context, resId);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showFailure(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showFail(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTip(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTip(Context context, int resId) {
        show(context, resId);
    }

    public static void showInfo(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showNotice(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId);
    }

    public static void showShortToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShortText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastText(Context context, CharSequence text) {
        show(context, text);
    }

    /**
     * The only path that uses LENGTH_LONG; showLongToast and showToastLong go through here.
     */
    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToast(Context context, CharSequence text) {
        showLong(context, text);
    }

    public static void showToastLong(Context context, CharSequence text) {
        showLong(context, text);
    }

    public static void showCenterToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showToastResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showResMessage(Context context, int resId) {
        show(context, resId);
    }

    /**
     * Every no-network variant, including show(Context), ends here with the same string resource.
     */
    public static void showNoNetwork(Context context) {
        show(context, R.string.base_b_no_network);
    }

    public static void showNoNetworkToast(Context context) {
        showNoNetwork(context);
    }

    public static void showNoNetworkTip(Context context) {
        showNoNetwork(context);
    }

    public static void showNetworkError(Context context) {
        show(context, R.string.base_b_network_error);
    }

    /**
     * Takes away the toast now on screen (the loading hint of the given screen).
     */
    public static void cancelLoading(Context context) {
        // Clearing the field after cancel means the next show has nothing to cancel.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
