/*
 * Click handler that opens NotePraiseFragment for a note, passing the note's cid as noteId and its
 * praise count as praiseCount in a Bundle, and starting the fragment from the note body's context.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import app.note.detail.NotePraiseFragment;
import app.activity.FragmentLauncher;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {

    public final ViewNoteBody noteBody;
    public final NoteInfo noteInfo;

    public PraiseClickListener(ViewNoteBody noteBody, NoteInfo noteInfo) {
        this.noteBody = noteBody;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        // Both values are read from noteInfo at click time, so a count updated after construction
        // is the one passed.
        bundle.putString("noteId", noteInfo.getCid());
        bundle.putInt("praiseCount", noteInfo.getPraise_count());
        FragmentLauncher.startFragment(ViewNoteBody.getBodyContext(noteBody), NotePraiseFragment.class, bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
