/*
 * Binds each Resource in the shared list to one item_group_resource_row row and decides, per row,
 * which controls show and which host callback gets each tap. The seven optional listener fields
 * act as modes: for each control the first non-null one in a fixed priority order wins, so a host
 * normally sets only the listeners its page needs. Row taps go out through helper listener objects
 * that receive this adapter and the row's Resource, and the static getters expose the listener
 * fields by adapter. The list is held by reference, so callers change it and then notify the
 * adapter.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.group.listener2.GroupResourceClickListener;
import app.group.listener2.GroupResourceDeleteClickListener;
import app.group.listener2.ResourceCheckListener;
import app.group.listener2.ResourceCheckedListener;
import app.group.listener2.ResourceClickListener;
import app.group.listener2.ResourceClickListener2;
import app.group.listener2.ResourceClickListener3;
import app.group.listener2.ResourceClickListener6;
import app.group.listener2.ResourceDeleteClickListener;

/**
 * 小组资料列表的适配器：每行显示一个资料（文件夹或资料），点击、勾选、编辑和删除交给宿主设置的监听器。
 */
public class GroupResourceAdapter extends RecyclerView.Adapter<GroupResourceAdapter.ResourceHolder> {

    /** 文件夹资料的类型 id。 */
    public static final String CATA_FOLDER = "100000017";

    /**
     * 资料行的基本操作。
     */
    public interface Listener {
        void onResourceClick(Resource resource);

        void deleteResource(Resource resource);

        void setResourceChecked(boolean checked, Resource resource);
    }

    /**
     * 编辑模式下的条目操作。
     */
    public interface ItemListener {
        void onItemDelete(Resource resource);

        void onItemEdit(Resource resource);

        void onItemOpen(Resource resource);

        /**
         * Asked on every bind; true makes the edit text visible for that row, and no other check
         * is asked.
         */
        boolean isItemEditable(Resource resource);

        boolean canMoveItem(Resource resource);
    }

    /**
     * 选择模式：哪些资料被选中。
     */
    public interface SelectionListener {
        /**
         * Read on each bind to set the checkbox state; a set SelectionListener also forces the
         * checkbox visible.
         */
        boolean isSelected(Resource resource);

        void onSelectionChanged(boolean selected, Resource resource);
    }

    /**
     * 小组资料页的操作与权限。
     */
    public interface ResourceActionListener {
        void onEditClick(Resource resource);

        boolean canAddResource(Resource resource);

        void onRemoveClick(Resource resource);

        void onResourceClick(Resource resource);

        /**
         * Asked only when neither an OperateListener nor a Listener is set, because either of
         * those already makes delete visible.
         */
        boolean canDeleteResource(Resource resource);

        /**
         * Asked only when there is no ItemListener or it reported the row as not editable.
         */
        boolean canModifyFolder(Resource resource);
    }

    /**
     * 收藏类资料的操作。
     */
    public interface ResourceCallback {
        /**
         * Asked only when none of the earlier delete sources has already made delete visible.
         */
        boolean canDelete(Resource resource);

        /**
         * Asked only when neither the ItemListener nor the ResourceActionListener enabled editing
         * for the row.
         */
        boolean canEdit(Resource resource);

        void onCollectionRemoveRequest(Resource resource);

        /**
         * Called from the edit text only when neither an ItemListener nor a ResourceActionListener
         * is set.
         */
        void onResourceMore(Resource resource);

        void onResourceOpen(Resource resource);
    }

    public interface CheckListener {
        void onResourceChecked(boolean checked, Resource resource);
    }

    public interface OperateListener {
        void onResourceDelete(Resource resource);
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again; the casts assume the layout's ids have these widget types.
     */
    public static class ResourceHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public View iconView;
        public TextView nameView;
        public TextView editView;
        public TextView deleteView;
        public TextView enterView;

