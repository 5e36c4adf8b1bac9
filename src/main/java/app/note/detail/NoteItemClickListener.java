/*
 * Opens a tapped note from the list. Taps are dropped if isFastClick(500L) reports them as too
 * quick or the host activity is destroyed. Otherwise the adapter item is fetched, and a NoteInfo
 * item is passed to NoteListFragment.openNote with the argument 1.
 */
package app.note.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ImageLoader;

@NBSInstrumented
public class NoteItemClickListener implements AdapterView.OnItemClickListener {

    public final NoteListFragment owner;

    public NoteItemClickListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, index, this);
        Parcelable note = null;
        // Each early return still calls the exit hook, so every enter hook is paired with an exit.
        if (CommonUtils.isFastClick(500L)
                || ImageLoader.isDestroyed(NoteListFragment.getHostActivity(owner))) {

            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        note = (Parcelable) adapterView.getItemAtPosition(index);
        // A null item or an item that is not a NoteInfo ends the click without opening anything.
        if (note == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (note instanceof NoteInfo) {
            NoteInfo entry = (NoteInfo) note;
            NoteListFragment.openNote(owner, entry, 1);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
