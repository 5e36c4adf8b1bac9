/*
 * Resets the note editor's bottom panel to its first page. The footer panel is shown; the keyboard
 * layout, picture and camera buttons and operation view are hidden; and the recent-picture image
 * gets the down icon.
 */
package app.note.detail;

import android.view.View;

import com.fanzhou.R;

public class NoteTabResetTask implements Runnable {
    public final NoteEditFragment owner;

    public NoteTabResetTask(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NoteEditFragment.getPanelFragment(owner).setCurrentItem(0);
        NoteEditFragment.getFooterPanel(owner).setVisibility(View.VISIBLE);
        NoteEditFragment.getKeyboardLayout(owner).setVisibility(View.GONE);
        NoteEditFragment.getPicButton(owner).setVisibility(View.GONE);
        NoteEditFragment.getCameraButton(owner).setVisibility(View.GONE);
        NoteEditFragment.getOperationView(owner).setVisibility(View.GONE);
        NoteEditFragment.getRecentPicture(owner).setImageResource(R.drawable.icon_note_down);
    }
}
