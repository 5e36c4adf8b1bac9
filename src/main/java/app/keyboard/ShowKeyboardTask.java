/*
 * Runnable that KeyboardUtils.requestShowKeyboard posts for a delayed keyboard request. When run,
 * it asks InputMethodManager to show the soft keyboard for the held view and swallows any
 * exception.
 */
package app.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardTask implements Runnable {

    public final View view;

    public ShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override public void run() {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                .getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            // 捕获异常，避免crash
        }
    }

}
