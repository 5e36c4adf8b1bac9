/*
 * Timer task that asks the input method manager to show the soft keyboard for the fragment's input
 * view.
 */
package app.clearcache.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 显示软键盘
 */
public class ShowKeyboardTask extends TimerTask {

    public final SubscriptionFragment fragment;

    public ShowKeyboardTask(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.getActivity();
        // The fragment may be detached when the timer fires, which gives a null activity, and the
        // task then does nothing.
        if (context == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing 0 as the flags requests a plain show without forcing it.
        inputManager.showSoftInput(SubscriptionFragment.getInputView(fragment), 0);
    }

}
