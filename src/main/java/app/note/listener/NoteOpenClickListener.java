/*
 * Opens a note in ShowNoteActivity when its list item is clicked. It passes the note's cid as
 * "noteId" and sets the "edit" flag to true. The item's own context both builds the Intent and
 * starts the activity.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.NoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击打开笔记
 */
@NBSInstrumented
public class NoteOpenClickListener implements View.OnClickListener {
    public final NoteItem item;
    public final NoteInfo info;

    public NoteOpenClickListener(NoteItem item, NoteInfo info) {
        this.item = item;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(item.getContext(), ShowNoteActivity.class);
        intent.putExtra("noteId", info.getCid());
        intent.putExtra("edit", true);
        item.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
