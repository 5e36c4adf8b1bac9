/*
 * Click handler that opens the reader list fragment for a note. It passes the note's id and its
 * current read count in the arguments bundle.
 */
package app.note.listener;

import android.os.Bundle;
import android.view.View;

import app.activity.FragmentLauncher;
import app.note.detail.NoteReaderFragment;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareCommomLogItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenReadersClickListener implements View.OnClickListener {
    public final ShareCommomLogItemView view;
    public final NoteInfo info;

    public OpenReadersClickListener(ShareCommomLogItemView view, NoteInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Bundle bundle = new Bundle();
        // The fragment receives these values under the keys noteId and readCount. Any change to
        // these keys must match the keys the fragment reads.
        bundle.putString("noteId", info.getCid());
        bundle.putInt("readCount", info.getReadPersonCount());
        // The fragment is started from the owning item view's context, not from the view that was
        // clicked.
        FragmentLauncher.startFragment(ShareCommomLogItemView.getOwnerContext(view), NoteReaderFragment.class, bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
