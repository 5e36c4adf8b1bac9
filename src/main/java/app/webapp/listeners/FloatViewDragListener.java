/*
 * Passes every touch to the float view's drag detector and returns whether it handled the event.
 * When a finger lifts, or the touch is cancelled, while the panel is visible, the view's icon task
 * is posted on its delay handler to run 3000 ms later.
 */
package app.webapp.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

public class FloatViewDragListener implements View.OnTouchListener {

    public final ReadSubjectFloatView view;

    public FloatViewDragListener(ReadSubjectFloatView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (ReadSubjectFloatView.getPanelView(view).getVisibility() == View.VISIBLE) {
                // Each lift posts the task again. The gesture listener's scroll and long-press
                // handlers remove any pending posts of it.
                ReadSubjectFloatView.getDelayHandler(view).postDelayed(ReadSubjectFloatView.getIconRunnable(view),
                        3000);
            }
        }

        return ReadSubjectFloatView.getDragDetector(view).onTouchEvent(event);
    }
}
