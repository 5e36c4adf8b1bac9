/*
 * Opens NoteReaderFragment when a note's read count is tapped. It passes the note id under
 * "noteId" and the reader count under "readCount" in a Bundle. Both values are read from the held
 * NoteInfo at click time, not when the listener is built, so later changes to that object show up.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import app.activity.FragmentLauncher;
import app.note.detail.NoteReaderFragment;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.NoteBodyTopItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteReadCountClickListener implements View.OnClickListener {
    public final NoteBodyTopItem topItem;
    public final NoteInfo noteInfo;

    public NoteReadCountClickListener(NoteBodyTopItem topItem, NoteInfo noteInfo) {
        this.topItem = topItem;
        this.noteInfo = noteInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        bundle.putString("noteId", noteInfo.getCid());
        bundle.putInt("readCount", noteInfo.getReadPersonCount());
        // The fragment is launched from the top item's context, which comes from its static
        // accessor. The keys above must match what the fragment reads.
        FragmentLauncher.startFragment(NoteBodyTopItem.accessContext(topItem), NoteReaderFragment.class, bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
