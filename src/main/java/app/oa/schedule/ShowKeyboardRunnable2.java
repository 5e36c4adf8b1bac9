/*
 * Runnable that toggles the soft keyboard through the activity's InputMethodManager: it shows the
 * keyboard if hidden and otherwise hides it, unless it was shown with SHOW_ALWAYS.
 */
package app.oa.schedule;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;

public class ShowKeyboardRunnable2 implements Runnable {
  public final ScheduleDetailActivity activity;
  
  public ShowKeyboardRunnable2(ScheduleDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Because this is a toggle, running it while the keyboard is already open closes the keyboard
    // instead of keeping it open.
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
