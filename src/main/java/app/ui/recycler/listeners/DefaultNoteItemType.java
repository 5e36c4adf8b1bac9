/*
 * Binds the default note row in a RecyclerView: it inflates the row's layout, then on each bind
 * configures the row for the adapter's current status. In EDITING mode the text field is shown
 * with a fresh FocusListener. In DRAGING_EDITING mode the drag and remove buttons appear, with
 * listeners that read the holder and position back from view tags. The helper listeners reach the
 * shared NoteItemListener through the static getListener, and in every status the text field gets
 * the default key listener and an input filter that blocks typed text.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import app.ui.listener.FocusListener;
import app.ui.listener.NoteItemListener;

import java.util.List;

public class DefaultNoteItemType implements NoteItemBinder {
    public VoiceNoteItem.Type type;
    public Context context;
    public NoteItemListener listener;

    public DefaultNoteItemType(Context context, VoiceNoteItem.Type type, NoteItemListener listener) {
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // Returns false for every list and position.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new DefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_default, parent, false));
    }

    /**
     * 设置点击事件,和输入事件
     */
    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder holder, VoiceNoteItemAdapter.Status currentState) {
        VoiceNoteItem item = items.get(position);
        DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
        // Holders are recycled, so every optional view is hidden and the remove click is cleared
        // before the status branch shows what it needs.
        viewHolder.editText.setVisibility(View.GONE);
        viewHolder.dragButton.setVisibility(View.GONE);
        viewHolder.removeButton.setVisibility(View.GONE);
        viewHolder.removeButton.setOnClickListener(null);
        // Position and item are stored on the text field so its key and focus listeners can read
        // them back.
        viewHolder.editText.setTag(R.id.tag_pos, position);//通过id设置tag
        viewHolder.editText.setTag(R.id.tag_item, item);
        if (currentState == VoiceNoteItemAdapter.Status.EDITING) {
            viewHolder.editText.setVisibility(View.VISIBLE);
            //unbind tag_et_focus_watcher focuschangelistener
            if (viewHolder.editText.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                viewHolder.editText.setOnFocusChangeListener(null);
            }
            viewHolder.editText.setFocusable(true);
            viewHolder.editText.setFocusableInTouchMode(true);

            //bind focus change listener
            FocusListener focusListener = new FocusListener(viewHolder.editText, listener);
            viewHolder.editText.setOnFocusChangeListener(focusListener);
            // The listener is kept in a tag so the next bind can detect and replace it.
            viewHolder.editText.setTag(R.id.tag_et_focus_watcher, focusListener);

            //request focus
            if (listener != null && listener.getItemCount() == position) {
                viewHolder.editText.setFocusable(true);
                viewHolder.editText.setFocusableInTouchMode(true);
                viewHolder.editText.requestFocus();
                viewHolder.editText.requestFocusFromTouch();
            }
        } else if (currentState == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {
            //show draganddelete button
            viewHolder.dragButton.setVisibility(View.VISIBLE);
            // DefaultDragTouchListener casts this tag to the holder it hands to onStartDrag.
            viewHolder.dragButton.setTag(viewHolder);
            viewHolder.dragButton.setOnTouchListener(new DefaultDragTouchListener(this));
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            // DefaultRemoveClickListener unboxes this Integer tag as the position.
            viewHolder.removeButton.setTag(position);
            viewHolder.removeButton.setOnClickListener(new DefaultRemoveClickListener(this));
        }

        // These are set in every status, so key handling and blocked input apply even outside
        // editing.
        viewHolder.editText.setOnKeyListener(new DefaultKeyListener(this));
        viewHolder.editText.setFilters(new InputFilter[]{new DefaultBlockFilter(this)});
    }


    public static NoteItemListener getListener(DefaultNoteItemType instance) {
        return instance.listener;
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public EditText editText;
        public View dragButton;
        public View removeButton;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            editText = (EditText) itemView.findViewById(R.id.edit_mode_et);
            dragButton = itemView.findViewById(R.id.drag_btn);
            removeButton = itemView.findViewById(R.id.remove_btn);
        }

    }

}
