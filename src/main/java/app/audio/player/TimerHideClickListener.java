/*
 * Click handler that dismisses the timer window when its attached view is clicked, without
 * touching the selected option.
 */
package app.audio.player;

import android.view.View;

import com.elnoren.mobile.audioplayer.TimerFloatWindow;

public class TimerHideClickListener implements View.OnClickListener {

    public final TimerFloatWindow window;

    public TimerHideClickListener(TimerFloatWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
