/*
 * Opens the first of the given drafts in the note editor when a dialog button is clicked. The
 * draft travels in a Bundle under "noteData", together with two flags the editor reads,
 * "isSaveDraft" and "isShowSaveDraftPmt".
 */
package app.note.detail;

import android.content.DialogInterface;
import android.os.Bundle;

import app.activity.FragmentLauncher;

import com.elnoren.mobile.note.Note;

import java.util.List;

/**
 * "Continue editing" of the unfinished-draft dialog: the first draft opens in the editor.
 */
public class ContinueDraftListener implements DialogInterface.OnClickListener {
    public final NoteListFragment owner;
    public final List drafts;

    public ContinueDraftListener(NoteListFragment owner, List drafts) {
        this.owner = owner;
        this.drafts = drafts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty list returns at once, so the click opens nothing.
        if (drafts == null || drafts.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("noteData", (Note) drafts.get(0));
        bundle.putBoolean("isSaveDraft", true);
        bundle.putBoolean("isShowSaveDraftPmt", true);
        FragmentLauncher.startFragment(owner.getContext(), NoteEditorFragment.class, bundle);
    }
}
