/*
 * Drags a screen-cast control by moving its layout with the finger, and treats a short, still
 * press as a click that toggles the word cloud. ACTION_DOWN records the press point and time on
 * the controller. ACTION_MOVE shifts the view by the finger's travel since the previous event and
 * keeps it on screen. ACTION_UP decides whether the press counted as a click. The touchMoved flag
 * is set true on press and cleared once the finger leaves the touch slop, so true at release means
 * the press stayed still.
 */
package app.course.header;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.course.attach.RequestSender;
import com.elnoren.mobile.misavio.view.ScreenCastController;

/**
 * 投屏控制器触摸监听器
 */
public class ScreenCastTouchListener implements View.OnTouchListener {
    public final ScreenCastController controller;
    public ScreenCastTouchListener(ScreenCastController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // touchMoved starts true here and means the press can still be a tap; movement
                // past the slop clears it.
                ScreenCastController.setTouchMoved(controller, true);
                // lastY holds the horizontal raw position and lastX the vertical one, and
                // ACTION_MOVE reads them in that same pairing.
                controller.lastY = (int) event.getRawX();
                controller.lastX = (int) event.getRawY();
                ScreenCastController.setLastRawX(controller, event.getRawX());
                ScreenCastController.setLastTouchTime(controller, event.getEventTime());
                ScreenCastController.setLastRawY(controller, event.getRawY());
                ScreenCastController.setOffsetY(controller, controller.lastY);
                ScreenCastController.setOffsetX(controller, controller.lastX);
                break;
            case MotionEvent.ACTION_MOVE:
                // These are deltas since the previous event: dy is horizontal and is added to left
                // and right, while dx is vertical and is added to top and bottom.
                int dy = (int) (event.getRawX() - controller.lastY);
                int dx = (int) (event.getRawY() - controller.lastX);
                // Measured against the press position in screen coordinates, so the press stops
                // being a tap once the finger moves past the slop.
                if(Math.abs(event.getRawX() - ScreenCastController.getLastRawX(controller)) > ViewConfiguration.getTouchSlop()
                        || Math.abs(event.getRawY() - ScreenCastController.getLastRawY(controller)) > ViewConfiguration.getTouchSlop()) {
                    ScreenCastController.setTouchMoved(controller, false);
                }
                int left = v.getLeft() + dy;
                int right = v.getRight() + dy;
                int top = v.getTop() + dx;
                int bottom = v.getBottom() + dx;
                // 左边
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                // 右边
                if (right > ScreenCastController.getScreenWidth(controller)) {
                    right = ScreenCastController.getScreenWidth(controller);
                    left = right - v.getWidth();
                }
                // 上边
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                // 下边
                if (bottom > ScreenCastController.getScreenHeight(controller) - ScreenCastController.getStatusBarHeight(controller)) {
                    bottom = ScreenCastController.getScreenHeight(controller) - ScreenCastController.getStatusBarHeight(controller);
                    top = bottom - v.getHeight();
                }
                v.layout(left, top, right, bottom);
                // Moving the reference point after each step makes the next delta incremental
                // instead of measured from the press.
                controller.lastY = (int) event.getRawX();
                controller.lastX = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Checked again at release in case the finger passed the slop without a MOVE event
                // reporting it.
                if(Math.abs(event.getRawX() - ScreenCastController.getLastRawX(controller)) > ViewConfiguration.getTouchSlop()
                        || Math.abs(event.getRawY() - ScreenCastController.getLastRawY(controller)) > ViewConfiguration.getTouchSlop()) {
                    ScreenCastController.setTouchMoved(controller, false);
                }
                if(ScreenCastController.isTouchMoved(controller)) {
                    // A click needs the flag still set and a press no longer than the long-press
                    // timeout. Only in RequestSender mode 1 is the word state toggled and its
                    // image refreshed; in every mode the listener is told the current state.
                    if((event.getEventTime() - ScreenCastController.getLastTouchTime(controller)) <= ViewConfiguration.getLongPressTimeout()) {
                        //点击
                        if(RequestSender.getInstance().getMode() == 1) {
                            ScreenCastController.setWordClosed(controller, !ScreenCastController.isWordClosed(controller));
                            ScreenCastController.refreshWordImage(controller, ScreenCastController.isWordClosed(controller));
                        }
                        if(ScreenCastController.getWordCloudListener(controller) != null) {
                            ScreenCastController.getWordCloudListener(controller).onWordCloudChanged(ScreenCastController.isWordClosed(controller));
                        }
                    }
                }
                // Reset so the flag is false between gestures until the next ACTION_DOWN sets it
                // again.
                ScreenCastController.setTouchMoved(controller, false);
                break;
        }
        // Returning true for every event means the view's own onTouchEvent and click handling
        // never run.
        return true;
    }
}
