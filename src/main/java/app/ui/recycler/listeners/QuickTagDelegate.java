/*
 * Binds recycler rows for quick-tag note items: those of type TASK, DOUBT, FAVOUR, UNFAVOUR or
 * KEYPOINT, each shown as a fixed label with a matching white-tinted icon. bindViewHolder first
 * resets the recycled holder, then sets the row up for the adapter's status. EDITING attaches a
 * focus listener and a row click listener, and DRAGING_EDITING shows a drag handle and a remove
 * button. The listener classes in this package receive this delegate and reach the shared
 * NoteItemListener through the static getListener, checking it for null before each call. Typed
 * text is always discarded, so the edit box only catches keys.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listener.FocusListener;
import app.ui.listener.NoteItemListener;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public class QuickTagDelegate implements NoteItemBinder {
    public Context context;
    public VoiceNoteItem.Type type;
    public NoteItemListener listener;


    public QuickTagDelegate(Context context, VoiceNoteItem.Type type, NoteItemListener listener) {
        this.type = type;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static so the listener classes can read the field from a delegate reference; it returns the
     * field as it is, possibly null.
     */
    public static NoteItemListener getListener(QuickTagDelegate delegate) {
        return delegate.listener;
    }


    @Override
    public int getType() {
        // The value of the constructor's type, which need not be one of the five types isOfType
        // accepts.
        return this.type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // Returns true only for these five types and false for every other, PHRASE included; a
        // position outside the list throws.
        return items.get(position).getFileType() == VoiceNoteItem.Type.TASK ||
                items.get(position).getFileType() == VoiceNoteItem.Type.DOUBT ||
                items.get(position).getFileType() == VoiceNoteItem.Type.FAVOUR ||
                items.get(position).getFileType() == VoiceNoteItem.Type.UNFAVOUR ||
                items.get(position).getFileType() == VoiceNoteItem.Type.KEYPOINT;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new QuickTagViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_quick_tag, parent, false));
    }

    /**
     * Truncating conversion with strict comparisons: 2,500,000 bytes exceed 1,048,576, so the
     * result is "2M", while exactly 1024 bytes stays "1024B".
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
        QuickTagViewHolder holder = (QuickTagViewHolder) viewHolder;
        // Reset before binding because holders are reused. Without it, a row first bound while
        // dragging would keep its handle, remove button and click listener in other statuses.
        holder.editView.setVisibility(View.GONE);
        holder.dragHandle.setVisibility(View.GONE);
        holder.rootView.setOnClickListener(null);
        holder.removeButton.setVisibility(View.GONE);
        holder.removeButton.setOnClickListener(null);

        // QuickTagKeyListener reads tag_pos on every key event, so the tag is set before any key
        // can reach it.
        holder.editView.setTag(R.id.tag_pos, position);
        holder.editView.setTag(R.id.tag_item, item);
        if (status == VoiceNoteItemAdapter.Status.EDITING) {
            holder.editView.setVisibility(View.VISIBLE);
            // Drops the focus listener from an earlier bind; the new FocusListener is then stored
            // under the same tag so the next bind can find it.
            if (holder.editView.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                holder.editView.setOnFocusChangeListener(null);
            }
            holder.editView.setFocusable(true);
            holder.editView.setFocusableInTouchMode(true);
            FocusListener focusListener = new FocusListener(holder.editView, listener);
            holder.editView.setOnFocusChangeListener(focusListener);
            holder.editView.setTag(R.id.tag_et_focus_watcher, focusListener);//设置ET焦点监控
            // Focus is pulled only when position equals the listener's item count, for example
            // position 5 with a count of 5; with no listener, no focus is requested.
            if (listener != null && listener.getItemCount() == position) {
                holder.editView.setFocusable(true);
                holder.editView.setFocusableInTouchMode(true);
                holder.editView.requestFocus();
                holder.editView.requestFocusFromTouch();
            }

            // ItemClickListener reads this Integer tag as the clicked position.
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new ItemClickListener(QuickTagDelegate.this));
        } else if (status == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {
            holder.dragHandle.setVisibility(View.VISIBLE);
            // DragTouchListener casts this tag back to a ViewHolder on touch down, and
            // RemoveClickListener reads the Integer position set on the remove button.
            holder.dragHandle.setTag(holder);
            holder.dragHandle.setOnTouchListener(new DragTouchListener(QuickTagDelegate.this));
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.removeButton.setTag(position);
            holder.removeButton.setOnClickListener(new RemoveClickListener(QuickTagDelegate.this));
        }

        holder.editView.setOnKeyListener(new QuickTagKeyListener(QuickTagDelegate.this));
        // For items accepted by isOfType exactly one branch matches, so a recycled holder always
        // gets a fresh label and icon.
        if (item.getFileType() == VoiceNoteItem.Type.KEYPOINT) {
            holder.label.setText("此处标记为重点");
            com.bumptech.glide.Glide.with(context).load(R.mipmap.star_icon).into(holder.icon);
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.star_icon));
        }else if(item.getFileType() == VoiceNoteItem.Type.FAVOUR){
            holder.label.setText("此处点赞");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.thumb_up_icon));
        }else if(item.getFileType() == VoiceNoteItem.Type.UNFAVOUR){
            holder.label.setText("此处点踩");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.thumb_down));
        }else if(item.getFileType() == VoiceNoteItem.Type.DOUBT){
            holder.label.setText("此处有疑问");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.question_icon));
        }else if(item.getFileType() == VoiceNoteItem.Type.TASK){
            holder.label.setText("此处有任务");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.task_icon));
        }
        // The white tint is applied after the icon is chosen, so it covers whichever of the five
        // icons was set.
        holder.icon.setColorFilter(context.getResources().getColor(R.color.white));
        holder.editView.setFilters(new InputFilter[]{new QuickRejectFilter(QuickTagDelegate.this)});
    }

    /**
     * An inner class, so each holder keeps a reference to the delegate that created it.
     */
    public class QuickTagViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView label;
        public View dragHandle;
        public View removeButton;
        public EditText editView;
        public ImageView icon;

        public QuickTagViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.root_view);
            this.editView = (EditText) view.findViewById(R.id.edit_mode_et);
            this.icon = (ImageView) view.findViewById(R.id.image_item);
            this.label = (TextView) view.findViewById(R.id.content_tv);
            this.dragHandle = view.findViewById(R.id.drag_btn);
            this.removeButton = view.findViewById(R.id.remove_btn);
        }
    }

}