        public ResourceHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_group_resource);
            iconView = itemView.findViewById(R.id.iv_group_resource_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_group_resource_name);
            editView = (TextView) itemView.findViewById(R.id.tv_group_resource_edit);
            deleteView = (TextView) itemView.findViewById(R.id.tv_group_resource_delete);
            enterView = (TextView) itemView.findViewById(R.id.tv_group_resource_enter);
        }
    }

    public Context context;
    /**
     * Read directly on each bind and count; getItemCount treats null as empty, so binding only
     * happens once a list exists.
     */
    public List<Resource> resources;
    /**
     * Listener mode: takes the checkbox change unless a CheckListener is set, takes the row, name
     * and icon taps, and takes the delete tap unless an OperateListener is set. It also makes both
     * the checkbox and delete visible.
     */
    public Listener listener;
    public ItemListener itemListener;
    public SelectionListener selectionListener;
    public ResourceActionListener actionListener;
    public ResourceCallback resourceCallback;
    public CheckListener checkListener;
    public OperateListener operateListener;

    public GroupResourceAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * Static read access to the listener fields, with the adapter passed in explicitly.
     */
    public static Listener getListener(GroupResourceAdapter adapter) {
        return adapter.listener;
    }

    public static CheckListener getCheckListener(GroupResourceAdapter adapter) {
        return adapter.checkListener;
    }

    public static OperateListener getResourceOperateListener(GroupResourceAdapter adapter) {
        return adapter.operateListener;
    }

    /**
     * getResourceClickListener and getResourceListener both return the same actionListener field.
     */
    public static ResourceActionListener getResourceClickListener(GroupResourceAdapter adapter) {
        return adapter.actionListener;
    }

    public static ResourceActionListener getResourceListener(GroupResourceAdapter adapter) {
        return adapter.actionListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setResourceActionListener(ResourceActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setResourceCallback(ResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_resource_row, parent, false);
        return new ResourceHolder(view);
    }

    @Override
    public void onBindViewHolder(ResourceHolder holder, int position) {
        Resource resource = resources.get(position);
        // A final alias so the anonymous click handlers below can capture this row's Resource.
        final Resource editing = resource;
        // Shows the data name and falls back to the category name only when the data name is null;
        // an empty data name is still shown as is.
        holder.nameView.setText(resource.getDataName() != null ? resource.getDataName() : resource.getCataName());
        // Compares from the constant side, so a null cataid simply means the row is not a folder.
        boolean isFolder = CATA_FOLDER.equals(resource.getCataid());

        // 勾选：有勾选监听器或选择监听器时显示
        holder.checkBox.setOnCheckedChangeListener(null);
        // The change listener was cleared just above, so setChecked on a recycled row cannot fire
        // the previous row's callback. With a SelectionListener the box mirrors isSelected;
        // otherwise it is visible only in check or Listener mode and starts unchecked on every
        // bind.
        if (selectionListener != null) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(selectionListener.isSelected(resource));
        } else {
            holder.checkBox.setVisibility(checkListener != null || listener != null ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(false);
        }
        // CheckListener takes priority over Listener for the change callback.
        if (checkListener != null) {
            holder.checkBox.setOnCheckedChangeListener(new ResourceCheckedListener(this, resource));
        } else if (listener != null) {
            holder.checkBox.setOnCheckedChangeListener(new ResourceCheckListener(this, resource));
        }

        // 打开
        if (listener != null) {
            // In Listener mode the row, name and icon each get their own helper; otherwise a
            // ResourceActionListener handles only the whole-row tap.
            holder.itemView.setOnClickListener(new GroupResourceClickListener(this, resource));
            holder.nameView.setOnClickListener(new ResourceClickListener2(this, resource));
            holder.iconView.setOnClickListener(new ResourceClickListener(this, resource));
        } else if (actionListener != null) {
            holder.itemView.setOnClickListener(new ResourceClickListener3(this, resource));
        }
        // The enter text appears only on folder rows when a ResourceActionListener is set; for
        // example, a row whose cataid equals CATA_FOLDER gets it, and any other row hides it.
        holder.enterView.setVisibility(isFolder && actionListener != null ? View.VISIBLE : View.GONE);
        if (isFolder && actionListener != null) {
            holder.enterView.setOnClickListener(new ResourceClickListener6(this, resource));
        }

        // 删除
        boolean canDelete = operateListener != null || listener != null
                || (actionListener != null && actionListener.canDeleteResource(resource))
                || (resourceCallback != null && resourceCallback.canDelete(resource));
        // Delete is visible on every row whenever an OperateListener or Listener exists. Otherwise
        // the permission checks decide, evaluated in order and stopping at the first true.
        holder.deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // The click target follows this priority: OperateListener, then Listener, then
        // ResourceActionListener.onRemoveClick on the captured row.
        if (operateListener != null) {
            holder.deleteView.setOnClickListener(new ResourceDeleteClickListener(this, resource));
        } else if (listener != null) {
            holder.deleteView.setOnClickListener(new GroupResourceDeleteClickListener(this, resource));
        } else if (actionListener != null) {
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onRemoveClick(editing);
                }
            });
        }

        // 编辑
        boolean canEdit = (itemListener != null && itemListener.isItemEditable(resource))
                || (actionListener != null && actionListener.canModifyFolder(resource))
                || (resourceCallback != null && resourceCallback.canEdit(resource));
        // Edit is visible when any of the three permission checks passes, evaluated in order and
        // stopping at the first true.
        holder.editView.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Bound on every row even while hidden. It picks the callback at click time in
        // ItemListener, ResourceActionListener, ResourceCallback order, so a listener set after
        // binding takes effect without a rebind.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemEdit(editing);
                } else if (actionListener != null) {
                    actionListener.onEditClick(editing);
                } else if (resourceCallback != null) {
                    resourceCallback.onResourceMore(editing);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return resources == null ? 0 : resources.size();
    }
}
