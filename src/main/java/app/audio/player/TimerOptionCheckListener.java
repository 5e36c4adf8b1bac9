/*
 * Selects a timer option when its button becomes checked, storing its position as the window's
 * selected index and refreshing the window's adapter.
 */
package app.audio.player;

import android.widget.CompoundButton;

import com.elnoren.mobile.audioplayer.TimerFloatWindow;

public class TimerOptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    //position
    public final int position;
    //adapter
    public final TimerFloatWindow.TimerAdapter adapter;

    public TimerOptionCheckListener(TimerFloatWindow.TimerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Uncheck events are ignored, so the selection changes only when some option becomes
        // checked.
        if (isChecked) {
            TimerFloatWindow.setSelectedIndex(adapter.timerWindow, position);
            TimerFloatWindow.adapterOf(adapter.timerWindow).notifyDataSetChanged();
        }
    }
}
