/*
 * Binds resources to rows that show a check box, an icon, a title and, for folders, an arrow.
 * getView reuses rows through ViewHolder, draws each checked state from the selection listener's
 * isSelected, and attaches check listeners that go through SelectionState, which counts picked
 * resources and folders against the limits. setSelectionListener must be called before the
 * resource limit applies, because it sets that limit from the listener. Clicks on the arrow and
 * icon go to their own listeners, which reach the adapter's context and click listener through the
 * static getters.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.util.StringUtils3;
import app.resource.folder.ResourceCheckListener;
import app.resource.folder.ResourceCheckListener2;
import app.resource.folder.ResourceClickListener2;
import app.resource.folder.SelectorItemClickListener;

/**
 * The resources to pick from: each row a check box (in select mode), the resource's icon and title;
 * folders carry an arrow that opens them. The checks go through the selection listener, which
 * holds the limits of how many resources and folders may be picked.
 */
public class ResourceSelectorAdapter extends ArrayAdapter<Resource> {
    /**
     * Both cataids mark folders and get the folder icon and arrow, but only CATAID_FOLDER counts
     * toward the folder limit.
     */
    public static final String CATAID_FOLDER = "100000017";
    public static final String CATAID_CHANNEL_FOLDER = "100000001";

    public interface SelectionListener {
        boolean isSelected(Resource resource);

        int getSelectLimit();

        void onSelectionChanged(boolean selected, Resource resource);

        int getTabCount(int cataid);

        int getSelectMode();
    }

    public interface SelectionCallback {
        void setChecked(boolean checked);
    }

    public interface OnResourceClickListener {
        void onResourceClick(Resource resource);
    }

    /** The counts of what is picked against the limits: 0 free, 1 resources full, 2 folders full. */
    public class SelectionState {
        public int maxResourceCount = Integer.MAX_VALUE;
        public int maxFolderCount;
        public int folderCount;
        public int selectedCount;

        /**
         * The resource limit is checked first: with maxResourceCount 5 and selectedCount 5 the
         * result is 1 for any kind. For kind 1, a maxFolderCount of 0 means no folder limit; with
         * maxFolderCount 2 and folderCount 2 the result is 2.
         */
        public int getLimitState(int kind) {
            if (selectedCount >= maxResourceCount) {
                return 1;
            }
            if (kind == 1 && maxFolderCount > 0 && folderCount >= maxFolderCount) {
                return 2;
            }
            return 0;
        }

        public void setChecked(boolean checked, Resource resource) {
            // Only the CATAID_FOLDER cataid moves folderCount, so channel folders count as plain
            // resources here. Each check adds one and each uncheck takes one off, so the counts
            // stay right only if every real state change is reported exactly once.
            boolean folder = StringUtils3.isEqual(CATAID_FOLDER, resource.getCataid());
            selectedCount += checked ? 1 : -1;
            if (folder) {
                folderCount += checked ? 1 : -1;
            }
            // The listener hears of the change after both counts have been updated.
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(checked, resource);
            }
        }

        public int getMaxResourceCount() {
            return maxResourceCount;
        }

        public int getMaxFolderCount() {
            return maxFolderCount;
        }
    }

    public static class ViewHolder implements SelectionCallback {
        public CheckBox checkBox;
        public ImageView iconView;
        public TextView titleView;
        public View arrowView;

        @Override
        public void setChecked(boolean checked) {
            // The listener is removed before the state is set, so drawing a recycled row is not
            // reported as a user check; getView then attaches a fresh listener.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
        }
    }

    public final LayoutInflater inflater;
    /**
     * There is one state per adapter, shared by all of its rows.
     */
    public final SelectionState selectionState = new SelectionState();
    public SelectionListener selectionListener;
    public OnResourceClickListener selectListener;
    public boolean selectMode;

    public ResourceSelectorAdapter(Context context, List<Resource> resources) {
        super(context, R.layout.item_resource_selector, resources);
        inflater = LayoutInflater.from(context);
    }

    public static SelectionState getSelectionState(ResourceSelectorAdapter adapter) {
        return adapter.selectionState;
    }

    public static Context getContext(ResourceSelectorAdapter adapter) {
        return adapter.getContext();
    }

    public static OnResourceClickListener getSelectListener(ResourceSelectorAdapter adapter) {
        return adapter.selectListener;
    }

    /** A check over the limit is taken back without telling the listener. */
    public static void rejectCheck(ResourceSelectorAdapter adapter, SelectionCallback callback, Resource resource) {
        // For a ViewHolder, setChecked removes the check listener first, so the reversal reaches
        // neither SelectionState nor the selection listener. Notifying the data set redraws the
        // rows, and that gives them their listeners back.
        callback.setChecked(false);
        adapter.notifyDataSetChanged();
    }

    public static void resetCheckState(ResourceSelectorAdapter adapter, ViewHolder holder, Resource resource) {
        // This is the row form of rejectCheck.
        rejectCheck(adapter, holder, resource);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
        // A limit of 0 or less means no limit and is stored as Integer.MAX_VALUE. Until a listener
        // is set, the limit keeps that same value.
        selectionState.maxResourceCount = listener.getSelectLimit() > 0 ? listener.getSelectLimit() : Integer.MAX_VALUE;
    }

    /** The title of a folder is its name, of an app its name, else the resource's own name. */
    public static String titleOf(Resource resource) {
        // Folder info is checked before app info; any other contents fall back to the resource's
        // cata name.
        Object contents = resource.getContents();
        if (contents instanceof FolderInfo) {
            return ((FolderInfo) contents).getFolderName();
        }
        if (contents instanceof AppInfo) {
            return ((AppInfo) contents).getName();
        }
        return resource.getCataName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is recycled; later calls take the holder from the
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_resource_selector, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_selector);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.arrowView = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Resource resource = getItem(position);
        boolean folder = StringUtils3.isEqual(CATAID_FOLDER, resource.getCataid())
                || StringUtils3.isEqual(CATAID_CHANNEL_FOLDER, resource.getCataid());
        holder.titleView.setText(titleOf(resource));
        holder.iconView.setImageResource(folder ? R.drawable.ic_folder_private : R.drawable.ic_resource_default);
        holder.arrowView.setVisibility(folder ? View.VISIBLE : View.GONE);
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The checked state comes from the listener on every bind, not from the recycled box. With
        // no listener, every row shows as unchecked.
        holder.setChecked(selectionListener != null && selectionListener.isSelected(resource));
        // Folders count against the folder limit as well; other resources only against theirs.
        if (StringUtils3.isEqual(CATAID_FOLDER, resource.getCataid())) {
            holder.checkBox.setOnCheckedChangeListener(new ResourceCheckListener(this, resource, holder));
        } else {
            holder.checkBox.setOnCheckedChangeListener(new ResourceCheckListener2(this, resource, holder));
        }
        // New listeners are attached on each bind, so a recycled row always acts on the resource
        // it currently shows.
        holder.arrowView.setOnClickListener(new SelectorItemClickListener(this, resource));
        holder.iconView.setOnClickListener(new ResourceClickListener2(this, resource));
        return convertView;
    }
}
