/*
 * Click handler that opens NoteReaderFragment for a note, passing the note's cid under noteId and
 * its reader count under readCount, and starting it from the note item's context.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import app.note.detail.NoteReaderFragment;
import app.activity.FragmentLauncher;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.NoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReadCountClickListener implements View.OnClickListener {

    public final NoteItem noteItem;
    public final NoteInfo noteInfo;

    public ReadCountClickListener(NoteItem noteItem, NoteInfo noteInfo) {
        this.noteItem = noteItem;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        bundle.putString("noteId", noteInfo.getCid());
        // The count is read from noteInfo when clicked, so the fragment receives the latest value
        // that object holds.
        bundle.putInt("readCount", noteInfo.getReadPersonCount());
        FragmentLauncher.startFragment(NoteItem.getItemContext(noteItem), NoteReaderFragment.class, bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
