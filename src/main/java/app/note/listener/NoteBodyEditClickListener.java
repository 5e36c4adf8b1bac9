/*
 * Opens NoteReaderFragment when a ViewNoteBody is clicked. A Bundle carries the note's cid under
 * "noteId" and its read-person count under "readCount", and the fragment is launched with the
 * body's context.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import app.activity.FragmentLauncher;
import app.note.detail.NoteReaderFragment;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作: onClick(View){} 点击时调用
 * 行为: 携带笔记id与阅读人数启动 NoteReaderFragment
 * 关联: ViewNoteBody
 * */
@NBSInstrumented
public class NoteBodyEditClickListener implements View.OnClickListener {
    public final ViewNoteBody body;

    public NoteBodyEditClickListener(ViewNoteBody body) {
        this.body=body;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Bundle b = new Bundle();
        // The body must already hold a note, because getNote(body) is used here with no null
        // check.
        b.putString("noteId", ViewNoteBody.getNote(body).getCid());
        b.putInt("readCount", ViewNoteBody.getNote(body).getReadPersonCount());
        FragmentLauncher.startFragment(ViewNoteBody.getContext(body), NoteReaderFragment.class, b);
        NBSActionInstrumentation.onClickEventExit();
    }
}
