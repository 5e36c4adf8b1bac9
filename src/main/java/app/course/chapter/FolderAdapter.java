/*
 * Lists resources as rows for picking a move target. Each row converts its Resource with
 * ResourceUtils2.toFolderInfo: a folder shows its folder name and an enter arrow whose click goes
 * to a FolderClickListener built with this adapter and the FolderInfo, while any other resource
 * shows only its data name. The callback set with setFolderListener is read back through the
 * static getFolderListener.
 */
package app.course.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resource.ui.ResourceUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * Rows of the course data folders to move into: each row shows the item's name, and its arrow
 * opens the folder.
 */
public class FolderAdapter extends BaseAdapter {
    public Context context;
    public List<Resource> resources;
    public FolderCallback folderListener;

    public FolderAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    public static FolderCallback getFolderListener(FolderAdapter adapter) {
        return adapter.folderListener;
    }

    public void setFolderListener(FolderCallback folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: only a missing view is inflated, and the lookups below run on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_move_folder, parent, false);
        }
        Resource resource = resources.get(position);
        FolderInfo folder = ResourceUtils2.toFolderInfo(resource);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_folder_name);
        View enterView = convertView.findViewById(R.id.iv_folder_enter);
        nameView.setText(folder != null ? folder.getFolderName() : resource.getDataName());
        // Visibility is set in both branches so a recycled row that held a folder does not show
        // its arrow for a plain resource.
        if (folder != null) {
            enterView.setVisibility(View.VISIBLE);
            enterView.setOnClickListener(new FolderClickListener(this, folder));
        } else {
            enterView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface FolderCallback {
        boolean onFolderClick(FolderInfo info);

        boolean onFolderLongClick(FolderInfo info);

        void onFolderChanged(FolderInfo info);
    }
}
