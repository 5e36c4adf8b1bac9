/*
 * Gesture handling for the floating switch: dragging moves its window and a single tap triggers
 * the switch listener. onDown stores the view's on-screen position. Each onScroll adds the
 * finger's total raw travel since the down event to that start, so there is no per-event
 * accumulation. It then updates the window layout and notifies the position listener on every
 * move.
 */
package app.audio.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.common.util.ScreenUtils;
import com.elnoren.mobile.audioplayer.AudioPlayerFloatSwitch;

public class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final AudioPlayerFloatSwitch floatSwitch;
    public int startX;
    public int startY;

    public SwitchGestureListener(AudioPlayerFloatSwitch floatSwitch) {
        this.floatSwitch = floatSwitch;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int[] location = new int[2];
        AudioPlayerFloatSwitch.getSwitchView(floatSwitch).getLocationOnScreen(location);
        startX = location[0];
        startY = location[1];
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float left = e2.getRawX() - e1.getRawX();
        float top = e2.getRawY() - e1.getRawY();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) AudioPlayerFloatSwitch.getSwitchView(floatSwitch).getLayoutParams();
        params.x = (int) (startX + left);
        // Screen coordinates include the status bar and the layout y here does not. For example, a
        // view top at 300, a 40 px drag down and a 60 px status bar give y = 300 + 40 - 60 = 280.
        params.y = (int) (startY + top) - ScreenUtils.getStatusBarHeight(floatSwitch.getContext());
        AudioPlayerFloatSwitch.getWindowManager(floatSwitch).updateViewLayout(AudioPlayerFloatSwitch.getSwitchView(floatSwitch), params);
        AudioPlayerFloatSwitch.getPositionListener(floatSwitch).onPositionChanged();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (AudioPlayerFloatSwitch.getOnSwitchListener(floatSwitch) != null) {
            AudioPlayerFloatSwitch.getOnSwitchListener(floatSwitch).onSwitch();
        }
        // Returns true so the tap counts as consumed.
        return true;
    }
}
