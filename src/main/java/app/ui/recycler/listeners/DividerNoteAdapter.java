/*
 * Binds divider rows of a note list: each row shows an item's start time as a tag, plus an edit
 * field that is visible only in editing mode and exists to catch keys. createViewHolder inflates
 * the row and records the tag's default look; bindViewHolder then sets the row up for the current
 * status, restoring that look when editing or colouring the tag and making it clickable when
 * viewing. Key presses, the empty-input filter and tag clicks go to small listener classes that
 * reach the editor through getEditor.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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

public class DividerNoteAdapter implements NoteItemBinder {
    public VoiceNoteItem.Type type;
    public Context context;
    public NoteItemListener editor;

    public DividerNoteAdapter(Context context, VoiceNoteItem.Type type, NoteItemListener editor) {
        this.type = type;
        this.context = context;
        this.editor = editor;
    }

    /**
     * Static accessor used by the listener classes; the editor may be null, and each caller checks
     * before calling it.
     */
    public static NoteItemListener getEditor(DividerNoteAdapter adapter) {
        return adapter.editor;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    /**
     * Matches on the item's file type, not on the type field, so only divider items are claimed
     * whatever type this adapter was built with.
     */
    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        return items.get(position).getFileType() == VoiceNoteItem.Type.DIVIDER;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new DividerViewHolder(LayoutInflater.from(context).inflate(R.layout.time_tag, parent, false));
    }

    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder holder, VoiceNoteItemAdapter.Status state) {
        final VoiceNoteItem item = items.get(position);
        final DividerViewHolder viewHolder = (DividerViewHolder) holder;

        // Holders are reused across positions, so each bind hides the field and retags it with the
        // current position and item before the status-specific setup.
        viewHolder.timeTagText.setText(item.getStartTime());
        viewHolder.editText.setVisibility(View.GONE);
        viewHolder.editText.setTag(R.id.tag_pos, position);
        viewHolder.editText.setTag(R.id.tag_item, item);

        if (state == VoiceNoteItemAdapter.Status.EDITING) {

            viewHolder.editText.setVisibility(View.VISIBLE);
            // Editing undoes the viewing setup: the tag loses its click handler and position tag
            // and gets back the background and colours captured in the holder.
            viewHolder.timeTagText.setOnClickListener(null);
            viewHolder.timeTagText.setTag(null);
            viewHolder.timeTagText.setBackground(viewHolder.defaultTimeTagBackground);
            viewHolder.timeTagText.setTextColor(viewHolder.defaultTimeTagTextColors);
            // A FocusListener under tag_et_focus_watcher is left from an earlier bind; it is
            // detached before a fresh one is attached below.
            if (viewHolder.editText.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                viewHolder.editText.setOnFocusChangeListener(null);
            }
            viewHolder.editText.setFocusable(true);
            viewHolder.editText.setFocusableInTouchMode(true);

            if (item.isPlaying()) {
                viewHolder.editText.requestFocus();
                viewHolder.editText.requestFocusFromTouch();
            }

            FocusListener focusListener = new FocusListener(viewHolder.editText, editor);
            viewHolder.editText.setOnFocusChangeListener(focusListener);
            viewHolder.editText.setTag(R.id.tag_et_focus_watcher, focusListener);

            // When the editor's item count equals this position, the field also requests focus.
            if (editor!=null&&editor.getItemCount() == position) {
                viewHolder.editText.setFocusable(true);
                viewHolder.editText.setFocusableInTouchMode(true);
                viewHolder.editText.requestFocus();
                viewHolder.editText.requestFocusFromTouch();
            }


        } else if (state == VoiceNoteItemAdapter.Status.VIEW) {

            // Viewing colours the tag green for a playing item and blue otherwise, with white
            // text, and stores the position for the click listener.
            if (item.isPlaying()) {
                viewHolder.timeTagText.setBackground(context.getResources().getDrawable(R.drawable.shape_green_corner));

            } else {
                viewHolder.timeTagText.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_corner));
            }
            viewHolder.timeTagText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.timeTagText.setTag(position);
            viewHolder.timeTagText.setOnClickListener(new TimeTagClickListener(this));
        }
        // Attached in every status; each bind replaces the previous key listener and filter with
        // new instances.
        viewHolder.editText.setOnKeyListener(new DividerKeyListener(this));
        viewHolder.editText.setFilters(new InputFilter[]{new DividerInputFilter(this)});
    }


    /**
     * The tag's initial background and text colours are read once here, so editing mode can
     * restore them after viewing mode has changed them.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView timeTagText;
        public EditText editText;
        public Drawable defaultTimeTagBackground;
        public ColorStateList defaultTimeTagTextColors;

        public DividerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            timeTagText = itemView.findViewById(R.id.time_tag_txt);
            defaultTimeTagBackground = timeTagText.getBackground();
            defaultTimeTagTextColors = timeTagText.getTextColors();
            editText = itemView.findViewById(R.id.edit_mode_et);
        }
    }
}
