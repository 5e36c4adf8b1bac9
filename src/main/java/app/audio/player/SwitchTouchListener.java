/*
 * Forwards every touch on the switch view to the switch's GestureDetector and returns its result,
 * so an event is consumed only when the detector handled it.
 */
package app.audio.player;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.audioplayer.AudioPlayerFloatSwitch;

public class SwitchTouchListener implements View.OnTouchListener {
    public final AudioPlayerFloatSwitch floatSwitch;

    public SwitchTouchListener(AudioPlayerFloatSwitch floatSwitch) {
        this.floatSwitch = floatSwitch;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return AudioPlayerFloatSwitch.getGestureDetector(floatSwitch).onTouchEvent(event);
    }
}
