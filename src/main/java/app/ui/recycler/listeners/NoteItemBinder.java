/*
 * Contract for one row kind in the note list: getType gives its view-type number, isOfType says
 * whether the item at a position belongs to it, and the other two methods create and bind its
 * holders.
 */
package app.ui.recycler.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public interface NoteItemBinder {
    int getType();

    boolean isOfType(List<VoiceNoteItem> items, int position);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder holder, VoiceNoteItemAdapter.Status state);
}
