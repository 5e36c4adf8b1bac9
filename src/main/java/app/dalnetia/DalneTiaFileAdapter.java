/*
 * List adapter for cloud files and folders, each shown with a selection checkbox. Whether a row is
 * checked is not stored here: every bind asks the FileSelectListener. A CheckedChangeListener is
 * then attached for that row's file. Files show a formatted size and a thumbnail or type icon.
 * Folders show a folder icon that depends on their resource type. setListener must be called
 * before the list is drawn.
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

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

public class DalneTiaFileAdapter extends BaseAdapter {


    /**
     * The adapter keeps the caller's list as given, so count and items always reflect that list.
     */
    private List<DalneTiaFile1> items;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Selection callback; bindView calls it without a null check.
     */
    private FileSelectListener listener;


    public DalneTiaFileAdapter(Context context, List<DalneTiaFile1> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DalneTiaFile1 item = (DalneTiaFile1) getItem(position);
        ViewHolder holder;
        // Rows are recycled: a new view is inflated only when none is offered, and the ViewHolder
        // kept in the tag saves repeated findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_batch_list_item, null);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_selector);
            holder.icon = convertView.findViewById(R.id.icon_file);
            holder.folderIcon = convertView.findViewById(R.id.icon_folder);
            holder.nameText = convertView.findViewById(com.elnoren.email.R.id.tv_name);
            holder.sizeText = convertView.findViewById(R.id.tv_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, item);
        return convertView;
    }

    static class ViewHolder {
        CheckBox checkBox;
        RoundedImageView icon;
        ImageView folderIcon;
        TextView nameText;
        TextView sizeText;
    }

    private void bindView(ViewHolder holder, final DalneTiaFile1 dalneTiaFile1) {
        holder.nameText.setText(dalneTiaFile1.getName());
        // The old listener is removed first, so setChecked on a recycled row does not fire the
        // listener of the file the row showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Throws NullPointerException if setListener was never called.
        boolean isSelect = listener.isSelected(dalneTiaFile1);
        holder.checkBox.setChecked(isSelect);
        holder.checkBox.setEnabled(true);
        holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, dalneTiaFile1));
        if (dalneTiaFile1.isIsfile()) {
            //不是文件夹
            holder.folderIcon.setVisibility(View.GONE);
            // The size starts hidden, so a failed format leaves no stale size from a recycled row.
            holder.sizeText.setVisibility(View.GONE);
            String size = null;
            double fileSize = 0;
            try {
                // A size that will not parse falls back to 0 and is formatted as that.
                fileSize = Double.parseDouble(dalneTiaFile1.getSize());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                size = FileSizeFormat.format(fileSize);
                // A blank formatted size keeps the size label hidden.
                if (!StringUtils3.isBlank(size)) {
                    holder.sizeText.setText(size);
                    holder.sizeText.setVisibility(View.VISIBLE);
                } else {
                    holder.sizeText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The type icon serves as both the placeholder and the error image for the thumbnail
            // load.
            int iconResId = DalneTiaUtils.getIconResId(context, dalneTiaFile1);
            String thumbnailUrl = "";
            String thumbnail = dalneTiaFile1.getThumbnail();
            // Only images and videos with a non-blank thumbnail get a URL, built with the fixed
            // arguments 100, 100 and 50; all other files pass an empty URL.
            if (DalneTiaUtils.isImage(dalneTiaFile1) || DalneTiaUtils.isVideo(dalneTiaFile1)) {
                if (!StringUtils3.isBlank(thumbnail)) {
                    thumbnailUrl = DalneTiaUtils.buildThumbnailUrl(thumbnail, 100, 100, 50);
                }
            }
            ImageLoader.load(context, thumbnailUrl, holder.icon, iconResId, iconResId);
            holder.icon.setVisibility(View.VISIBLE);

        } else {
            holder.folderIcon.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            // Only the shared read-write folder type gets the shared icon; every other folder
            // type, including a null type, gets the private folder icon.
            if (StringUtils3.equals(DalneTiaFile1.FOLDER_TYPE.RES_TYPE_YUNPAN_SHARED_RWFOLDER.name(), dalneTiaFile1.getRestype()))
                holder.folderIcon.setImageResource(R.drawable.ic_cloud_share_folder);
            else
                holder.folderIcon.setImageResource(R.drawable.ic_folder_private);
            holder.sizeText.setVisibility(View.GONE);
        }
    }


    /**
     * Package-private accessor that gives classes in this package the current selection callback.
     */
    FileSelectListener getListener() {
        return listener;
    }

    public void setListener(FileSelectListener listener) {
        this.listener = listener;
    }


    /**
     * isSelected sets the checkbox state at bind time; onSelectionChanged receives the new checked
     * state with its file.
     */
    public interface FileSelectListener {

        boolean isSelected(DalneTiaFile1 item);


        void onSelectionChanged(boolean isChecked, DalneTiaFile1 file);
    }
}
