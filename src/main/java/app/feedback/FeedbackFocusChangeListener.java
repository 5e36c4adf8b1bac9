/*
 * Hides the feedback screen's more panel whenever the watched view gains focus, and leaves the
 * panel alone when the view loses focus.
 */
package app.feedback;

import android.view.View;

import com.elnoren.mobile.feedback.FeedbackActivity;

public class FeedbackFocusChangeListener implements View.OnFocusChangeListener {

  public final FeedbackActivity activity;

  public FeedbackFocusChangeListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      FeedbackActivity.getMorePanel(activity).setVisibility(View.GONE);
    }
  }
}
