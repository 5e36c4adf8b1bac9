/*
 * Binds the title row of a note. In either editing status, the row shows an edit field holding the
 * item's content, wired to a ContentWatcher. In view mode it instead shows the NoteInfo title in a
 * text view. Any other status leaves the holder as its previous bind set it.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listener.ContentWatcher;
import app.ui.listener.NoteItemListener;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public class TitleNoteDelegate implements NoteItemBinder {

    public VoiceNoteItem.Type type;
    public Context context;
    public NoteItemListener callback;

    public TitleNoteDelegate(Context context, VoiceNoteItem.Type type, NoteItemListener callback) {
        this.type = type;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // Only TITLE items are claimed; position must be valid for items.
        return items.get(position).getFileType() == VoiceNoteItem.Type.TITLE;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_title, parent, false));
    }

    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder viewHolder, VoiceNoteItemAdapter.Status status) {
        final VoiceNoteItem item = items.get(position);
        final NoteInfo noteInfo = item.getNoteInfo();
        final TitleViewHolder holder = (TitleViewHolder) viewHolder;
        // DRAGING_EDITING is handled the same as EDITING, so the title stays editable while rows
        // are dragged.
        if (status == VoiceNoteItemAdapter.Status.EDITING || status == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {
            holder.editText.setVisibility(View.VISIBLE);
            holder.viewLayout.setVisibility(View.GONE);
            // The previous watcher is removed before setText. Otherwise setText would fire it, and
            // a recycled holder would gain one more watcher with each bind.
            Object oldWatcher = holder.editText.getTag(R.id.tag_et_watcher);
            if (oldWatcher instanceof ContentWatcher) {
                holder.editText.removeTextChangedListener((ContentWatcher) oldWatcher);
            }
            holder.editText.setText(item.getFileContent());
            // The new watcher is added only after setText, so it does not see this bind's own text
            // change.
            holder.editText.setTag(R.id.tag_pos, position);
            holder.editText.setTag(R.id.tag_item, item);
            final ContentWatcher watcher = new ContentWatcher(holder.editText, callback);
            holder.editText.addTextChangedListener(watcher);
            holder.editText.setTag(R.id.tag_et_watcher, watcher);

        } else if (status == VoiceNoteItemAdapter.Status.VIEW) {
            // getNoteInfo must be non-null in view mode, or getTitle throws.
            holder.titleText.setText(noteInfo.getTitle());
            holder.editText.setVisibility(View.GONE);
            holder.viewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the title text view, the layout shown in view mode, and the edit field shown in
     * editing.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;
        public View viewLayout;
        public EditText editText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            viewLayout = itemView.findViewById(R.id.view_layout);
            editText = (EditText) itemView.findViewById(R.id.edit_title);
        }
    }
}
