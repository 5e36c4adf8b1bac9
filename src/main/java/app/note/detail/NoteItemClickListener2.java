/*
 * Item click handler for the shared log list fragment. It drops rapid repeat clicks
 * (CommonUtils.isFastClick with 500), clicks after the fragment's context is destroyed, and null
 * items. A NoteInfo item goes to the fragment's note action with mode 1. For any other non-null
 * item it then posts a ContextHolder event when a search keyword is set, and asks the fragment's
 * note adapter listener, if present, to record the typed keyword.
 */
package app.note.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import app.attachment.model.ContextHolder;
import app.common.util.ImageLoader;
import app.common.util.StringUtils;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class NoteItemClickListener2 implements AdapterView.OnItemClickListener {


    public NoteItemClickListener2(ShareCommonLogListFragment owner)
    {
        this.owner = owner;
    }

    public final ShareCommonLogListFragment owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View viewParent, int position, long itemId) {
        NBSActionInstrumentation.onItemClickEnter(viewParent, position, this);
        if (CommonUtils.isFastClick(500)) {
            // Each early return calls onItemClickExit, so every onItemClickEnter is paired with an
            // exit.
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (ImageLoader.isDestroyed(ShareCommonLogListFragment.getContextOf(owner))) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // The cast requires every adapter item to be Parcelable; any other type throws
        // ClassCastException here.
        Parcelable object = (Parcelable) parent.getItemAtPosition(position);

        if (object == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (object instanceof NoteInfo) {
            NoteInfo note = (NoteInfo) object;
            ShareCommonLogListFragment.handleNoteAction(owner, note, 1);
        }
        if (!StringUtils.isEmpty(owner.searchKeyword)) {
            EventBus.getDefault().post(new ContextHolder(ShareCommonLogListFragment.getContextOf(owner)));
        }
        if (ShareCommonLogListFragment.getNoteAdapterListenerOf(owner) != null) {
            ShareCommonLogListFragment.getNoteAdapterListenerOf(owner).recordInputKeyword();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

}
