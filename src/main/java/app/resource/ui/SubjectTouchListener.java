/*
 * Calls the fragment's keyboard-hiding accessor on every touch, returning false so the touched
 * view still handles the event.
 */
package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

public class SubjectTouchListener implements View.OnTouchListener {
    public final CourseSearchFragment owner;

    public SubjectTouchListener(CourseSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CourseSearchFragment.accessHideKeyboard(owner);
        return false;
    }
}
