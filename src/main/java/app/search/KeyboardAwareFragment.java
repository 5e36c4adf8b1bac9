/*
 * Uses the same detection as KeyboardAwareActivity, but for this fragment's view: a global layout
 * listener is added in onViewCreated and removed in onDestroyView. When the keyboard appears, it
 * fires onKeyboardShown and then onKeyboardShown2. It fires onKeyboardHidden when the keyboard
 * goes, and onKeyboardShown3 when the keyboard stays up but its top edge moves. keyboardTop
 * remembers that edge between passes. The fragment also registers itself as a layout-change
 * listener of its root view, with an empty onLayoutChange left to subclasses.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Fragment that notices the soft keyboard opening and closing (the visible height of its view
 * shrinking by more than a quarter of the screen) and tells its subclass.
 */
public class KeyboardAwareFragment extends BaseFragment implements View.OnLayoutChangeListener {

    /**
     * Set only when attached to an Activity context, and never cleared here.
     */
    public Activity activity;
    public boolean keyboardShown;
    /**
     * The bottom of the visible window frame at the last change, in pixels; it is used to notice
     * height changes while the keyboard is shown.
     */
    public int keyboardTop;
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View root = view;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // The same quarter-of-height rule: with a 1600-pixel root, the visible bottom must
                // be under 1200 for the keyboard to count as shown.
                boolean shown = screenHeight > 0 && screenHeight - r.bottom > screenHeight / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    // Recorded on both kinds of change, so hiding the keyboard also resets the
                    // reference edge.
                    keyboardTop = r.bottom;
                    if (shown) {
                        onKeyboardShown();
                        onKeyboardShown2();
                    } else {
                        onKeyboardHidden();
                    }
                } else if (shown && r.bottom != keyboardTop) {
                    // The keyboard stays up but changed its height (another input panel).
                    keyboardTop = r.bottom;
                    // For example, the visible bottom moving from 1100 to 1000 while the keyboard
                    // is shown fires this once and stores 1000.
                    onKeyboardShown3();
                }
            }
        };
        // Registered on each new view; onDestroyView undoes both registrations, so a recreated
        // view is never listened to twice.
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        view.addOnLayoutChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Both listeners are removed together. keyboardShown is kept, so a recreated view starts
        // from the last known state and fires nothing if that state has not changed.
        if (view != null && keyboardLayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            view.removeOnLayoutChangeListener(this);
        }
        keyboardLayoutListener = null;
        super.onDestroyView();
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void onKeyboardShown() {
    }

    public void onKeyboardHidden() {
    }

    /** After the keyboard came up (and after onKeyboardShown). */
    public void onKeyboardShown2() {
    }

    /** The keyboard, still shown, changed its height. */
    public void onKeyboardShown3() {
    }

    /** The fragment's root view was laid out anew; subclasses that track its size hear it here. */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
