/*
 * Listens to every layout pass of the activity's decor view and reports when the soft keyboard
 * opens or closes, judged by how much of the screen lies below the visible display frame. The
 * constructor registers at once, setCallback may come later, and release unregisters and drops the
 * callback. shown and keyboardHeight carry state between passes, so only changes are reported.
 */
package app.garvotor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the height of the window
 * part that the keyboard covers.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Told the keyboard's height when it is shown, and when it is hidden again. */
    public interface KeyboardStateCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private final View rootView;
    private KeyboardStateCallback callback;
    private boolean shown;
    /**
     * Recorded only at the hidden-to-shown change; the hide call reports this same value, and
     * height changes while the keyboard stays open are not recorded.
     */
    private int keyboardHeight;

    public KeyboardWatcher(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
        // Registered before any callback can be set, so a keyboard already open at the first
        // layout is marked shown without anyone being told.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setCallback(KeyboardStateCallback callback) {
        this.callback = callback;
    }

    /** Stops watching; call when the activity is destroyed. */
    public void release() {
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        callback = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // Everything below the visible frame counts, not only the keyboard. Example: height 1920
        // and bottom 1100 give 820 covered, above 1920 / 6 = 320, so shown.
        int covered = screenHeight - visible.bottom;
        // More than a sixth of the screen covered is taken as the keyboard.
        boolean nowShown = covered > screenHeight / 6;
        if (nowShown && !shown) {
            shown = true;
            keyboardHeight = covered;
            if (callback != null) {
                callback.onKeyboardShown(keyboardHeight);
            }
        } else if (!nowShown && shown) {
            shown = false;
            if (callback != null) {
                callback.onKeyboardHidden(keyboardHeight);
            }
        }
    }
}
