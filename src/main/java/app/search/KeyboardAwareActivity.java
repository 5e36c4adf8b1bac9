/*
 * A global layout listener on the decor view is added after creation and removed in onDestroy. On
 * every layout pass it compares the window's visible bottom with the root height. It calls
 * onKeyboardShown or onKeyboardHidden only when that state changes. keyboardShown keeps the last
 * state for isKeyboardShown.
 */
package app.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Activity that notices the soft keyboard opening and closing (the visible height of its window
 * shrinking by more than a quarter of the screen), tells its subclass, and hides the keyboard on request.
 */
public class KeyboardAwareActivity extends AppCompatActivity {

    /**
     * Starts false, so a keyboard that is already up at the first layout pass still fires
     * onKeyboardShown.
     */
    public boolean keyboardShown;
    /**
     * Kept in a field so that onDestroy removes the same instance it added.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Registered in onPostCreate, after onCreate has set up the content.
        final View root = getWindow().getDecorView();
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // For a 2000-pixel root whose visible frame ends at 1300, 700 is more than 500, so
                // the keyboard counts as shown; a 100-pixel gap does not. A zero height before the
                // first layout counts as hidden.
                boolean shown = screenHeight > 0 && screenHeight - r.bottom > screenHeight / 4;
                // Only changes of state notify, so repeated layouts with the keyboard up call
                // nothing.
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (shown) {
                        onKeyboardShown();
                    } else {
                        onKeyboardHidden();
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onDestroy() {
        if (keyboardLayoutListener != null) {
            // Removing the listener stops callbacks into a destroyed activity and drops the
            // listener's reference to it.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        super.onDestroy();
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /** Hides the soft keyboard from the view that has the focus, or from the window. */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // Falls back to the decor view, so a window token is still available when no view has
        // focus.
        KeyboardUtils.hideSoftInput(this, focus != null ? focus : getWindow().getDecorView());
    }

    /**
     * Empty hooks for subclasses, called on the main thread during layout.
     */
    public void onKeyboardShown() {
    }

    public void onKeyboardHidden() {
    }
}
