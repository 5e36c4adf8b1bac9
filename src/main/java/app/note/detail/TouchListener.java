package app.note.detail;

import android.view.MotionEvent;
import android.view.View;

/**
 * On every touch, posts a SelectionRestoreRunnable with a 1 ms delay so it runs after this touch
 * is handled; returning false lets the view process the touch as usual.
 */
public class TouchListener implements View.OnTouchListener {
	public final NoteEditFragment owner;

	public TouchListener(NoteEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.delayHandler.postDelayed(new SelectionRestoreRunnable(this), 1L);
		return false;
	}
}
