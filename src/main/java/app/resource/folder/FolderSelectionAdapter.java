/*
 * Backs a folder-picker list that shows two kinds of rows in one adapter: the base adapter's
 * resources first, then group folders. getView binds each row by its runtime type. Resource rows
 * get a folder icon by share type, an optional next button, a top label and grey text when the
 * selection callback marks them unavailable. Every row gets a click listener that reports to that
 * callback. The callback is optional; without it, rows still render, but no next button appears
 * and clicks are ignored.
 */
package app.resource.folder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import app.resource.ui.ResourceUtils2;
import app.ui2.BaseListAdapter;

/**
 * Lists the resources first and the group folders after them, so positions from items.size()
 * upward index folders.
 */
public class FolderSelectionAdapter extends BaseListAdapter<Resource> {

    /**
     * Only the setter and getter touch this; binding a row never reads it.
     */
    public int selectedPosition;
    /**
     * Optional; every use in this class checks it for null first.
     */
    public FolderSelectionCallback selectionCallback;
    /**
     * Never null after construction, because a null argument is replaced with an empty list.
     */
    public List<GroupFolder> folders;

    /**
     * Creates the adapter with no group folders, so only resources are listed.
     */
    public FolderSelectionAdapter(Context context, List<Resource> list) {
        this(context, list, null);
    }

    public FolderSelectionAdapter(Context context, List<Resource> list, List<GroupFolder> folders) {
        super(context, list);
        if (folders == null) {
            this.folders = new ArrayList<>();
        } else {
            this.folders = folders;
        }
    }

    /**
     * Static accessor so that row click listeners can read the callback at click time.
     */
    public static FolderSelectionCallback getSelectionCallback(FolderSelectionAdapter adapter) {
        return adapter.selectionCallback;
    }

    @Override
    public int getCount() {
        // Example: 3 resources and 2 folders give 5 rows, and positions 3 and 4 are folders.
        return items.size() + folders.size();
    }

    @Override
    public Object getItem(int position) {
        // Example: with 3 resources, position 4 reads folders.get(1).
        if (position < items.size()) {
            return items.get(position);
        }
        // Group folders are listed after the resources
        return folders.get(position - items.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder viewHolder;
        // Rows are recycled. A new view is inflated with its child views cached in a holder stored
        // as the tag; a reused view gets its holder back from the tag. Because of this, every
        // piece of visible state must be set again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.move_folder_item_layout, null);
            viewHolder = new FolderViewHolder();
            viewHolder.iconLayout = convertView.findViewById(com.fanzhou.R.id.icon);
            viewHolder.icon = convertView.findViewById(com.fanzhou.R.id.iv_icon);
            viewHolder.nameView = convertView.findViewById(R.id.tvName);
            viewHolder.nextButton = convertView.findViewById(com.fanzhou.R.id.btnNext);
            viewHolder.topLabel = convertView.findViewById(R.id.tv_top);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FolderViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        // Hidden by default so that a recycled row never keeps a button from an earlier resource;
        // only a resource the callback lets you enter turns it back on.
        viewHolder.nextButton.setVisibility(View.GONE);
        if (item instanceof Resource) {
            Resource resource = (Resource) item;
            bindResourceView(viewHolder, resource);
            if (selectionCallback != null && selectionCallback.canEnterFolder(resource)) {
                viewHolder.nextButton.setVisibility(View.VISIBLE);
                // The next button gets its own listener, separate from the row click listener set
                // below.
                viewHolder.nextButton.setOnClickListener(new ResourceOptionListener(this, item));
            }
            // A top sign of 1 shows the top label; any other value hides it.
            if (resource.getTopsign() == 1) {
                viewHolder.topLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topLabel.setVisibility(View.GONE);
            }
        } else if (item instanceof GroupFolder) {
            GroupFolder folder = (GroupFolder) item;
            // Folder rows never reset the next button's listener; the top label and the resource
            // icon layout are hidden for recycled rows.
            viewHolder.topLabel.setVisibility(View.GONE);
            viewHolder.iconLayout.setVisibility(View.GONE);
            bindFolderView(viewHolder, folder.getId(), folder.getName());
        }
        // A new listener is set on every bind so that a recycled row reports its current position
        // and item, not those from its earlier use.
        convertView.setOnClickListener(new FolderSelectionClickListener(this, position, item));
        return convertView;
    }

    private void bindResourceView(FolderViewHolder viewHolder, Resource resource) {
        // The displayed name and the cfid come from the resource's folder info, not from the
        // resource's own fields.
        FolderInfo folderInfo = ResourceUtils2.getFolderInfo(resource);
        viewHolder.nameView.setText(folderInfo.getFolderName());
        long cfid = folderInfo.getCfid();
        // No icon is shown for the current folder or for cfid 0. Example: if the callback's
        // current folder is 42, a resource whose cfid is 42 hides its icon.
        if ((selectionCallback != null && cfid == selectionCallback.getCurrentFolderId()) || 0 == cfid) {
            viewHolder.iconLayout.setVisibility(View.GONE);
        } else {
            // Share type 0 or 3 picks the shared-folder icon; 2 and every other value pick the
            // private-folder icon.
            int iconId = 0 == folderInfo.getShareType() ? R.drawable.ic_cloud_share_folder :
                    2 == folderInfo.getShareType() ? R.drawable.ic_folder_private : 3 == folderInfo.getShareType() ?
                            R.drawable.ic_cloud_share_folder : R.drawable.ic_folder_private;
            viewHolder.icon.setImageResource(iconId);
            viewHolder.iconLayout.setVisibility(View.VISIBLE);
        }
        // Text colour is set only when a callback exists.
        if (selectionCallback != null) {
            if (selectionCallback.isUnavailable(resource)) {
                viewHolder.nameView.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * Uses the same rule as resource rows (no icon for the current folder or id 0), but here the
     * icon is a left compound drawable on the name, and it is always the private-folder icon.
     */
    private void bindFolderView(FolderViewHolder viewHolder, long id, String name) {
        viewHolder.nameView.setText(name);
        if ((selectionCallback != null && id == selectionCallback.getCurrentFolderId()) || 0 == id) {
            viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder_private, 0, 0, 0);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectionCallback(FolderSelectionCallback selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    public class FolderViewHolder {
        public View iconLayout;
        public ImageView icon;
        public TextView nameView;
        public Button nextButton;
        public TextView topLabel;
    }

    /**
     * Supplied by the host. The adapter asks it for the current folder id and whether a resource
     * can be entered or is unavailable, and reports row clicks through onItemClicked.
     */
    public interface FolderSelectionCallback {
        long getCurrentFolderId();

        boolean canEnterFolder(Resource res);

        boolean isUnavailable(Resource res);

        void onItemClicked(int position, Object item);

        void onOpenFolder(Resource res);
    }
}
