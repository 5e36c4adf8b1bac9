package app.oa.schedule;

import android.view.inputmethod.InputMethodManager;

import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;

/**
 * Toggles the soft keyboard for the detail screen. It is meant to be posted so it runs after the
 * view is ready.
 */
public class ShowKeyboardRunnable2 implements Runnable {
  public final ScheduleDetailActivity activity;
  
  public ShowKeyboardRunnable2(ScheduleDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService("input_method");
    // The second argument, 2, is InputMethodManager.HIDE_NOT_ALWAYS.
    inputMethodManager.toggleSoftInput(0, 2);
  }
}
