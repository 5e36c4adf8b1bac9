/*
 * Click handler for the note detail save action. It passes the activity and the note's current
 * content to the presenter's save method.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteDetailSaveListener implements View.OnClickListener {

    public final NoteDetailActivity activity;

    public NoteDetailSaveListener(NoteDetailActivity noteDetailActivity) {
        this.activity = noteDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The content is read at click time, so the save receives what the activity holds at that
        // moment.
        NoteDetailActivity.getPresenter(activity).save(activity, NoteDetailActivity.getNoteContent(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
