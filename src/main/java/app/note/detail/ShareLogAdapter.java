/*
 * List adapter that shows note infos, each in a ShareCommomLogItemView, and passes the shared
 * action listener to every row.
 */
package app.note.detail;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.note.NoteActionListener;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareCommomLogItemView;

import java.util.List;

public class ShareLogAdapter extends BaseAdapter {
    public List<Parcelable> items;
    public NoteActionListener listener;

    /**
     * The context argument is not stored; rows take their context from the parent view.
     */
    public ShareLogAdapter(Context context) {
    }

    /**
     * The list is kept by reference; notifyDataSetChanged must be called after setting or changing
     * it.
     */
    public void setItems(List<Parcelable> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Parcelable getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View old, ViewGroup viewGroup) {
        // Items are cast to NoteInfo, so the list must hold only NoteInfo objects.
        NoteInfo info = (NoteInfo) getItem(i);
        ShareCommomLogItemView view;
        // A recycled view is reused only if it is a ShareCommomLogItemView.
        if (old == null || !(old instanceof ShareCommomLogItemView)) {
            view = new ShareCommomLogItemView(viewGroup.getContext());
        } else {
            view = (ShareCommomLogItemView) old;
        }
        view.setNoteInfo(info);
        // The listener is reapplied on every bind, so a reused row always gets the current one.
        view.setContentItemListener(listener);
        view.refresh();
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setListener(NoteActionListener listener) {
        this.listener = listener;
    }
}
