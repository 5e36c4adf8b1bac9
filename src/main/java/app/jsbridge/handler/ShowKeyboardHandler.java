/*
 * Shows the soft keyboard for the web client's content view whenever the page asks, ignoring the
 * parameter. Nothing happens if the activity has already finished.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fanzhou.ui.WebClient;

import app.base.util.ImageLoader;
import app.readsubject.TargetNames;

/**
 * 调用键盘输入
 */
@TargetNames(name = "CLIENT_SHOW_KEYBOARD")
public class ShowKeyboardHandler extends BaseHandler {
    public ShowKeyboardHandler(Activity context, WebClient callback) {
        super(context, callback);
    }

    @Override
    public void execute(String param) {
        if (!ImageLoader.isActivityFinished(this.getActivity())) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View mContentView = webClient.getContentView();
            mContentView.setFocusable(true);
            // SHOW_IMPLICIT marks this as an implicit request, which the input method may decline.
            inputMethodManager.showSoftInput(mContentView, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
