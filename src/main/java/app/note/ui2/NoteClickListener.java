/*
 * Click handler bound to one note sub-view: a tap makes that sub-view's note the selected note of
 * the owning NoteView and then notifies the view's menu, between instrumentation enter and exit
 * calls.
 */
package app.note.ui2;

import android.view.View;

import com.elnoren.reader.pdz.note.NoteView;
import com.elnoren.reader.pdz.note.widget.NoteSubView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteClickListener implements View.OnClickListener
{
    public final NoteView noteView;
    public final NoteSubView subView;

    public NoteClickListener(NoteView noteView, NoteSubView subView)
    {
        this.noteView = noteView;
        this.subView = subView;
    }

    @Override
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Selection is stored first, so the menu is notified only after the view already holds
        // this note.
        NoteView.setSelectedNote(noteView, subView.getNote());
        NoteView.notifyMenuOf(noteView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
