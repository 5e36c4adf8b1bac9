/*
 * Click handler that opens the praise list fragment for a note. It passes the note's id and its
 * current praise count in the arguments bundle.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import app.activity.FragmentLauncher;
import app.note.detail.NotePraiseFragment;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.NoteBodySecondItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseListClickListener implements View.OnClickListener {
    public final NoteBodySecondItem item;
    public final NoteInfo info;

    public PraiseListClickListener(NoteBodySecondItem item, NoteInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        bundle.putString("noteId", info.getCid());
        // The fragment receives these values under the keys noteId and praiseCount, so those keys
        // must match what the fragment reads.
        bundle.putInt("praiseCount", info.getPraise_count());
        // The fragment is started from the note body item's context, taken through its static
        // accessor, not from the clicked view.
        FragmentLauncher.startFragment(NoteBodySecondItem.accessContext(item), NotePraiseFragment.class, bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
