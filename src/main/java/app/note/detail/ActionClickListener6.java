/*
 * Click handler that scrolls the owning note detail fragment back to the top whenever its view is
 * clicked.
 */
package app.note.detail;

import android.view.View;

public class ActionClickListener6 implements View.OnClickListener {
    public final NoteDetailFragment outer;

    public ActionClickListener6(NoteDetailFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        NoteDetailFragment.callScrollToTop(outer);
    }
}
