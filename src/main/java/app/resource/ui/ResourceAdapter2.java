/*
 * Lays out one RecyclerView over five caller-owned lists: every placeholder becomes a header row
 * at the top, followed by the rows of the page chosen by operation. getItemCount, getItemViewType,
 * getItem and onBindViewHolder all share the same index mapping, so they must change together.
 * Header option taps and row taps go to listener classes that receive this adapter and reach
 * ResourceAdapterListener and ItemListener through the static getters. An AdapterDataObserver
 * registered in the constructor watches full redraws and tells the host once when the chosen page
 * has no rows.
 */
package app.resource.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.TalentData;
import com.elnoren.study.account.AccountManager;

import java.util.List;

import app.common.util.StringUtils3;

/**
 * The rows of the resource list: a header with the three page choices (0 my resources, 1 shared
 * with me, 2 talents) for each placeholder, then the rows of the chosen page. The resources of
 * page 0 are the folder's items followed by the subscribed channels.
 */
public class ResourceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types as the list's swipe menus and item clicks know them. */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOLDER = 29;
    public static final int TYPE_FOLDER_TOP = 30;
    public static final int TYPE_RESOURCE = 416;
    public static final int TYPE_RESOURCE_TOP = 448;
    public static final int TYPE_OWN_RESOURCE = 672;
    public static final int TYPE_OWN_RESOURCE_TOP = 704;
    /**
     * Channel rows have no pinned or owner variant; every row past the folder items gets this
     * type.
     */
    public static final int TYPE_CHANNEL = 2048;
    public static final int TYPE_SHARED = 4096;
    public static final int TYPE_TALENT = 8192;

    public interface ResourceAdapterListener {
        void onToggleSubscribe();

        void onOpenRelative(Resource resource);

        void onEditResource(Resource resource);

        void onRemoveResource(Resource resource);

        void onShowEmpty(Resource resource);

        int getSubscriberCount(Resource resource);

        int getPublicCount(TalentData talent);

        void onSelectResource(Resource resource);

        void onReload();
    }

    /** Told when a page is chosen in the header, and of a long press on a channel. */
    public interface ItemListener {
        void onSelected();

        void onResourceLongPress(Resource resource);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView parentView;
        public final TextView countView;
        public final View collectView;

        public RowHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            parentView = (TextView) itemView.findViewById(R.id.tv_parent);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            collectView = itemView.findViewById(R.id.iv_collect);
        }
    }

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The lists are held as passed, not copied; the host fills them and then calls
     * notifyDataSetChanged.
     */
    public final List<Resource> folderItems;
    public final List<String> placeholders;
    public final List<Resource> channelResources;
    public final List<SharedData> sharedItems;
    public final List<TalentData> talents;
    public ResourceAdapterListener adapterListener;
    public ItemListener itemListener;
    public int from;
    /**
     * The page: 1 is shared, 2 is talents, and any other value is the page-0 resources.
     */
    public int operation;
    public int mode;
    /** The page last reported empty to the host: an empty page is told once, not on every redraw. */
    private int emptyPage = -1;

    public ResourceAdapter2(Context context, List<Resource> folderItems, List<String> placeholders,
                            List<Resource> channelResources, List<SharedData> sharedItems, List<TalentData> talents) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.folderItems = folderItems;
        this.placeholders = placeholders;
        this.channelResources = channelResources;
        this.sharedItems = sharedItems;
        this.talents = talents;
        // The observer is registered here, before any listener is set; while adapterListener is
        // null an empty page is not recorded, so it is still reported once a listener exists.
        registerAdapterDataObserver(new EmptyPageObserver());
    }

    /** When the chosen page's rows change to none, the host is told (its onShowEmpty loads the counts). */
    private class EmptyPageObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // Example: operation 1 with no shared items reports once and records 1, and another
            // redraw that is still empty stays silent. Once items arrive, emptyPage resets to -1,
            // so a later empty page reports again. Switching to an empty page 2 also reports,
            // because 2 differs from 1.
            if (pageCount() > 0) {
                emptyPage = -1;
            } else if (emptyPage != operation && adapterListener != null) {
                emptyPage = operation;
                adapterListener.onShowEmpty(null);
            }
        }
    }

    public static ResourceAdapterListener getListener(ResourceAdapter2 adapter) {
        return adapter.adapterListener;
    }

    public static ItemListener getItemListener(ResourceAdapter2 adapter) {
        return adapter.itemListener;
    }

    /** The page chosen in the header; the list shows that page from now on. */
    public static void setOperation(ResourceAdapter2 adapter, int operation) {
        adapter.operation = operation;
        // The redraw runs first and calls the observers synchronously, so an empty chosen page is
        // reported to the host before onToggleSubscribe is called.
        adapter.notifyDataSetChanged();
        // The host loads the chosen page's feed (and redraws the list).
        if (adapter.adapterListener != null) {
            adapter.adapterListener.onToggleSubscribe();
        }
    }

    public ResourceAdapterListener getListener() {
        return adapterListener;
    }

    public void setAdapterListener(ResourceAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public Activity getActivity() {
        // Throws ClassCastException unless the adapter was built with an Activity as its context.
        return (Activity) context;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getPageType() {
        return operation;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private int pageCount() {
        // Any operation other than 1 or 2 counts as page 0: the folder items plus the channels.
        switch (operation) {
            case 1:
                return sharedItems.size();
            case 2:
                return talents.size();
            default:
                return folderItems.size() + channelResources.size();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 1 placeholder, 3 folder items and 2 channels on page 0 give 6 rows.
        return placeholders.size() + pageCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholders take the first positions on every page.
        if (position < placeholders.size()) {
            return TYPE_HEADER;
        }
        if (operation == 1) {
            return TYPE_SHARED;
        }
        if (operation == 2) {
            return TYPE_TALENT;
        }
        // With the example above, position 2 gives index 1, which is a folder item; position 5
        // gives index 4, which is past the 3 folder items and so is a channel.
        int index = position - placeholders.size();
        if (index >= folderItems.size()) {
            return TYPE_CHANNEL;
        }
        Resource resource = folderItems.get(index);
        boolean top = resource.getTopsign() == 1;
        // A resource with this cataid takes a folder type, pinned or not, before the owner check,
        // so folder rows never read the owner.
        if (StringUtils3.isEqual("100000017", resource.getCataid())) {
            return top ? TYPE_FOLDER_TOP : TYPE_FOLDER;
        }
        // getCurrentAccount must return an account here, since getPuid is called on it directly;
        // it is read again on every call.
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // A resource counts as the user's own when the owner puid read from its content equals the
        // current account's puid.
        boolean own = StringUtils3.isEqual(puid, ResourceUtils2.getOwnerPuid(resource.getContent()));
        if (own) {
            return top ? TYPE_OWN_RESOURCE_TOP : TYPE_OWN_RESOURCE;
        }
        return top ? TYPE_RESOURCE_TOP : TYPE_RESOURCE;
    }

    /** The object shown at the position: a placeholder, resource, shared item or talent. */
    public Object getItem(int position) {
        if (position < placeholders.size()) {
            return placeholders.get(position);
        }
        int index = position - placeholders.size();
        if (operation == 1) {
            return sharedItems.get(index);
        }
        if (operation == 2) {
            return talents.get(index);
        }
        // Past the folder items, the index is shifted down by their count; for example, index 4
        // with 3 folder items reads channel 1.
        return index < folderItems.size() ? folderItems.get(index) : channelResources.get(index - folderItems.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // RecyclerView.ViewHolder is abstract, so the header uses an empty anonymous subclass.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_resource_list_header, parent, false)) {
            };
        }
        return new RowHolder(inflater.inflate(R.layout.item_resource_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, so it follows
        // the current lists and operation.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeader(holder.itemView);
            return;
        }
        RowHolder row = (RowHolder) holder;
        int index = position - placeholders.size();
        // All non-header types share one RowHolder, so the optional views and the long-press
        // listener are reset before each bind, and only the branch that needs them turns them back
        // on.
        row.parentView.setVisibility(View.GONE);
        row.countView.setVisibility(View.GONE);
        row.collectView.setVisibility(View.GONE);
        row.itemView.setOnLongClickListener(null);
        if (type == TYPE_SHARED) {
            SharedData shared = sharedItems.get(index);
            row.titleView.setText(shared.getUname());
            row.titleView.setOnClickListener(new SharedDataClickListener(this, shared));
        } else if (type == TYPE_TALENT) {
            TalentData talent = talents.get(index);
            row.titleView.setText(talent.getName());
            // Counts are asked from the host on each bind; with no listener set, the count stays
            // hidden.
            if (adapterListener != null) {
                row.countView.setText(String.valueOf(adapterListener.getPublicCount(talent)));
                row.countView.setVisibility(View.VISIBLE);
            }
            row.titleView.setOnClickListener(new TalentClickListener(this, talent));
        } else if (type != TYPE_CHANNEL) {
            Resource resource = folderItems.get(index);
            row.titleView.setText(titleOf(resource));
            row.titleView.setOnClickListener(new ResourceClickListener2(this, resource));
            row.itemView.setOnLongClickListener(new ResourceLongClickListener(this, resource));
            row.collectView.setVisibility(View.VISIBLE);
            row.collectView.setOnClickListener(new CollectClickListener(this, resource));
            // The parent label appears only when the resource has a parent, and tapping it passes
            // the resource itself, not the parent, to ParentFolderClickListener.
            if (resource.getParent() != null) {
                row.parentView.setText(titleOf(resource.getParent()));
                row.parentView.setVisibility(View.VISIBLE);
                row.parentView.setOnClickListener(new ParentFolderClickListener(this, resource));
            }
        } else {
            // Channel rows get no collect button, and their long press goes to
            // ResourceLongClickListener2.
            Resource resource = channelResources.get(index - folderItems.size());
            row.titleView.setText(titleOf(resource));
            if (adapterListener != null) {
                row.countView.setText(String.valueOf(adapterListener.getSubscriberCount(resource)));
                row.countView.setVisibility(View.VISIBLE);
            }
            row.titleView.setOnClickListener(new ResourceClickListener(this, resource));
            row.itemView.setOnLongClickListener(new ResourceLongClickListener2(this, resource));
        }
    }

    private void bindHeader(View view) {
        TextView[] options = {(TextView) view.findViewById(R.id.tv_option0), (TextView) view.findViewById(R.id.tv_option1),
                (TextView) view.findViewById(R.id.tv_option2)};
        for (int i = 0; i < options.length; i++) {
            // Only the option equal to operation is shown as selected; an operation outside 0 to 2
            // selects none.
            options[i].setSelected(i == operation);
        }
        // Fresh listeners are set on every header bind, and each one carries this adapter.
        options[0].setOnClickListener(new OptionZeroClickListener(this));
        options[1].setOnClickListener(new OptionOneClickListener(this));
        options[2].setOnClickListener(new OptionTwoClickListener(this));
        view.findViewById(R.id.tv_action).setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Gives the folder name first, then the app name, and otherwise the catalogue name.
     */
    private static String titleOf(Resource resource) {
        Object contents = resource.getContents();
        if (contents instanceof FolderInfo) {
            return ((FolderInfo) contents).getFolderName();
        }
        if (contents instanceof com.elnoren.mobile.app.AppInfo) {
            return ((com.elnoren.mobile.app.AppInfo) contents).getName();
        }
        return resource.getCataName();
    }
}
