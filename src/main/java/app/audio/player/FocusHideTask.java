/*
 * Hides the soft keyboard for the top activity, if there is one and it is not finishing. It uses
 * the focused view, falls back to the decor root view, and uses a new View when both are null. Any
 * exception propagates to whoever runs this ThrowingRunnable.
 */
package app.audio.player;

import android.app.Activity;
import android.view.View;

import app.activity.ActivityTracker;
import app.search.KeyboardUtils;
import com.elnoren.mobile.audioplayer.AudioPlayerFloatWindow;
import core.util.ThrowingRunnable;

public class FocusHideTask implements ThrowingRunnable {
    public final AudioPlayerFloatWindow floatWindow;

    public FocusHideTask(AudioPlayerFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void run() throws Throwable {
        Activity act = ActivityTracker.getInstance().getTopActivity();
        if (act != null && !act.isFinishing()) {
            View view = act.getCurrentFocus();
            if (view == null) {
                view = act.getWindow().getDecorView().getRootView();
            }
            KeyboardUtils.hideKeyboard(view == null ? new View(act) : view);
        }
    }
}
