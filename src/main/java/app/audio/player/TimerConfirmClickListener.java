/*
 * Handles the timer window's buttons. Cancel just dismisses the window, while OK converts the
 * selected option to milliseconds, passes it to the manager's seekTo and then dismisses.
 */
package app.audio.player;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.TimerFloatWindow;

public class TimerConfirmClickListener implements View.OnClickListener {

    public final TimerFloatWindow window;

    public TimerConfirmClickListener(TimerFloatWindow window) {
        this.window = window;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_cancel) {
            window.dismiss();
        } else if (id == R.id.btn_ok) {
            // option value is in minutes
            long delay = TimerFloatWindow.getTimeOptions()[TimerFloatWindow.getSelectedIndex(window)][0] * 60 * 1000;
            // Only the first column of the selected option row is used; for example, 30 minutes
            // becomes 1,800,000 ms.
            TimerFloatWindow.managerOf(window).seekTo(delay);
            window.dismiss();
        }
    }
}
