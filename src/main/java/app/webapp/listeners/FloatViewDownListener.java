/*
 * Shows the float view's icon as soon as a finger goes down, then returns the base onDown result,
 * which is false by default.
 */
package app.webapp.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.mobile.webapp.ui.ReadSubjectFloatView;

public class FloatViewDownListener extends GestureDetector.SimpleOnGestureListener {

    public final ReadSubjectFloatView view;

    public FloatViewDownListener(ReadSubjectFloatView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        ReadSubjectFloatView.showIcon(view);
        return super.onDown(event);
    }
}
