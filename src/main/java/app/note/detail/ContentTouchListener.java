/*
 * When one content row's text view is touched, this unlocks focus in the note content adapter,
 * tells its focus listener, records the row position and schedules cursor placement.
 */
package app.note.detail;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.note.widget.ContentTextViewNew;

public class ContentTouchListener implements View.OnTouchListener {
    public final NoteContentAdapter adapter;
    public final int position;
    public final ContentTextViewNew textView;

    public ContentTouchListener(NoteContentAdapter noteContentAdapter, int position, ContentTextViewNew contentTextViewNew) {
        this.adapter = noteContentAdapter;
        this.position = position;
        this.textView = contentTextViewNew;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        NoteContentAdapter.setFocusLocked(this.adapter, false);
        // The focus listener is optional, and a null one is skipped.
        if (NoteContentAdapter.getFocusListener(this.adapter) != null) {
            NoteContentAdapter.getFocusListener(this.adapter).onFocusChanged();
        }
        NoteContentAdapter.setFocusPosition(this.adapter, this.position);
        // Posted 10 ms later so cursor handling runs after this method has returned false and the
        // touch has gone on to the text view.
        NoteContentAdapter.getHandler(this.adapter).postDelayed(new CursorPositionRunnable(this), 10L);
        return false;
    }
}
