/*
 * Contract for an annotation tool: it is shown and selected, receives touch events, takes a pen
 * width and color, and is committed, discarded or deleted.
 */
package app.note.ui;

import android.view.MotionEvent;

public interface NoteAnnotationTool {

	public abstract void show();

	public abstract void setSelected(boolean selected);

	public abstract void commit();

	public abstract void discard();

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract void setPenWidth(int penWidth);

	public abstract void setColor(int color);

	public abstract void delete();

}
