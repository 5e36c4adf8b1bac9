package app.dalnetia.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.dalnetia.DalneTiaUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cloud-disk list: folders and files, with a check box in select mode, the search
 * keyword marked in the name and, for search results, the folder a file lies in.
 */
public class CloudFileAdapter2 extends RecyclerView.Adapter<CloudFileAdapter2.ViewHolder> {

    public interface ItemActionListener {
        boolean isChecked(DalneTiaFile1 file);

        void onItemOpen(DalneTiaFile1 file);

        void onItemMenu(DalneTiaFile1 file);

        void onCheckChanged(boolean isChecked, DalneTiaFile1 file);
    }

    public final Context context;
    public final List<DalneTiaFile1> files;
    public ItemActionListener listener;
    /**
     * 0 browses, any other value shows the check boxes.
     */
    public int selectMode;
    /**
     * Suffixes that may be picked; empty means every file.
     */
    public List<String> suffixFilter = new ArrayList<>();
    /**
     * 1 disables picking folders.
     */
    public int viewMode;
    public DalneTiaFile1 parentFolder;
    public int comeFrom;
    public String keyword;

    public CloudFileAdapter2(Context context, List<DalneTiaFile1> files) {
        this.context = context;
        this.files = files;
    }

    public static ItemActionListener getListener(CloudFileAdapter2 adapter) {
        return adapter.listener;
    }

    public ItemActionListener getListener() {
        return listener;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setSuffixFilter(List<String> suffixFilter) {
        this.suffixFilter = suffixFilter == null ? new ArrayList<String>() : suffixFilter;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setParentFolder(DalneTiaFile1 parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_file2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DalneTiaFile1 file = files.get(position);
        holder.nameView.setText(markKeyword(file.getName()));
        holder.iconView.setImageResource(file.isIsfile() ? R.drawable.cloud_default : R.drawable.folder);
        if (file.isIsfile()) {
            holder.infoView.setText(joinInfo(file.getSize(), file.getUploadDate()));
        } else {
            holder.infoView.setText(file.getUploadDate());
        }
        // Search results name the folder they lie in; tapping it opens that folder.
        if (comeFrom == CloudFragment.COME_FROM_SEARCH && !TextUtils.isEmpty(keyword)
                && file.getParentFolder() != null) {
            holder.folderView.setVisibility(View.VISIBLE);
            holder.folderView.setText(file.getParentFolder().getName());
            holder.folderView.setOnClickListener(new FolderOpenListener(this, file));
        } else {
            holder.folderView.setVisibility(View.GONE);
            holder.folderView.setOnClickListener(null);
        }
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectMode != 0 && isSelectable(file)) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(listener != null && listener.isChecked(file));
            if (file.isIsfile()) {
                holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, file));
            } else {
                holder.checkBox.setOnCheckedChangeListener(new FileCheckedListener(this, file));
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.itemView.setOnLongClickListener(file.isIsfile()
                ? new FileLongClickListener3(this, file) : new FileLongPressListener(this, file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public DalneTiaFile1 getItem(int position) {
        return files.get(position);
    }

    private boolean isSelectable(DalneTiaFile1 file) {
        if (!file.isIsfile()) {
            return viewMode != 1;
        }
        if (suffixFilter.isEmpty()) {
            return true;
        }
        return suffixFilter.contains(DalneTiaUtils.suffix(file));
    }

    private CharSequence markKeyword(String name) {
        if (name == null || TextUtils.isEmpty(keyword)) {
            return name;
        }
        int start = name.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(0xFF0099FF), start, start + keyword.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private static String joinInfo(String size, String date) {
        if (TextUtils.isEmpty(size)) {
            return date;
        }
        if (TextUtils.isEmpty(date)) {
            return size;
        }
        return size + "  " + date;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView infoView;
        public final TextView folderView;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cloud_file_check);
            iconView = (ImageView) itemView.findViewById(R.id.cloud_file_icon);
            nameView = (TextView) itemView.findViewById(R.id.cloud_file_name);
            infoView = (TextView) itemView.findViewById(R.id.cloud_file_info);
            folderView = (TextView) itemView.findViewById(R.id.cloud_file_folder);
        }
    }
}
