/*
 * Binds a list of resources below a single header row in a RecyclerView. The header shows the
 * title and carries a menu listener. Each resource row shows its title and a default icon. Its
 * click, remove and transition listeners are built on every bind from this adapter, the row's
 * index and the resource, and they reach back into the adapter through the static accessors. Rows
 * whose cataid equals CATAID_FOLDER get a different click listener from the others.
 */
package app.resource.folder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;

import java.util.List;

import app.common.util.StringUtils3;
import app.main.module.resource.widget.ResourceItemAnimator;

/**
 * Rows of a subject's resources under a header with its menu. A folder row opens the folder, any
 * other row reports its click; each row can be removed. The row last moved is watched by the
 * item animator so the list offset follows it.
 */
public class ResourceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Cataid that marks a resource as a folder; it is compared as a string with each bound
     * resource's cataid.
     */
    public static final String CATAID_FOLDER = "100000017";

    public interface ResourceListener {
        void onResourceClick(int position, Resource resource);

        void onResourceRemove(Resource resource);

        void onFolderOpen(Resource resource);
    }

    public interface MenuCallback {
        void onMenuClick();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final View removeView;

        public ItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            removeView = itemView.findViewById(R.id.iv_option);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View menuView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            menuView = itemView.findViewById(R.id.iv_menu);
        }
    }

    public final Context context;
    public final LayoutInflater inflater;
    public final List<Resource> resources;
    public final ResourceItemAnimator itemAnimator;
    public String title;
    public ResourceListener listener;
    public MenuCallback menuCallback;
    /** Extra scroll offset the list keeps after a move, on platforms that can't scroll smoothly. */
    public int offset;

    public ResourceAdapter2(Context context, List<Resource> resources, ResourceItemAnimator itemAnimator) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = resources;
        this.itemAnimator = itemAnimator;
    }

    public static ResourceListener getListener(ResourceAdapter2 adapter) {
        return adapter.listener;
    }

    public static MenuCallback getMenuCallback(ResourceAdapter2 adapter) {
        return adapter.menuCallback;
    }

    /** Whether the resource still stands at that row (rows count from after the header). */
    public static boolean isResourceAtPosition(ResourceAdapter2 adapter, int position, Resource resource) {
        // Checks the index against the list bounds first and then compares by identity, so an
        // equal but different Resource object does not count; a listener holding an index from
        // bind time can tell whether the list has shifted since.
        return position >= 0 && position < adapter.resources.size() && adapter.resources.get(position) == resource;
    }

    public static int getOffset(ResourceAdapter2 adapter) {
        return adapter.offset;
    }

    public static void setOffset(ResourceAdapter2 adapter, int offset) {
        adapter.offset = offset;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(ResourceListener listener) {
        this.listener = listener;
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header: three resources give four rows, with the header at 0 and
        // the resources at 1 to 3.
        return resources.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_subject_resource_header, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_my_and_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.titleView.setText(title);
            header.menuView.setOnClickListener(new SubjectMenuClickListener(this));
            // The header holds no resource, so binding stops here before a row index is computed.
            return;
        }
        // Positions are shifted by the header, so position 1 maps to resources index 0. The
        // listeners below capture this index, so it reflects the list only as of this bind.
        int index = position - 1;
        Resource resource = resources.get(index);
        ItemHolder item = (ItemHolder) holder;
        item.titleView.setText(ResourceSelectorAdapter.titleOf(resource));
        // The icon is always the default drawable; no image is loaded per resource here.
        item.iconView.setImageResource(R.drawable.ic_resource_default);
        item.removeView.setVisibility(View.VISIBLE);
        item.removeView.setOnClickListener(new ResourceRemoveListener(this, resource));
        // Folder rows get a listener that holds only the resource; other rows get one that also
        // holds the index.
        if (StringUtils3.isEqual(CATAID_FOLDER, resource.getCataid())) {
            item.itemView.setOnClickListener(new SubjectRemoveClickListener(this, resource));
        } else {
            item.itemView.setOnClickListener(new ResourceItemClickListener2(this, index, resource));
        }
        // The animator is optional; when it is present, each bind hands it a callback for this
        // row, so the row bound most recently is the one it receives last.
        if (itemAnimator != null) {
            itemAnimator.setTransitionCallback(new ResourceTransitionCallback(this, index, resource));
        }
    }
}
