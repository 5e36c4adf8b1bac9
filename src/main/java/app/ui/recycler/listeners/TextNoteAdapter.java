/*
 * Binds text rows of a note list, each an edit field with drag and remove buttons. bindViewHolder
 * first hides the buttons and retags the field with its position and item, then sets focusability
 * and controls from the status: editable with a focus listener while editing, buttons shown while
 * drag-editing, read-only otherwise. It then removes the old content watcher before setText and
 * adds a new one after, so loading the item's content triggers no watcher, and finally attaches
 * the backspace key listener.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.listener.ContentWatcher;
import app.ui.listener.FocusListener;
import app.ui.listener.NoteItemListener;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public class TextNoteAdapter implements NoteItemBinder {

    public VoiceNoteItem.Type type;
    public Context context;
    public NoteItemListener editor;

    public TextNoteAdapter(Context context, VoiceNoteItem.Type type, NoteItemListener editor) {
        this.type = type;
        this.context = context;
        this.editor = editor;
    }

    /**
     * Static accessor used by the listener classes; the editor may be null, and callers check
     * before use.
     */
    public static NoteItemListener getEditor(TextNoteAdapter adapter) {
        return adapter.editor;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // Claims items by their file type, independent of the type field.
        return items.get(position).getFileType() == VoiceNoteItem.Type.TEXT;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_text, parent, false));
    }

    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder holder, VoiceNoteItemAdapter.Status state) {
        final VoiceNoteItem item = items.get(position);
        final TextViewHolder viewHolder = (TextViewHolder) holder;
        // A reused holder may still show buttons and a remove handler from a drag-editing bind, so
        // both are reset first.
        viewHolder.dragButton.setVisibility(View.GONE);
        viewHolder.removeButton.setVisibility(View.GONE);
        viewHolder.removeButton.setOnClickListener(null);
        viewHolder.editText.setTag(R.id.tag_pos, position);
        viewHolder.editText.setTag(R.id.tag_item, item);
        if (state == VoiceNoteItemAdapter.Status.EDITING) {


            // A FocusListener under tag_et_focus_watcher came from an earlier bind; it is detached
            // before a fresh one is set below.
            if (viewHolder.editText.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                viewHolder.editText.setOnFocusChangeListener(null);
            }
            viewHolder.editText.setFocusable(true);
            viewHolder.editText.setFocusableInTouchMode(true);

            // When the editor's item count equals this position, the field requests focus.
            if (editor!=null&&editor.getItemCount() == position) {
                viewHolder.editText.setFocusable(true);

                viewHolder.editText.setFocusableInTouchMode(true);

                viewHolder.editText.requestFocus();
                viewHolder.editText.requestFocusFromTouch();
            }
            FocusListener focusListener = new FocusListener(viewHolder.editText, editor);
            viewHolder.editText.setOnFocusChangeListener(focusListener);
            viewHolder.editText.setTag(R.id.tag_et_focus_watcher, focusListener);
        } else if (state == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {

            // Drag-editing makes the field read-only; the drag button carries its holder as tag
            // for the touch listener, and the remove button carries the position.
            viewHolder.editText.setFocusable(false);
            viewHolder.editText.setFocusableInTouchMode(false);
            viewHolder.dragButton.setVisibility(View.VISIBLE);
            viewHolder.dragButton.setTag(viewHolder);
            viewHolder.dragButton.setOnTouchListener(new QuickDragTouchListener(this));
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            viewHolder.removeButton.setTag(position);
            viewHolder.removeButton.setOnClickListener(new QuickRemoveClickListener(this));
        } else if (state == VoiceNoteItemAdapter.Status.VIEW) {

            viewHolder.editText.setFocusable(false);
            viewHolder.editText.setFocusableInTouchMode(false);

        }else{
            viewHolder.editText.setFocusable(false);
            viewHolder.editText.setFocusableInTouchMode(false);
        }
        // Drops the previous bind's watcher before setText; otherwise setText would trigger it and
        // watchers would pile up on a reused field.
        if (viewHolder.editText.getTag(R.id.tag_et_watcher) instanceof ContentWatcher) {
            viewHolder.editText.removeTextChangedListener((ContentWatcher) viewHolder.editText.getTag(R.id.tag_et_watcher));
        }
        viewHolder.editText.setText(item.getFileContent());
        // Puts the caret after the last character; skipped for null content, where setText leaves
        // the field empty.
        if (item.getFileContent() != null) {
            viewHolder.editText.setSelection(item.getFileContent().toString().length());
        }
        ContentWatcher watcher = new ContentWatcher(viewHolder.editText,editor);
        viewHolder.editText.addTextChangedListener(watcher);
        viewHolder.editText.setTag(R.id.tag_et_watcher, watcher);

        viewHolder.editText.setOnKeyListener(new TextBackspaceListener(this));

    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public EditText editText;
        public View dragButton;
        public View removeButton;

        public TextViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            editText = itemView.findViewById(R.id.edit_mode_et);
            dragButton = itemView.findViewById(R.id.drag_btn);
            removeButton = itemView.findViewById(R.id.remove_btn);
        }
    }
}
