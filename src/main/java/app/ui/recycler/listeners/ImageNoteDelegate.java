/*
 * Binds image and canvas note items to RecyclerView rows as a NoteItemBinder. isOfType claims
 * IMAGE and CANVAS items, and createViewHolder inflates the row. bindViewHolder sets visibility
 * and listeners by adapter status, then loads a thumbnail, the size and the name. The listener
 * classes in this package hold the delegate and read its NoteItemListener through the static
 * getCallback each time they fire. In editing mode, an overlay shows the upload state of images
 * that have no remote URL yet.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.listener.FocusListener;
import app.ui.listener.NoteItemListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.io.File;
import java.util.List;

public class ImageNoteDelegate implements NoteItemBinder {

    public VoiceNoteItem.Type type;
    public Context context;
    /**
     * May be null; the listener classes in this package and the focus request check for that
     * before each use.
     */
    public NoteItemListener callback;

    public ImageNoteDelegate(Context context, VoiceNoteItem.Type type, NoteItemListener callback) {
        this.type = type;
        this.context = context;
        this.callback = callback;
    }

    // Gives the listener classes access to the callback.
    public static NoteItemListener getCallback(ImageNoteDelegate owner) {
        return owner.callback;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // position must be valid for items; TITLE and file-like types are claimed by the other
        // delegates instead.
        return items.get(position).getFileType() == VoiceNoteItem.Type.IMAGE || items.get
                (position).getFileType() == VoiceNoteItem.Type.CANVAS;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Uses the same noteitem_image layout as FileNoteDelegate; ImageViewHolder also finds the
        // mask, progress and tip views in it.
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_image,
                parent, false));
    }

    /**
     * Rounds down to the largest unit the size strictly exceeds. For example, 5000 is over 1024
     * but not over 1048576, so it gives 5000 / 1024 = "4K".
     */
    private String formatSize(long length) {
        if (length > 1024 * 1024 * 1024) {
            return (int) (length / (1024 * 1024 * 1024)) + "G";
        } else if (length > 1024 * 1024) {
            return (int) (length / (1024 * 1024)) + "M";
        } else if (length > 1024) {
            return (int) (length / (1024)) + "K";
        } else {
            return (int) (length) + "B";
        }
    }

    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder viewHolder, VoiceNoteItemAdapter.Status status) {
        final VoiceNoteItem item = items.get(position);
        final ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // Recycled holders start with the edit field, drag handle, mask, remove button and checkbox
        // hidden and the remove listener cleared. Each status branch then shows only what it needs.
        holder.editText.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.dragView.setVisibility(View.GONE);
        holder.maskView.setVisibility(View.GONE);
        holder.removeView.setVisibility(View.GONE);
        holder.removeView.setOnClickListener(null);
        // Written in every status; ItemKeyListener reads the position back from tag_pos on each
        // key event.
        holder.editText.setTag(R.id.tag_pos, position);
        holder.editText.setTag(R.id.tag_item, item);
        // Editing: the field is shown, row taps go to ItemClickListener2, and focus changes go to
        // a fresh FocusListener.
        if (status == VoiceNoteItemAdapter.Status.EDITING) {
            holder.editText.setVisibility(View.VISIBLE);
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new ItemClickListener2(this));
            // Drops the focus listener of an earlier bind; the new one is stored under the same
            // tag so the next bind can find it.
            if (holder.editText.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                holder.editText.setOnFocusChangeListener(null);
            }
            holder.editText.setFocusable(true);
            holder.editText.setFocusableInTouchMode(true);
            FocusListener listener = new FocusListener(holder.editText, callback);
            holder.editText.setOnFocusChangeListener(listener);
            holder.editText.setTag(R.id.tag_et_focus_watcher, listener);
            // Focus is requested only for the row whose position equals the callback's item count,
            // for example position 5 when getItemCount returns 5.
            if (callback != null && callback.getItemCount() == position) {
                holder.editText.setFocusable(true);
                holder.editText.setFocusableInTouchMode(true);
                holder.editText.requestFocus();
                holder.editText.requestFocusFromTouch();
            }
            // Upload state overlay while the image has no remote URL yet
            if (item.getStatu() == 0 && item.getFileUrl() == null) {
                // Status 0: the mask shows only the tip text, with progress and error hidden.
                holder.maskView.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.GONE);
            } else if (item.getStatu() == 1 && item.getFileUrl() == null) {
                // Status 1: the mask shows the progress bar, filled to the item's upload percent.
                holder.maskView.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(item.getUploadPercent());
                holder.errorText.setVisibility(View.GONE);
            } else if (item.getStatu() == 2 && item.getFileUrl() == null) {
                // Status 2: the mask shows only the error text.
                holder.maskView.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.VISIBLE);
            } else {
                // Any other status, or any item that already has a remote URL, hides the mask. The
                // tip, progress and error views keep their previous visibility.
                holder.maskView.setVisibility(View.GONE);
            }
        } else if (status == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {
            // Drag editing: the handle's tag is the holder itself, which DragTouchListener2 passes
            // to onStartDrag. Row taps are turned off, and the remove button reports its position
            // through RemoveClickListener2.
            holder.dragView.setVisibility(View.VISIBLE);
            holder.dragView.setTag(holder);
            holder.dragView.setOnTouchListener(new DragTouchListener2(this));
            holder.rootView.setOnClickListener(null);
            holder.removeView.setVisibility(View.VISIBLE);
            holder.removeView.setTag(position);
            holder.removeView.setOnClickListener(new RemoveClickListener2(this));
        } else if (status == VoiceNoteItemAdapter.Status.VIEW) {
            // View mode: a row tap goes to ViewClickListener, which passes the position to
            // onItemRemoved.
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new ViewClickListener(this));
        } else if (status == VoiceNoteItemAdapter.Status.CHOOSE) {
            // Choose mode: a row tap goes to ChooseClickListener. The checkbox shows isPlaying,
            // set on every bind so a recycled holder does not keep an old check.
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new ChooseClickListener(this));
            if (item.isPlaying()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // Set in every status, even where the edit field is hidden.
        holder.editText.setOnKeyListener(new ItemKeyListener(this));

        // With a local file path, the local thumbnail file is preferred. If that file does not
        // exist, the remote URL is loaded with a fixed User-Agent header. An exception here, such
        // as from a null thumbnail path passed to File, is caught and printed, and nothing is
        // loaded on this bind.
        if (item.getLocalFileUrl() != null) {
            try {
                File thumbFile = new File(item.getLocalThumbFileUrl());
                if (thumbFile.exists()) {
                    Glide.with(context).load(thumbFile).into(holder.thumb);
                } else {
                    if (item.getFileUrl() != null) {
                        GlideUrl thumbUrl = new GlideUrl(item.getFileUrl(), new LazyHeaders.Builder
                                ().addHeader("User-Agent", "SampleApp").build());
                        Glide.with(context).load(thumbUrl).into(holder.thumb);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (item.getFileUrl() != null) {
            GlideUrl thumbUrl = new GlideUrl(item.getFileUrl(), new LazyHeaders.Builder().addHeader
                    ("User-Agent", "SampleApp").build());
            Glide.with(context).load(thumbUrl).into(holder.thumb);
        }
        // A size of exactly zero hides the label.
        if (item.getFileSize() != 0) {
            holder.sizeText.setText(formatSize(item.getFileSize()));
            holder.sizeText.setVisibility(View.VISIBLE);
        } else {
            holder.sizeText.setVisibility(View.GONE);
        }
        holder.nameText.setText(item.getFileName());

        // Each bind replaces earlier filters with one new EmptyInputFilter, so nothing typed
        // enters the field.
        holder.editText.setFilters(new InputFilter[]{new EmptyInputFilter(this)});
    }

    /**
     * Holds every view the bind step touches. If an id is absent from the layout, its field stays
     * null and bindViewHolder then throws.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public EditText editText;
        public View dragView;
        public View maskView;
        public ImageView thumb;
        public TextView sizeText;
        public TextView nameText;
        public ProgressBar progressBar;
        public TextView tipText;
        public TextView errorText;
        public View removeView;
        public CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            editText = (EditText) itemView.findViewById(R.id.edit_mode_et);
            thumb = (ImageView) itemView.findViewById(R.id.image_item);
            sizeText = (TextView) itemView.findViewById(R.id.file_size_tv);
            nameText = (TextView) itemView.findViewById(R.id.file_name_tv);
            dragView = itemView.findViewById(R.id.drag_btn);
            maskView = itemView.findViewById(R.id.image_mask);
            progressBar = (ProgressBar) itemView.findViewById(R.id.image_progress);
            tipText = (TextView) itemView.findViewById(R.id.image_tip);
            errorText = (TextView) itemView.findViewById(R.id.image_error_tip);
            removeView = itemView.findViewById(R.id.remove_btn);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
