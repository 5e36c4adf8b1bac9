/*
 * When the watched view is touched while the feedback input has focus, clears that focus, hides
 * the soft keyboard and hides the more panel.
 */
package app.feedback;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elnoren.mobile.feedback.FeedbackActivity;

public class FeedbackTouchListener implements View.OnTouchListener {

  public final FeedbackActivity activity;

  public FeedbackTouchListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (FeedbackActivity.getInputView(activity).hasFocus()) {
      FeedbackActivity.getInputView(activity).clearFocus();
      FeedbackActivity.getInputMethodManager(activity).hideSoftInputFromWindow(FeedbackActivity.getInputView(activity).getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
      FeedbackActivity.getMorePanel(activity).setVisibility(View.GONE);
      // Only this dismissing touch is consumed, and while the input is unfocused every event
      // passes on.
      return true;
    }
    return false;
  }
}
