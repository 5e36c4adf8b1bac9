/*
 * Binds recycler rows for note items of type PHRASE: isOfType picks them out, createViewHolder
 * inflates the phrase layout, and bindViewHolder shows the phrase text and sets the row up for the
 * adapter's status. EDITING attaches a focus listener and a root click listener, DRAGING_EDITING
 * shows a drag handle and a remove button, and VIEW gives the chip a dark yellow background. In
 * every status the edit box discards typed text and only catches keys. The listener objects built
 * here receive this delegate and reach the shared NoteItemListener through the static getListener.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listener.FocusListener;
import app.ui.listener.NoteItemListener;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public class PhraseTagDelegate implements NoteItemBinder {
    public Context context;
    public VoiceNoteItem.Type type;
    public NoteItemListener listener;


    public PhraseTagDelegate(Context context, VoiceNoteItem.Type type, NoteItemListener listener) {
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor for the listener classes; the delegate must be non-null, and the result may
     * be null, which PhraseKeyListener checks before each call.
     */
    public static NoteItemListener getListener(PhraseTagDelegate delegate) {
        return delegate.listener;
    }


    @Override
    public int getType() {
        // Returns the numeric value of the type given to the constructor, which need not be
        // PHRASE; isOfType decides which items this delegate binds.
        return this.type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // Throws if position is outside the list.
        return items.get(position).getFileType() == VoiceNoteItem.Type.PHRASE;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PhraseViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_phrase_tag, parent, false));
    }

    /**
     * Picks the largest unit the size strictly exceeds and truncates, so 1536 bytes gives "1K".
     * Exactly 1024 bytes gives "1024B" because the comparisons are strict.
     */
    private String formatSize(long bytes) {
        if (bytes > 1024 * 1024 * 1024) {
            return (int) (bytes / (1024 * 1024 * 1024)) + "G";
        } else if (bytes > 1024 * 1024) {
            return (int) (bytes / (1024 * 1024)) + "M";
        } else if (bytes > 1024) {
            return (int) (bytes / 1024) + "K";
        } else {
            return (int) bytes + "B";
        }
    }

    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder viewHolder, VoiceNoteItemAdapter.Status status) {
        VoiceNoteItem item = items.get(position);
        PhraseViewHolder holder = (PhraseViewHolder) viewHolder;
        // Holders are recycled, so visibility and click listeners are reset first. Otherwise a
        // holder last bound in drag mode would keep its handle and remove button in another
        // status.
        holder.editView.setVisibility(View.GONE);
        holder.dragHandle.setVisibility(View.GONE);
        holder.rootView.setOnClickListener(null);
        holder.removeButton.setVisibility(View.GONE);
        holder.removeButton.setOnClickListener(null);
        // Position and item are stored on the edit box for the key listener, which reads tag_pos
        // on every key event.
        holder.editView.setTag(R.id.tag_pos, position);
        holder.editView.setTag(R.id.tag_item, item);
        if (status == VoiceNoteItemAdapter.Status.EDITING) {
            holder.editView.setVisibility(View.VISIBLE);
            // A focus listener left from an earlier bind is detached before the new one replaces
            // it. The new one is stored in a tag so the next bind can find it.
            if (holder.editView.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                holder.editView.setOnFocusChangeListener(null);
            }
            holder.editView.setFocusable(true);
            holder.editView.setFocusableInTouchMode(true);
            FocusListener focusListener = new FocusListener(holder.editView, listener);
            holder.editView.setOnFocusChangeListener(focusListener);
            holder.editView.setTag(R.id.tag_et_focus_watcher, focusListener);//设置ET焦点监控
            // Focus is requested only when position equals the listener's item count, for example
            // position 3 with a count of 3; with no listener, no focus is requested.
            if (listener != null && listener.getItemCount() == position) {
                holder.editView.setFocusable(true);
                holder.editView.setFocusableInTouchMode(true);
                holder.editView.requestFocus();
                holder.editView.requestFocusFromTouch();
            }

            // The root view's tag carries the position for the click listener set on the next
            // line.
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new DeleteClickListener(PhraseTagDelegate.this));
        } else if (status == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {
            holder.dragHandle.setVisibility(View.VISIBLE);
            // The drag handle's tag is the holder itself and the remove button's tag is the
            // position, each read back by the listener attached to that view.
            holder.dragHandle.setTag(holder);
            holder.dragHandle.setOnTouchListener(new ViewHolderTouchListener(PhraseTagDelegate.this));
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.removeButton.setTag(position);
            holder.removeButton.setOnClickListener(new PositionClickListener(PhraseTagDelegate.this));
        } else if (status == VoiceNoteItemAdapter.Status.VIEW) {
            holder.phraseLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_dark_yellow_corner));
        }

        // Key listener and filter are set in every status; the filter throws away all typed text,
        // so the edit box serves only to catch Delete and Enter.
        holder.editView.setOnKeyListener(new PhraseKeyListener(PhraseTagDelegate.this));
        holder.contentView.setText(item.getFileContent());
        holder.editView.setFilters(new InputFilter[]{new PhraseRejectFilter(PhraseTagDelegate.this)});
    }

    /**
     * A static holder, so it keeps no reference to a delegate; the views are looked up once per
     * inflation.
     */
    public static class PhraseViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView contentView;
        public View dragHandle;
        public View removeButton;
        public View phraseLayout;
        public EditText editView;

        public PhraseViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.root_view);
            this.editView = (EditText) view.findViewById(R.id.edit_mode_et);
            this.contentView = (TextView) view.findViewById(R.id.content_tv);
            this.dragHandle = view.findViewById(R.id.drag_btn);
            this.phraseLayout = view.findViewById(R.id.phrase_layout);
            this.removeButton = view.findViewById(R.id.remove_btn);
        }
    }

}
