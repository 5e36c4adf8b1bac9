/*
 * Adapts a caller-owned list of resources into editor rows for a RecyclerView. Each row's type
 * comes from the resource's topsign. Pinned rows get a trailing default icon and their own touch,
 * long-press and check listener classes, and ordinary rows get theirs. Selection state is not kept
 * here: bindCheck asks ResourceListListener.isSelected on every bind, and the check listeners it
 * installs receive this adapter and the row's resource. Taps on a row go to the ItemClickListener
 * with the row's current adapter position.
 */
package app.resource.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.common.listener.ItemClickListener;

/**
 * The rows of the resource list editor: each a check box, the resource's title and a drag handle.
 * Pinned resources (topsign 1) use their own row type, marked as pinned.
 */
public class ItemClickHandler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only a topsign of exactly 1 is pinned; 0, 2 or any other value gives TYPE_NORMAL.
     */
    public static final int TYPE_PINNED = 1;
    public static final int TYPE_NORMAL = 0;

    public interface ResourceListListener {
        void startDrag(RecyclerView.ViewHolder viewHolder);

        void onSelectionChanged(Resource resource, boolean isChecked);

        boolean isSelected(Resource resource);
    }

    /** A pinned row. */
    public static class ItemListener extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView titleView;
        public final View dragView;

        public ItemListener(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dragView = itemView.findViewById(R.id.iv_drag);
        }
    }

    /** An ordinary row. */
    public static class ItemSelectListener extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView titleView;
        public final View dragView;

        public ItemSelectListener(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dragView = itemView.findViewById(R.id.iv_drag);
        }
    }

    public final LayoutInflater inflater;
    /**
     * This is the same list the caller passed, not a copy, so the caller changes it and then
     * notifies this adapter.
     */
    public final List<Resource> resources;
    /**
     * May be null, in which case bindCheck shows every box unchecked.
     */
    public ResourceListListener listener;
    public ItemClickListener itemClickListener;

    public ItemClickHandler(Context context, List<Resource> resources) {
        this.inflater = LayoutInflater.from(context);
        this.resources = resources;
    }

    public static ResourceListListener getListener(ItemClickHandler handler) {
        return handler.listener;
    }

    public void setListener(ResourceListListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return resources.get(position).getTopsign() == 1 ? TYPE_PINNED : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_resource_list_editor, parent, false);
        // Both types inflate the same layout; only the holder class differs, and that class
        // decides which branch of onBindViewHolder runs.
        return viewType == TYPE_PINNED ? new ItemListener(view) : new ItemSelectListener(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Resource resource = resources.get(position);
        CheckBox checkBox;
        if (holder instanceof ItemListener) {
            ItemListener item = (ItemListener) holder;
            checkBox = item.checkBox;
            item.titleView.setText(titleOf(resource));
            item.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_default, 0);
            // Each bind installs fresh listeners tied to this holder, so they act on the row as it
            // is now rather than as it was first bound.
            item.dragView.setOnTouchListener(new ResourceTouchListener(this, item));
            item.itemView.setOnLongClickListener(new ItemLongClickListener(this, item));
            bindCheck(checkBox, resource, true);
        } else {
            ItemSelectListener item = (ItemSelectListener) holder;
            checkBox = item.checkBox;
            item.titleView.setText(titleOf(resource));
            item.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            item.dragView.setOnTouchListener(new ItemTouchListener(this, item));
            item.itemView.setOnLongClickListener(new ItemLongClickListener2(this, item));
            bindCheck(checkBox, resource, false);
        }
        // For both row types, a long press on the check box is handled apart from a long press on
        // the row.
        checkBox.setOnLongClickListener(new ItemLongClickListener3(this));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it stays correct after rows move;
                    // RecyclerView gives NO_POSITION (-1) for a row that has been removed while
                    // its view is still on screen.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    private void bindCheck(CheckBox checkBox, Resource resource, boolean pinned) {
        // The old listener is detached first, so restoring the state of a recycled box doesn't
        // fire a change for the resource that box showed before.
        checkBox.setOnCheckedChangeListener(null);
        // The state is asked for afresh on each bind; with no listener set, every box is
        // unchecked.
        checkBox.setChecked(listener != null && listener.isSelected(resource));
        checkBox.setOnCheckedChangeListener(pinned ? new ResourceCheckListener(this, resource)
                : new CheckedChangeListener(this, resource));
    }

    /**
     * A folder shows its folder name; anything else shows its catalogue name.
     */
    private static String titleOf(Resource resource) {
        Object contents = resource.getContents();
        if (contents instanceof FolderInfo) {
            return ((FolderInfo) contents).getFolderName();
        }
        return resource.getCataName();
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }
}
