/*
 * Lists importable files for one category, each row with an icon, a name and a selection checkbox.
 * Binding picks the icon by category. When an OnImportSelectListener is set, binding also reads
 * each file's selected state from it and attaches an ImportCheckChangeListener, so checkbox
 * changes flow back to that listener. The adapter keeps no selection state of its own; the
 * listener owns it.
 */
package app.dalnetia.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.R;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.StringUtil;
import app.dalnetia.DalneTiaUtils;

public class ImportFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Compared with "music", "video", "document" and "image" to choose the icon; only these four
     * values set the row's name and logo.
     */
    public String category;
    public Context context;
    public List<ImportFileInfo> files;

    public ImportFileAdapter(Context context, List<ImportFileInfo> files, String category) {
        this.context = context;
        this.files = files;
        this.category = category;
    }

    /**
     * Static accessor used by ImportCheckChangeListener to reach the listener when a checkbox
     * changes.
     */
    public static OnImportSelectListener getListener(ImportFileAdapter adapter) {
        return adapter.listener;
    }

    private void bindItem(ImportFileInfo entity, ImportFileViewHolder holder) {
        int imgId = R.drawable.ic_resource_default;
        // Clears the old callback before setChecked below, so restoring a reused row's state does
        // not report a change for the file the row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (StringUtil.isEqual(category, "music")) {
            holder.nameView.setText(entity.getName());
            imgId = R.drawable.ic_audio_file;
            ImageLoader.load(context, "", holder.logoView, imgId);
        } else if (StringUtil.isEqual(category, "video")) {
            holder.nameView.setText(entity.getName());
            imgId = com.fanzhou.R.drawable.ic_video_file;
            ImageLoader.load(context, "", holder.logoView, imgId);
        } else if (StringUtil.isEqual(category, "document")) {
            holder.nameView.setText(entity.getName());
            // Documents take an icon chosen per file by DalneTiaUtils.getIcon, not a fixed
            // drawable.
            imgId = DalneTiaUtils.getIcon(context, entity);
            ImageLoader.load(context, "", holder.logoView, imgId);
        } else if (StringUtil.isEqual(category, "image")) {
            holder.nameView.setText(entity.getName());
            imgId = R.drawable.ic_resource_default;
            // Images show the file itself, loaded from its absolute path at 100 by 100, with the
            // default drawable id passed twice.
            ImageLoader.loadResized(context, entity.getAbsolutePath(), holder.logoView, imgId, imgId,100,100);
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        // Without a listener, the checkbox stays visible, but its checked state is not set and no
        // change callback is attached.
        if (listener != null) {
            boolean selected = listener.isSelected(entity);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(selected);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            holder.checkBox.setOnCheckedChangeListener(new ImportCheckChangeListener(this, entity));

        }

    }

    @Override
    public int getItemCount() {
        // Reads the files list directly, so changes to that list show only after the adapter is
        // notified.
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImportFileInfo entity = files.get(position);
        if (viewHolder instanceof ImportFileViewHolder) {
            bindItem(entity, (ImportFileViewHolder) viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same row layout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.category_documents_item, viewGroup, false);
        return new ImportFileViewHolder(contentView);
    }

    /**
     * Caches the row's logo, name and checkbox lookups, so binding does not repeat findViewById.
     */
    class ImportFileViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView logoView;
        public TextView nameView;
        public CheckBox checkBox;

        public View itemView;

        public ImportFileViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            logoView = itemView.findViewById(R.id.iv_logo);
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_selector);
        }
    }


    public void setListener(OnImportSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called; bindItem checks for null before use.
     */
    public OnImportSelectListener listener;

    /**
     * Contract for whoever owns the selection: onSelectChanged reports a checkbox change, and
     * isSelected supplies the state during binding.
     */
    public interface OnImportSelectListener {

        void onSelectChanged(ImportFileInfo model, boolean isSelected);

        boolean isSelected(ImportFileInfo model);
    }
}
