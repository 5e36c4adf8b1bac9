/*
 * Opens the readers page for a note when clicked, passing along the note's cid and its read person
 * count.
 */
package app.note.detail;

import android.os.Bundle;
import android.view.View;

import app.activity.FragmentLauncher;

import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailClickListener implements View.OnClickListener {
    public final NoteInfo info;
    public final NoteDetailHeaderAdapter owner;

    public NoteDetailClickListener(NoteDetailHeaderAdapter noteDetailHeaderAdapter, NoteInfo noteInfo) {
        this.owner = noteDetailHeaderAdapter;
        this.info = noteInfo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Bundle bundle = new Bundle();
        // The keys noteId and readCount carry the cid and the reader count in the bundle handed to
        // the launched fragment.
        bundle.putString("noteId", this.info.getCid());
        bundle.putInt("readCount", this.info.getReadPersonCount());
        // Uses the adapter's context to start the fragment, so that context has to be valid at
        // click time.
        FragmentLauncher.startFragment(this.owner.mContext, NoteReaderFragment.class, bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
