/*
 * Backs a list of local files and folders for selection. Each row shows the file's name.
 * Directories get a folder icon and an arrow; files get their type icon and a checkbox. Selection
 * state is asked from the FileSelectListener on every bind, and every user toggle goes back to it
 * through FileCheckChangeListener. getView calls that listener without a null check, so it must be
 * set with setSelectListener before the list is first drawn.
 */
package app.dalnetia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.cover.ResourceUtil;
import app.common.util.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileSelectAdapter extends BaseAdapter {
    /**
     * Two fixed decimals with digit grouping. For example, 1536 bytes pass through formatSize as
     * 1.5 and come out as 1.50K.
     */
    public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("#,##0.00");
    public List<ImportFileInfo> items;
    public Set<ImportFileInfo> selectedItems;
    public LayoutInflater inflater;
    public Context context;
    public FileSelectListener selectListener;

    public FileSelectAdapter(Context context, List<ImportFileInfo> items) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so later changes to it appear at the
        // next redraw after notifyDataSetChanged.
        this.items = (items);
        inflater = LayoutInflater.from(context);
        selectedItems = new HashSet<>();
    }

    /**
     * Static accessor through which FileCheckChangeListener reads the listener that is current at
     * toggle time.
     */
    public static FileSelectListener getSelectListener(FileSelectAdapter adapter) {
        return adapter.selectListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FileItemViewHolder holder;
        // A new row is inflated and its child views looked up once. A recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            holder = new FileItemViewHolder();
            view = inflater.inflate(R.layout.sd_card_file_item, null);
            holder.icon = view.findViewById(R.id.icon_file);
            holder.folderIcon = view.findViewById(R.id.folder_icon);
            holder.nameView = view.findViewById(com.elnoren.email.R.id.tv_name);
            holder.arrowView = view.findViewById(R.id.tv_right_arrow);
            holder.checkBox = view.findViewById(R.id.cb_selector);
            view.setTag(holder);
        } else {
            holder = (FileItemViewHolder) view.getTag();
        }
        ImportFileInfo fileInfo = items.get(position);
        holder.nameView.setText(fileInfo.getName());
        // The old listener is removed before the state is restored. Otherwise setChecked on a
        // recycled row would fire the previous row's listener and report a change for the wrong
        // file.
        holder.checkBox.setOnCheckedChangeListener(null);
        // 处理选中
        holder.checkBox.setChecked(selectListener.isSelected(fileInfo));
        holder.checkBox.setEnabled(true);
        holder.checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(com.fanzhou.R.drawable.checkbox_group_member, 0, 0, 0);
        // The new listener is attached only after the state is set, so the programmatic setChecked
        // above is not reported as a user toggle.
        holder.checkBox.setOnCheckedChangeListener(new FileCheckChangeListener(this, fileInfo));
        // Directories hide the checkbox and show an arrow, so only plain files can be ticked in
        // this list.
        if (fileInfo.isDirectory()) {
            holder.icon.setVisibility(View.GONE);
            holder.folderIcon.setVisibility(View.VISIBLE);
            holder.folderIcon.setImageResource(R.drawable.ic_folder_private);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.folderIcon.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            int icon = DalneTiaUtils.getIcon(context, fileInfo);
            // Picture files are loaded from their own path at 100 by 100 into the icon view; any
            // other type shows its static icon resource.
            if (icon == ResourceUtil.getResId(context, "ic_picture_file")) {
                ImageLoader.loadImage(context, fileInfo.getAbsolutePath(), holder.icon, icon, icon, 100, 100);
            } else {
                holder.icon.setImageResource(icon);
            }
            holder.arrowView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class FileItemViewHolder {
        public RoundedImageView icon;
        public ImageView folderIcon;
        public TextView nameView;
        public TextView arrowView;
        public CheckBox checkBox;
    }

    /**
     * Divides by 1024 until the value drops below 1024 or the unit reaches T. For example,
     * 5,000,000 becomes 4882.81 and then 4.768, so the output is 4.77M. Larger sizes stay in T.
     */
    private String formatSize(long size) {
        final String[] sizeTypes = new String[]{"B", "K", "M", "G", "T"};
        float fSize = size;
        int index = 0;
        while (index < sizeTypes.length - 1) {
            if (fSize >= 1024) {
                fSize = fSize / 1024;
                index += 1;
            } else {
                break;
            }
        }
        return SIZE_FORMAT.format(fSize) + sizeTypes[index];
    }

    public void setSelectListener(FileSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * isSelected is called on every bind and onSelectChanged on every user toggle, so whatever
     * holds the selection must implement both consistently.
     */
    public interface FileSelectListener {
        boolean isSelected(ImportFileInfo fileInfo);
        void onSelectChanged(boolean checked, ImportFileInfo fileInfo);
    }
}
