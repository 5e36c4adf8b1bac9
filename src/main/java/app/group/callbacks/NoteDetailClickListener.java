/*
 * Opens the note reader for the captured note. The intent targets NoteReaderFragment, carries the
 * note's cid as "noteId" and the read count, and is shown through BaseActivity2.startFragment
 * rather than startActivity.
 */
package app.group.callbacks;

import android.content.Intent;
import android.view.View;

import app.cover.base.BaseActivity2;
import app.note.detail.NoteReaderFragment;

import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailClickListener implements View.OnClickListener {
    public final DynamicAdapter adapter;
    public final NoteInfo note;
    /**
     * Fixed when the listener is built, so a count that changes afterwards is not reflected in the
     * intent.
     */
    public final int readCount;
    public final BaseActivity2 activity;


    public NoteDetailClickListener(DynamicAdapter adapter, NoteInfo note, int readCount, BaseActivity2 activity) {
        this.adapter = adapter;
        this.note = note;
        this.readCount = readCount;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The adapter's activity only provides the intent context; the passed-in activity does the
        // launching, so both must be present.
        Intent intent = new Intent(DynamicAdapter.getActivity(adapter), NoteReaderFragment.class);
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("readCount", readCount);
        activity.startFragment(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
