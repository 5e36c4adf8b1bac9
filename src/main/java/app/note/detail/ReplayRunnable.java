/*
 * A runnable that finds the content row at position among the list's visible children. If that row
 * is a ContentTextViewNew, it asks the row for edit focus and stores a cursor position in the
 * adapter. Both flags pass unchanged to requestEditFocus.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.widget.ContentTextViewNew;

/**
 * Second try of focusing a content row that was off screen: after the list scrolled there and
 * laid it out, the row's text gets the focus and the adapter keeps its cursor.
 */
public class ReplayRunnable implements Runnable {
    public final NoteContentAdapter adapter;
    public final int position;
    public final boolean cursorFirst;
    public final boolean isReplay;

    public ReplayRunnable(NoteContentAdapter adapter, int position, boolean cursorFirst, boolean isReplay) {
        this.adapter = adapter;
        this.position = position;
        this.cursorFirst = cursorFirst;
        this.isReplay = isReplay;
    }

    @Override
    public void run() {
        // List rows are one ahead of content positions, as in focusItemWithSelection.
        View view = adapter.listView.getChildAt(position + 1 - adapter.listView.getFirstVisiblePosition());
        // A row still off screen gives a null child, so nothing gains focus and cursorPosition
        // keeps its old value.
        if (view instanceof ContentTextViewNew) {
            ContentTextViewNew textView = (ContentTextViewNew) view;
            textView.requestEditFocus(cursorFirst, isReplay);
            // With cursorFirst the stored cursor is the text's end, so for "abc" it is 3;
            // otherwise it is the current selection start.
            if (cursorFirst) {
                adapter.cursorPosition = textView.editText.getText().toString().length();
            } else {
                adapter.cursorPosition = textView.editText.getSelectionStart();
            }
        }
    }
}
