package app.note.detail;

import android.widget.PopupWindow;

import app.note.listener.SelectGroupNotePopup;

import com.elnoren.mobile.R;

public class PopupDismissHandler implements PopupWindow.OnDismissListener {
    public final NoteEditFragment fragment;

    public PopupDismissHandler(NoteEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // A notebook whose opened state is above 0 gets the public title icon. A null notebook, or
        // one whose state is 0 or below, gets the plain icon; both keep the down arrow on the
        // right.
        if (NoteEditFragment.getNotebook(fragment) != null && NoteEditFragment.getNotebook(fragment).getOpenedState() > 0) {
            NoteEditFragment.getFolderTitleView(fragment).setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_public_icon, 0, R.drawable.blue_ic_down, 0);
        } else {
            NoteEditFragment.getFolderTitleView(fragment).setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_icon, 0, R.drawable.blue_ic_down, 0);
        }
        NoteEditFragment.getFolderTitleView(fragment).setCompoundDrawablePadding(12);
        NoteEditFragment.getRightButton(fragment).setText(NoteEditFragment.getContextOf(fragment).getString(R.string.create_group_complete));
        NoteEditFragment.getDraftHandler(fragment).postDelayed(new EditFocusTask(this), 50);
        NoteEditFragment.resetPanelAfterSave(fragment);
        NoteEditFragment.setGroupPopup(fragment, (SelectGroupNotePopup) null);
    }
}
