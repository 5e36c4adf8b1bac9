/*
 * Makes the clicked row the window's selected timer option and refreshes the adapter. It has the
 * same effect as the check listener but fires on any click, including a click on the row already
 * selected.
 */
package app.audio.player;

import android.view.View;

import com.elnoren.mobile.audioplayer.TimerFloatWindow;

public class TimerOptionClickListener implements View.OnClickListener {
    //adapter
    public final TimerFloatWindow.TimerAdapter adapter;
    //position
    public final int position;

    public TimerOptionClickListener(TimerFloatWindow.TimerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TimerFloatWindow.setSelectedIndex(adapter.timerWindow, position);
        TimerFloatWindow.adapterOf(adapter.timerWindow).notifyDataSetChanged();
    }
}
