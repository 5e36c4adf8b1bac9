/*
 * Opens the shared-note list screen for one notebook when its attachment view is tapped. The
 * notebook is fixed at construction and its cid and name travel as intent extras. The attachment
 * view only supplies the context that builds and starts the intent.
 */
package app.note.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.note.widget.ViewAttachmentNoteBook;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分享笔记本事件监听器
 */
@NBSInstrumented
public class NoteBookShareClickListener  implements View.OnClickListener {
    public final ViewAttachmentNoteBook noteBookView;
    public final NoteBook noteBook;

    public NoteBookShareClickListener(ViewAttachmentNoteBook noteBookView, NoteBook noteBook) {
        this.noteBookView = noteBookView;
        this.noteBook = noteBook;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(noteBookView.getContext(), ShareNoteListActivity.class);
        // The keys "noteBookCid" and "noteBookName" are what the started screen receives, so
        // renaming either changes what it gets.
        intent.putExtra("noteBookCid", noteBook.getCid());
        intent.putExtra("noteBookName", noteBook.getName());
        noteBookView.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
