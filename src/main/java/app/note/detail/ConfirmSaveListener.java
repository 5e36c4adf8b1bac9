/*
 * Confirms a save from a dialog. When an existing note is being edited, it saves the panel's note,
 * uploads the original note and resets the draft, in that order; otherwise it only saves. Either
 * way the host activity then finishes.
 */
package app.note.detail;

public class ConfirmSaveListener implements android.content.DialogInterface.OnClickListener {
    public final NoteEditFragment page;

    public ConfirmSaveListener(NoteEditFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        if (NoteEditFragment.isEditExisting(page)) {
            NoteEditFragment.getNoteService(page).save(NoteEditFragment.getNoteForPanel(page));
            NoteEditFragment.getNoteService(page).upload(NoteEditFragment.getOriginalNote(page));
            NoteEditFragment.resetDraft(page);
        } else {
            NoteEditFragment.getNoteService(page).save(NoteEditFragment.getNoteForPanel(page));
        }
        NoteEditFragment.getHostActivity(page).finish();
    }
}
