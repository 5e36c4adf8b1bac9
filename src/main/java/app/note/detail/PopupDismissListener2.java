/*
 * When the presenter's popup closes, redraws the presenter's adapter so the rows refresh; if the
 * presenter has no adapter, nothing happens.
 */
package app.note.detail;

import android.widget.PopupWindow;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final NoteDetailPresenter owner;

    public PopupDismissListener2(NoteDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (NoteDetailPresenter.getAdapter(owner) != null)
            NoteDetailPresenter.getAdapter(owner).notifyDataSetChanged();
    }
}
