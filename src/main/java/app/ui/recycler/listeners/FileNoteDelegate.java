/*
 * Binds rows in a RecyclerView for file-like note items: documents, voice notes, subjects, test
 * libraries, notes, books and other files. These rows use the same layout as image rows. isOfType
 * picks the items, createViewHolder builds a FileViewHolder, and bindViewHolder sets it up by
 * adapter status, deciding which controls show and which listener object gets each tap, touch or
 * key. Those listeners receive this delegate and reach the shared NoteItemListener through
 * getCallback. The icon comes from the item type, or else from the file extension, and the byte
 * count is shown in a short G/M/K/B form.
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
import android.widget.TextView;

import app.ui.listener.FocusListener;
import app.ui.listener.NoteItemListener;
import com.bumptech.glide.Glide;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public class FileNoteDelegate implements NoteItemBinder {

    /**
     * Only getType reports this value; isOfType tests a fixed set of item types instead.
     */
    public VoiceNoteItem.Type type;
    public Context context;
    /**
     * May be null; the focus request in bindViewHolder checks for that before calling it.
     */
    public NoteItemListener callback;

    public FileNoteDelegate(Context context, VoiceNoteItem.Type type, NoteItemListener callback) {
        this.type = type;
        this.context = context;
        this.callback = callback;
    }

    // Gives the listener classes access to the callback.
    public static NoteItemListener getCallback(FileNoteDelegate owner) {
        return owner.callback;
    }

    @Override
    public int getType() {
        // Reports the configured type's numeric value, whatever items are bound.
        return type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // position must be valid for items, or get throws; getFileType is read again for each
        // comparison until one matches.
        return items.get(position).getFileType() == VoiceNoteItem.Type.DOCUMENT
                || items.get(position).getFileType() == VoiceNoteItem.Type.OTHER
                || items.get(position).getFileType() == VoiceNoteItem.Type.VOICE
                || items.get(position).getFileType() == VoiceNoteItem.Type.SUBJECT
                || items.get(position).getFileType() == VoiceNoteItem.Type.TEST_LIBRARY
                || items.get(position).getFileType() == VoiceNoteItem.Type.ELNOREN_NOTE
                || items.get(position).getFileType() == VoiceNoteItem.Type.NEW_NOTE
                || items.get(position).getFileType() == VoiceNoteItem.Type.ELNOREN_BOOKS;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // FileViewHolder looks up the same view ids as the image holder but does not touch the
        // mask, progress and tip views.
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.noteitem_image, parent, false));
    }

    /**
     * Integer division rounds down, and each test is strictly greater-than, so an exact boundary
     * stays in the lower unit. For example, 1536 gives "1K", while 1048576 is not over 1024 * 1024
     * and gives 1048576 / 1024 = "1024K".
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
        // Holders are recycled, so the edit field, drag handle, remove button and checkbox are
        // hidden and the remove listener cleared first. Otherwise a row could keep controls from its previous
        // status.
        final VoiceNoteItem item = items.get(position);
        final FileViewHolder holder = (FileViewHolder) viewHolder;
        holder.editText.setVisibility(View.GONE);
        holder.dragView.setVisibility(View.GONE);
        holder.removeView.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.removeView.setOnClickListener(null);
        // Written before the status branches, so these tags are present whichever status applies.
        holder.editText.setTag(R.id.tag_pos, position);
        holder.editText.setTag(R.id.tag_item, item);
        // Editing: the edit field is shown, and a row tap is reported with the position held in
        // rootView's tag.
        if (status == VoiceNoteItemAdapter.Status.EDITING) {
            holder.editText.setVisibility(View.VISIBLE);
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new ImageItemClickListener(this));
            // Drops the focus listener left by an earlier bind; the new one is then stored under
            // the same tag so the next bind can find it.
            if (holder.editText.getTag(R.id.tag_et_focus_watcher) instanceof FocusListener) {
                holder.editText.setOnFocusChangeListener(null);
            }
            holder.editText.setFocusable(true);
            holder.editText.setFocusableInTouchMode(true);
            FocusListener listener = new FocusListener(holder.editText, callback);
            holder.editText.setOnFocusChangeListener(listener);
            holder.editText.setTag(R.id.tag_et_focus_watcher, listener);
            // Only the row whose position equals the callback's item count asks for focus. For
            // example, a count of 4 focuses the row at position 4.
            if (callback != null && callback.getItemCount() == position) {
                holder.editText.setFocusable(true);
                holder.editText.setFocusableInTouchMode(true);
                holder.editText.requestFocus();
                holder.editText.requestFocusFromTouch();
            }
        } else if (status == VoiceNoteItemAdapter.Status.DRAGING_EDITING) {
            holder.dragView.setVisibility(View.VISIBLE);
            holder.dragView.setTag(holder);
            holder.dragView.setOnTouchListener(new ImageDragTouchListener(this));
            holder.rootView.setOnClickListener(null);
            holder.removeView.setVisibility(View.VISIBLE);
            holder.removeView.setTag(position);
            holder.removeView.setOnClickListener(new ImageRemoveClickListener(this));
        } else if (status == VoiceNoteItemAdapter.Status.VIEW) {
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new ImageEditClickListener(this));
        } else if (status == VoiceNoteItemAdapter.Status.CHOOSE) {
            holder.rootView.setTag(position);
            holder.rootView.setOnClickListener(new ImageRetryClickListener(this));
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // Attached in every status, including VIEW and CHOOSE, where the edit field stays hidden.
        holder.editText.setOnKeyListener(new ImageKeyListener2(this));

        int resId = getIconResource(item.getFileName(), item.getSuffix(), item.getFileType());
        Glide.with(context).load(resId).into(holder.thumb);

        // Zero or negative sizes hide the size label.
        if (item.getFileSize() > 0) {
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(formatSize(item.getFileSize()));
        } else {
            holder.sizeText.setVisibility(View.GONE);
        }
        holder.nameText.setText(item.getFileName());
        // Each bind replaces any earlier filters on the field with one new filter.
        holder.editText.setFilters(new InputFilter[]{
                new ImageBlockFilter(this)
        });
    }

    /**
     * Looks up the row's views once, when the holder is created. As a non-static inner class, each
     * holder keeps a reference to its delegate.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public EditText editText;
        public View dragView;
        public ImageView thumb;
        public TextView sizeText;
        public TextView nameText;
        public View removeView;
        public CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            editText = (EditText) itemView.findViewById(R.id.edit_mode_et);
            thumb = (ImageView) itemView.findViewById(R.id.image_item);
            sizeText = (TextView) itemView.findViewById(R.id.file_size_tv);
            nameText = (TextView) itemView.findViewById(R.id.file_name_tv);
            dragView = itemView.findViewById(R.id.drag_btn);
            removeView = itemView.findViewById(R.id.remove_btn);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * The type decides the icon first for voice, video, folder and the note, test library, subject
     * and book types; any other type falls back to the extension. A non-null suffix wins over the
     * name, and a name is split at its last dot, so "report.final.PDF" gives "pdf" and the PDF
     * icon. With no suffix and no dot the extension is "null", which matches nothing and yields
     * the default icon. name must be non-null when suffix is null.
     */
    private int getIconResource(String name, String suffix, VoiceNoteItem.Type type) {
        String extension;
        if (type == VoiceNoteItem.Type.VOICE) {
            return R.drawable.cloud_audio;
        } else if (type == VoiceNoteItem.Type.VIDEO) {
            return R.drawable.cloud_video;
        } else if (type == VoiceNoteItem.Type.FOLDER) {
            return R.drawable.folder;
        } else if (type == VoiceNoteItem.Type.ELNOREN_NOTE) {//笔记
            return R.drawable.cxbj_icon;
        } else if (type == VoiceNoteItem.Type.NEW_NOTE) {//新笔记
            return R.drawable.lbbj_icon;
        } else if (type == VoiceNoteItem.Type.TEST_LIBRARY) {//测试库
            return R.drawable.tklj_icon;
        } else if (type == VoiceNoteItem.Type.SUBJECT) {//专题
            return R.drawable.cx_zt;
        } else if (type == VoiceNoteItem.Type.ELNOREN_BOOKS) {//图书
            return R.drawable.cx_ts;
        }

        if (suffix != null) {
            extension = suffix.toLowerCase();
        } else if (name.contains(".")) {
            extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        } else {
            extension = "null";
        }
        if ("doc".equals(extension) || "docx".equals(extension)) {
            return R.drawable.cloud_word;
        } else if ("txt".equals(extension)) {
            return R.drawable.cloud_txt;
        } else if ("pdf".equals(extension)) {
            return R.drawable.cloud_pdf;
        } else if ("xls".equals(extension) || "xlsx".equals(extension)) {
            return R.drawable.cloud_excel;
        } else if ("ppt".equals(extension) || "pptx".equals(extension)) {
            return R.drawable.cloud_ppt;
        } else if ("jpg".equals(extension) || "bmp".equals(extension) || "gif".equals(extension)
                || "jpeg".equals(extension) || "png".equals(extension)) {
            return R.drawable.cloud_picture;
        } else if ("mp3".equals(extension) || "amr".equals(extension) || "m4a".equals(extension)) {
            return R.drawable.cloud_audio;
        } else if ("mp4".equals(extension) || "rmvb".equals(extension) || "avi".equals(extension)
                || "mov".equals(extension)) {
            return R.drawable.cloud_video;
        } else if ("zip".equals(extension) || "rar".equals(extension) || "7z".equals(extension)) {
            return R.drawable.cloud_rar;
        } else {
            return R.drawable.cloud_default;
        }
    }
}
