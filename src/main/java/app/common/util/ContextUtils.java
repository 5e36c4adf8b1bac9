/*
 * Decides whether a context can still be used for UI by unwrapping it to its activity, and opens
 * the keyboard only when it can.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Checks on a context before it is used for UI work.
 */
public class ContextUtils {

    /**
     * True when there is no context, or its activity is finishing or destroyed.
     */
    public static boolean isUnavailable(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            // A context with no activity behind it, such as the application context, counts as
            // usable.
            return false;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists from API 17; on older systems only isFinishing is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static boolean isContextInvalid(Context context) {
        return isUnavailable(context);
    }

    /**
     * Focuses the input box and opens the soft keyboard for it.
     */
    public static void showSoftInput(Context context, EditText editText) {
        if (isUnavailable(context) || editText == null) {
            return;
        }
        // Focus comes first, because the input method shows the keyboard only for the focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Walks down the wrapper chain, and gives null once a base context is not a wrapper or
            // is null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
