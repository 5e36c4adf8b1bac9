/*
 * Long-click handler for a note list that drops rapid repeats and presses on a destroyed host
 * activity.
 */
package app.note.detail;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import app.common.util.ImageLoader;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.note.NoteInfo;

public class NoteItemLongClickListener3 implements AdapterView.OnItemLongClickListener {
    public final ShareCommonLogListFragment owner;

    public NoteItemLongClickListener3(ShareCommonLogListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // Returning false leaves the long press unconsumed when it comes within 500 ms of the last
        // click or the activity is gone.
        if (CommonUtils.isFastClick(500) || ImageLoader.isDestroyed(ShareCommonLogListFragment.getHostActivity(owner))) {
            return false;
        }

        Parcelable item = (Parcelable) adapterView.getItemAtPosition(position);
        // Null and non-NoteInfo items still return true, so the press is consumed and no ordinary
        // item click follows it.
        if (item == null || !(item instanceof NoteInfo)) {
            return true;
        }

        NoteInfo note = (NoteInfo) item;
        return true;
    }
}
