/*
 * Binds the file-note row, which shows a thumbnail, a name, a size and an EditText, and
 * reconfigures it for the adapter status on each bind. EDITING shows the text field with a fresh
 * FocusListener and an upload-state mask. DRAGING_EDITING shows the drag and remove buttons. VIEW
 * and CHOOSE attach different root click listeners, and CHOOSE also shows a checkbox. Helper
 * listeners get the NoteItemListener through the static getListener and read positions and holders
 * back from view tags set here.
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

import com.bumptech.glide.Glide;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import app.ui.listener.FocusListener;
import app.ui.listener.NoteItemListener;

import java.io.File;
import java.util.List;

public class ImageNoteItemType implements NoteItemBinder {
    public VoiceNoteItem.Type type;
    public Context context;
    public NoteItemListener listener;

    public ImageNoteItemType(Context context, VoiceNoteItem.Type type, NoteItemListener listener) {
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
        // Claims items whose file type is VIDEO.
        return items.get(position).getFileType() == VoiceNoteItem.Type.VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_image, parent, false));
    }

    /**
     * 设置点击事件,和输入事件
     */
    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder holder, VoiceNoteItemAdapter.Status currentState) {
        VoiceNoteItem item = items.get(position);
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // Recycled holders keep their old state, so optional views are hidden before the status
        // branch reveals what it needs.
        viewHolder.editText.setVisibility(View.GONE);
        viewHolder.dragButton.setVisibility(View.GONE);
        viewHolder.imageMask.setVisibility(View.GONE);
        viewHolder.removeButton.setVisibility(View.GONE);
        viewHolder.checkBox.setVisibility(View.GONE);
        // The position and item tags let the key listener and other listeners read the row back.
        viewHolder.editText.setTag(R.id.tag_pos, position);//通过id设置tag
        viewHolder.editText.setTag(R.id.tag_item, item);
        if (currentState == VoiceNoteItemAdapter.Status.EDITING) {
            viewHolder.editText.setVisibility(View.VISIBLE);
            // The root tag holds the position for the click listener.
            viewHolder.rootView.setTag(position);
            viewHolder.rootView.setOnClickListener(new ItemSelectClickListener(this));
            //unbind tag_et_focus_watcher focuschangelistener
            if (viewHolder.editText.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                // Removes the focus listener from a previous bind before a new one is attached and
                // stored in a tag for the next bind to find.
                viewHolder.editText.setOnFocusChangeListener(null);
            }
            viewHolder.editText.setFocusable(true);
            viewHolder.editText.setFocusableInTouchMode(true);

            //bind focus change listener
            FocusListener focusListener = new FocusListener(viewHolder.editText, listener);
            viewHolder.editText.setOnFocusChangeListener(focusListener);
            viewHolder.editText.setTag(R.id.tag_et_focus_watcher, focusListener);

            //request focus
            if (listener != null && listener.getItemCount() == position) {
                viewHolder.editText.setFocusable(true);
                viewHolder.editText.setFocusableInTouchMode(true);
                viewHolder.editText.requestFocus();
                viewHolder.editText.requestFocusFromTouch();
            }

            // With no file URL, the mask shows tip text for status 0, upload progress for status 1
            // and an error tip for status 2. With a URL, or any other status, the mask stays
            // hidden.
            if (item.getStatu() == 0 && item.getFileUrl() == null) {
                viewHolder.imageMask.setVisibility(View.VISIBLE);
                viewHolder.tipText.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.errorTipText.setVisibility(View.GONE);
            } else if (item.getStatu() == 1 && item.getFileUrl() == null) {
                viewHolder.imageMask.setVisibility(View.VISIBLE);
                viewHolder.tipText.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                // The progress bar takes the item's upload percent directly.
                viewHolder.progressBar.setProgress(item.getUploadPercent());
                viewHolder.errorTipText.setVisibility(View.GONE);
            } else if (item.getStatu() == 2 && item.getFileUrl() == null) {
                viewHolder.imageMask.setVisibility(View.VISIBLE);
                viewHolder.tipText.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.errorTipText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageMask.setVisibility(View.GONE);
            }

        } else if (currentState == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {
            //show draganddelete button
            viewHolder.dragButton.setVisibility(View.VISIBLE);
            // The drag listener casts this tag back to the holder, and the remove listener unboxes
            // the position tag below.
            viewHolder.dragButton.setTag(viewHolder);
            viewHolder.dragButton.setOnTouchListener(new DragStartTouchListener(this));
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            viewHolder.removeButton.setTag(position);
            viewHolder.removeButton.setOnClickListener(new ItemRemoveClickListener(this));
            // Clears any root click handler left by an EDITING, VIEW or CHOOSE bind.
            viewHolder.rootView.setOnClickListener(null);
        } else if (currentState == VoiceNoteItemAdapter.Status.VIEW) {
            viewHolder.rootView.setTag(position);
            viewHolder.rootView.setOnClickListener(new ItemPrimaryClickListener(this));
        } else if (currentState == VoiceNoteItemAdapter.Status.CHOOSE) {
            viewHolder.rootView.setTag(position);
            viewHolder.rootView.setOnClickListener(new ItemSecondaryClickListener(this));
            // The checked state is set both ways because a recycled holder keeps its last check.
            if (item.isPlaying()) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }


        // Set in every status, not just editing.
        viewHolder.editText.setOnKeyListener(new ImageKeyListener(this));

        // A thumbnail file that exists is loaded, while a missing file or a null path falls back
        // to the cloud_video drawable.
        if (item.getLocalThumbFileUrl() != null) {
            try {
                File file = new File(item.getLocalThumbFileUrl());
                if (file.exists()) {
                    Glide.with(context).load(file).into(viewHolder.thumbnail);
                } else {
                    Glide.with(context).load(R.drawable.cloud_video).into(viewHolder.thumbnail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Glide.with(context).load(R.drawable.cloud_video).into(viewHolder.thumbnail);
        }
        // A size of -1 shows a dash instead of a formatted value.
        viewHolder.fileSizeText.setText(item.getFileSize() == -1 ? "-" : formatFileSize(item.getFileSize()));
        viewHolder.fileNameText.setText(item.getFileName());
        viewHolder.editText.setFilters(new InputFilter[]{new ImageInputFilter(this)});
    }


    /**
     * Scales a byte count to the largest unit it strictly exceeds and truncates the result. For
     * example, 1536 gives 1536/1024 = 1, so 1K, and 5000000 exceeds 1048576 and gives 4M. Exactly
     * 1024 is not over 1024, so it prints 1024B. Negative values fall through to B, so -5 prints
     * -5B.
     */
    private String formatFileSize(long size) {
        return size > (1024 * 1024 * 1024) ? (int) (size / (1024 * 1024 * 1024)) + "G"
                : (size > (1024 * 1024) ? (int) (size / (1024 * 1024)) + "M"
                : (size > 1024 ? (int) (size / 1024) + "K" : (int) (size) + "B"));
    }

    /**
     * Static accessor the helper listeners use to reach the shared NoteItemListener.
     */
    public static NoteItemListener getListener(ImageNoteItemType instance) {
        return instance.listener;
    }

    /**
     * An inner class, so holders are created through an instance. Its views are looked up once in
     * the constructor and reused across binds.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public EditText editText;
        public ImageView thumbnail;
        public TextView fileSizeText;
        public TextView fileNameText;
        public View dragButton;
        public View removeButton;
        public View imageMask;
        public ProgressBar progressBar;
        public TextView tipText;
        public TextView errorTipText;
        public CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            editText = (EditText) itemView.findViewById(R.id.edit_mode_et);
            thumbnail = (ImageView) itemView.findViewById(R.id.image_item);
            fileSizeText = (TextView) itemView.findViewById(R.id.file_size_tv);
            fileNameText = (TextView) itemView.findViewById(R.id.file_name_tv);
            dragButton = itemView.findViewById(R.id.drag_btn);
            imageMask = itemView.findViewById(R.id.image_mask);
            progressBar = (ProgressBar) itemView.findViewById(R.id.image_progress);
            tipText = (TextView) itemView.findViewById(R.id.image_tip);
            errorTipText = (TextView) itemView.findViewById(R.id.image_error_tip);
            removeButton = itemView.findViewById(R.id.remove_btn);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

    }

}
