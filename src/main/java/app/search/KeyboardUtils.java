/*
 * Static helpers around InputMethodManager. Every hide overload ends in hideSoftInput(Context,
 * View) and every show overload ends in showSoftInput(Context, View); the one-argument forms take
 * the context from the view. A null context or view makes each call do nothing.
 */
package app.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    /**
     * Uses the view's own context; hideSoftKeyboard(View) and hideSoftInput(View) behave the same.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            hideSoftInput(view.getContext(), view);
        }
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works through the view's window token, so any view in the window will do, not
            // only the focused one; flags 0 also hides a keyboard that was opened explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Alias of hideSoftInput(Context, View).
     */
    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    /**
     * Alias of hideSoftInput(Context, View).
     */
    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view takes focus first, because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks without forcing, so the input method may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        if (view != null) {
            showSoftInput(view.getContext(), view);
        }
    }

    /**
     * This and the overloads below are aliases of the two showSoftInput methods.
     */
    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void showSoftKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showSoftKeyboard(View view) {
        showSoftInput(view);
    }
}
