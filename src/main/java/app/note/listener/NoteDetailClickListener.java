/*
 * Launches NoteReaderFragment for the note captured at construction, passing its id and read count
 * in a Bundle and starting it from the item's context.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import app.activity.FragmentLauncher;
import app.note.detail.NoteReaderFragment;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailClickListener implements View.OnClickListener {

    public final NoteInfo info;
    public final NewNoteItem item;

    public NoteDetailClickListener(NewNoteItem item, NoteInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        // Both values are read from info at click time rather than when the listener was built, so
        // later changes to the same NoteInfo are passed on.
        bundle.putString("noteId", info.getCid());
        bundle.putInt("readCount", info.getReadPersonCount());
        FragmentLauncher.startFragment(item.context, NoteReaderFragment.class, bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
