/*
 * Static helpers that read soft keyboard state from the gap between the content root's height and
 * the window's visible frame, and show or hide the keyboard through InputMethodManager.
 * addKeyboardListener attaches a KeyboardLayoutListener and registers an ActivityLayoutCleaner
 * with the application to detach it later. Showing always requests focus first and may post a
 * ShowKeyboardTask for delayed display.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import core.util.DimensionUtil;

public class KeyboardUtils {

    /**
     * Height gap in dp above which the keyboard counts as shown; KeyboardLayoutListener uses the
     * same value.
     */
    public static final int DEFAULT_THRESHOLD_DP = 100;
    /**
     * Wait in milliseconds used by showKeyboardWithDelay when asked to delay.
     */
    public static final int SHOW_DELAY_MS = 200;

    /**
     * Add a keyboard change listener (for activity).
     *
     * @param activity Activity.
     * @param listener Callback.
     */
    public static void addKeyboardListener(final Activity activity, OnKeyboardChangeListener listener) {
        ViewGroup contentViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the activity's own layout; if there is none,
        // nothing is registered.
        View rootView = contentViewGroup.getChildAt(0);
        if (rootView == null) {
            return;
        }

        KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(activity, rootView, listener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // The cleaner removes this listener from the view tree when an activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLayoutCleaner(activity, rootView, keyboardLayoutListener));
    }

    /**
     * Show keyboard. Editor get current focus.
     *
     * @param view Focus view.
     */
    public static void showKeyboard(final View view) {
        requestShowKeyboard(view, 0);
    }

    /**
     * Get keyboard height
     *
     * @param activity Activity.
     * @return keyboard height
     */
    public static int getKeyboardHeight(final Activity activity) {
        // Returns 0 when the gap is at or below 100 dp, so small gaps are not reported as a
        // keyboard height.
        if (!isKeyboardShown(activity)) {
            return 0;
        }
        ViewGroup contentViewGroup = ((ViewGroup) activity.findViewById(android.R.id.content));
        View rootView = contentViewGroup.getChildAt(0);
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);

        // Returns the full gap outside the visible frame, measured the same way as in
        // KeyboardLayoutListener.
        return rootView.getRootView().getHeight() - visibleFrame.height();
    }

    /**
     * Is keyboard shown?
     *
     * @param activity Activity.
     * @return true if shown, false other.
     */
    public static boolean isKeyboardShown(final Activity activity) {
        // Each call recomputes the threshold test from scratch and keeps no state.
        int threshold = DimensionUtil.dpToPx(activity, DEFAULT_THRESHOLD_DP);
        ViewGroup contentViewGroup = ((ViewGroup) activity.findViewById(android.R.id.content));
        View rootView = contentViewGroup.getChildAt(0);
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int heightDiff = rootView.getRootView().getHeight() - visibleFrame.height();

        return heightDiff > threshold;
    }

    /**
     * Hide keyboard
     *
     * @param view Focus view.
     * @return {@code true}: hide success<br>{@code false}: hide failure
     */
    public static boolean hideKeyboard(final View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
            .getApplicationContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passes on InputMethodManager's result, which is false when nothing was hidden for that
        // window.
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboardWithDelay(final View view, boolean delay) {
        // true waits SHOW_DELAY_MS (200 ms); false requests the keyboard at once.
        requestShowKeyboard(view, delay ? SHOW_DELAY_MS : 0);
    }

    public static void requestShowKeyboard(final View view, int delay) {
        if (view == null) {
            return;
        }
        // A view that refuses focus gets no keyboard request at all.
        if (!view.requestFocus()) {
            return;
        }

        if (delay > 0) {
            // The posted task runs later on the view's thread and catches its own exceptions.
            view.postDelayed(new ShowKeyboardTask(view), delay);
        } else {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                .getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not explicitly made by the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Implemented by callers of addKeyboardListener; heightDiff is the raw pixel gap measured at
     * the moment of the change.
     */
    @SuppressWarnings("unused")
    public interface OnKeyboardChangeListener {

        /**
         * @return True to stop listening for keyboard changes, false other.
         */
        boolean onKeyboardChanged(Activity activity, boolean shown, int heightDiff);
    }

}
