/*
 * Passes every event to the float view's touch detector and returns its result, so that detector's
 * onDown decides whether the view keeps getting the gesture.
 */
package app.webapp.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

public class FloatViewTouchListener implements View.OnTouchListener {

    public final ReadSubjectFloatView view;

    public FloatViewTouchListener(ReadSubjectFloatView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return ReadSubjectFloatView.getTouchDetector(view).onTouchEvent(event);
    }
}
