/*
 * Reports soft keyboard show and hide to a callback by comparing the root view's height with the
 * window's visible frame on each global layout pass. Only changes of state are reported, and a
 * true return from the callback unregisters this listener.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import core.util.DimensionUtil;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Activity activity;
    public final View rootView;
    public final KeyboardUtils.OnKeyboardChangeListener listener;
    public boolean keyboardShown;
    public final int threshold;
    public Rect visibleFrame;

    public KeyboardLayoutListener(Activity activity, View view, KeyboardUtils.OnKeyboardChangeListener listener) {
        this.activity = activity;
        this.rootView = view;
        this.listener = listener;
        this.threshold = DimensionUtil.dpToPx(this.activity, KeyboardUtils.DEFAULT_THRESHOLD_DP);
        this.visibleFrame = new Rect();
    }

    @Override public void onGlobalLayout() {
        this.rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
        // For example, a 2000 px root and a 1200 px visible frame give 800, which is above a 300
        // px threshold at 3x density, so the keyboard counts as shown.
        int heightDiff = rootView.getRootView().getHeight() - this.visibleFrame.height();
        boolean isKeyboardNowShown = heightDiff > threshold;
        // keyboardShown starts false, so nothing is reported until a keyboard first appears.
        if (isKeyboardNowShown == this.keyboardShown) {
            return;
        }

        keyboardShown = isKeyboardNowShown;
        if (listener.onKeyboardChanged(activity, isKeyboardNowShown, heightDiff)) {
            // The listener asked to stop receiving keyboard changes.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

}
