/*
 * Click handler on a status-1 note's tip that starts its upload: it re-reads the note from
 * NoteDataManager by id, stops if it is already at status 4, otherwise marks it 4 in the record,
 * the adapter list and the store, rebinds the row and calls UploadService.startSync.
 */
package note.editor.adapter;

import android.view.View;

import app.courses.net.callbacks.NoteDataManager;
import app.common.util.NetworkUtils2;

import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.UploadService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UploadClickListener implements View.OnClickListener {
    public final NoteAdapter adapter;

    public UploadClickListener(NoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // This branch runs only when isNetworkAvailable returns true; otherwise the click does
        // nothing.
        if (NetworkUtils2.isNetworkAvailable(NoteAdapter.getContext(adapter))) {
            int position = (int) view.getTag();
            NoteInfo note = (NoteInfo) NoteAdapter.getNotes(adapter).get(position);
            NoteDataManager manager = new NoteDataManager(NoteAdapter.getContext(adapter));
            NoteInfo updatedNote = manager.getNote(note.getNoteId());
            // Status 4: the upload is already in progress
            if (updatedNote.getStatu() == 4) {
                // The exit call is needed before the early return so every enter is matched.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Status is written before the sync starts, so the rebind shows the progress bar and a
            // later click's re-read can stop at the check above.
            updatedNote.setStatu(4);
            NoteAdapter.getNotes(adapter).set(position, updatedNote);
            manager.updateNoteStatu(updatedNote.getNoteId(), 4);
            adapter.notifyItemChanged(position);
            UploadService.startSync(NoteAdapter.getContext(adapter), updatedNote.getNoteId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
