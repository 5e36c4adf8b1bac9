/*
 * Runnable that toggles the soft keyboard through the host fragment's context, passing no show
 * flags and HIDE_NOT_ALWAYS as the hide flag.
 */
package app.oa.schedule;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardRunnable implements Runnable {

    public final ScheduleFragment host;

    public ShowKeyboardRunnable(ScheduleFragment host) {
        this.host=host;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
