/*
 * An EditText that raises and lowers its own soft keyboard through the system InputMethodManager,
 * for callers that open a result or tap the box.
 */
package com.elnoren.mobile.resource.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The keyword box of the home search; it can put its soft keyboard away.
 */
public class HomeSearchView extends EditText {

    public HomeSearchView(Context context) {
        super(context);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideSoftInput() {
        // A missing input method service is skipped. Hiding works through the window this view is
        // attached to.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void showSoftInput() {
        // Focus is requested first, because the input method shows the keyboard for the focused
        // view.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }
}
