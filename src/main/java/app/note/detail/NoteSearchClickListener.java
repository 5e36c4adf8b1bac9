/*
 * Opens the note search screen for a result, passing the note list's search arguments plus the
 * current selection count.
 */
package app.note.detail;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.ui.NoteSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteSearchClickListener implements View.OnClickListener {
    public final NoteListFragment fragment;

    public NoteSearchClickListener(NoteListFragment noteListFragment) {
        this.fragment = noteListFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(this.fragment.getActivity(), NoteSearchActivity.class);
        // selCount is the number of selected notes plus selected folders, so 2 notes and 1 folder
        // give 3. It is written into the fragment's own argument bundle, so the value stays there
        // after this click.
        NoteListFragment.getSearchArgs(this.fragment).putInt("selCount", NoteListFragment.getSelectedNotes(this.fragment).size() + NoteListFragment.getSelectedFolders(this.fragment).size());
        intent.putExtras(NoteListFragment.getSearchArgs(this.fragment));
        // The result comes back to the fragment's onActivityResult under this request code.
        this.fragment.startActivityForResult(intent, 65283);
        NBSActionInstrumentation.onClickEventExit();
    }
}
