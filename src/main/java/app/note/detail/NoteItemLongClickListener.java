/*
 * Long-press handler for the note list. It applies the same fast-click and destroyed-activity
 * checks as the tap handler, but it opens nothing for any item.
 */
package app.note.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.NoteInfo;

import app.common.util.ImageLoader;

public class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final NoteListFragment owner;

    public NoteItemLongClickListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
        Parcelable note = null;
        if (CommonUtils.isFastClick(500L) || ImageLoader.isDestroyed(NoteListFragment.getHostActivity(owner))) {
            // Returning false leaves the long press unconsumed, so the list may still treat it as
            // a normal click; every later path returns true.
            return false;
        }
        note = (Parcelable) adapterView.getItemAtPosition(index);
        if (note == null) {
            return true;
        }
        if (note instanceof NoteInfo) {
            NoteInfo entry = (NoteInfo) note;
        }
        return true;
    }
}
