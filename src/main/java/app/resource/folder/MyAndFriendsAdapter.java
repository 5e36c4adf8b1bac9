/*
 * Builds the rows of a subscription list in one ListView. The resources come first; when any tab
 * list is given, they are followed by a tab header and then by the selected tab's rows or a single
 * loading row. getItemViewType, getItem and getCount all split positions at resources.size() and
 * read selectedTab through tabRows, so changing the lists or the tab needs notifyDataSetChanged.
 * Rows report taps through click-listener classes that call the listeners held here, and operate
 * builds the option menu. The mode flags are read at bind time, so a host sets them before the
 * list draws.
 */
package app.resource.folder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.resource.RecommendResource;
import com.elnoren.mobile.resource.RecommendSubscripData;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.TalentData;
import com.elnoren.mobile.resource.flower.SubFlowerData;
import com.elnoren.mobile.resource.ui.ResourceSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ImageLoader;
import app.core.mobile.resource.flower.FlowerDataLoader;
import app.mobile.main.resource.flower.MeetingEventListener;

/**
 * List adapter of the user's subscriptions (and, on the "my and friends" page, of the tabs below
 * them: recommended resources, friends' shared data and talents). Each screen that holds it turns
 * on the modes it needs (checkable, sorting, another user's list, ...) and sets the listeners the
 * rows report to.
 */
public class MyAndFriendsAdapter extends BaseAdapter {

    /**
     * View types 0 to 5; getViewTypeCount returns 6 to match, and ListView requires every type to
     * be below that count.
     */
    public static final int TYPE_RESOURCE = 0;
    public static final int TYPE_TABS = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_SHARED = 3;
    public static final int TYPE_TALENT = 4;
    public static final int TYPE_LOADING = 5;

    public final Activity activity;
    public final LayoutInflater inflater;
    /**
     * Held as given, not copied, so the rows follow the caller's list once the adapter is
     * notified.
     */
    public final List<Resource> resources;
    public final List<SharedData> sharedList;
    public final List<TalentData> talentList;
    public final List<RecommendResource> recommendList;
    /** Whether the tab header and the tab's rows follow the resources. */
    public final boolean withTabs;

    /**
     * Together with selectable, shows the check box on resource rows.
     */
    public boolean checkable;
    /**
     * Hides the per-folder count.
     */
    public boolean compact;
    public boolean selectable;
    /**
     * Together with hideOptions and sortMode, decides whether resource rows get the option button;
     * true by default.
     */
    public boolean editable = true;
    public boolean hideOptions;
    /**
     * For another user's list, the option button appears without ownership and its menu only
     * offers subscribing; hisSubscribe does the same.
     */
    public boolean otherUser;
    public boolean hisSubscribe;
    public boolean historyMode;
    public boolean folderMode;
    /**
     * Hides the top mark and the option button while sorting.
     */
    public boolean sortMode;
    /**
     * Index of the selected tab, 0 to 2 as in tabRows; overwritten from pageListener whenever the
     * tab header is drawn.
     */
    public int selectedTab;

    public List<Group> groups;
    public FolderActionListener folderActionListener;
    public RecommendCallback recommendCallback;
    public ShareCallback shareCallback;
    /**
     * Gives the number shown next to a folder row, asked per folder id at bind time.
     */
    public MyAndFriendsCountProvider countProvider;
    /**
     * When set, the subscriber count under a resource gets a click listener.
     */
    public ItemUpdateCallback itemUpdateCallback;
    /**
     * Supplies the selected tab when the header is drawn.
     */
    public MyAndFriendsPageCallback pageListener;
    /**
     * When null, the user counts as the owner.
     */
    public OwnerCheck ownerCheck;
    public ResourceCallback resourceHandler;
    /**
     * When set, the loading row offers a retry button instead of a progress bar.
     */
    public LoadCallback loadCallback;
    /**
     * Looked up by resource key for the subscriber count; subFlowerHelper is used only when this
     * is null.
     */
    public FlowerDataLoader flowerDataLoader;
    public MeetingEventListener subFlowerHelper;

    public MyAndFriendsAdapter(Activity activity, List<Resource> resources) {
        // With no tab lists, withTabs is false and the adapter shows only the resources.
        this(activity, resources, null, null, null);
    }

    public MyAndFriendsAdapter(Activity activity, List<Resource> resources, List<SharedData> sharedList,
                               List<TalentData> talentList, List<RecommendResource> recommendList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.resources = resources;
        // Any non-null tab list turns the tabs on; missing ones become empty lists, so tabRows
        // never returns null.
        this.withTabs = sharedList != null || talentList != null || recommendList != null;
        this.sharedList = sharedList != null ? sharedList : new ArrayList<SharedData>();
        this.talentList = talentList != null ? talentList : new ArrayList<TalentData>();
        this.recommendList = recommendList != null ? recommendList : new ArrayList<RecommendResource>();
    }

    /**
     * Every method has an empty default, so a host overrides only the names it handles. The
     * adapter often calls several names for one action so that each host's choice is reached.
     */
    public interface FolderActionListener {
        default void onResourceClick(Resource resource) {
        }

        /** The row's check box: the host's subscribe action, under whichever name it takes it. */
        default void check(int position, Resource resource) {
            // Both names are called, in this order, since hosts take the check through either.
            onResourceAction(resource);
            onItemClick(resource);
        }

        /** The icon of a row that handles its own taps opens the resource as the row does. */
        default void open(Resource resource) {
            onResourceClick(resource);
        }

        default void onPresenterCall(int position, Resource resource) {
        }

        default void onPresenterAction(int position, Resource resource) {
        }

        default void onPresenterEdit(Resource resource) {
            // Treated like a tap on the resource.
            onResourceClick(resource);
        }

        default void onResourceAction(Resource resource) {
        }

        default void onItemAction(int position, Resource resource) {
        }

        default void onActionStart() {
        }

        default void onActionEnd() {
        }

        default void onItemDelete(int position, Resource resource) {
        }

        default void onItemRename(int position, Resource resource) {
        }

        default void onItemCopy(int position, Resource resource) {
        }

        default void onDataChanged() {
        }

        default void onResourceDetail(Resource resource) {
        }

        default void onAddClick() {
        }

        default void onSubscribe(Resource resource) {
        }

        default void onEditClick() {
        }

        default void onItemOpen(Resource resource) {
        }

        default void onSearchClick() {
        }

        default void onItemClick(int position, Resource resource) {
        }

        default void onItemClick(Resource resource) {
        }

        default void onUnsubscribe(int position, Resource resource) {
        }

        default void onItemLongClick(int position, Resource resource) {
        }

        default void onDelete(int position, Resource resource) {
        }

        default void onMove(int position, Resource resource) {
        }

        default void onEdit(int position, Resource resource) {
        }

        default void onRename(int position, Resource resource) {
        }

        default void onCloseMenu(Resource resource) {
        }

        default void onOpenSharedData() {
        }

        default void onSharedDataClick() {
        }

        default void onForward(int position, Resource resource) {
        }

        default void onTopicMarketClick() {
        }

        default void onToggleTop(Resource resource) {
        }

        default void onTopSignToggle(Resource resource) {
        }

        default void onEditFolder(int position, Resource resource) {
        }

        default void onLaunch(int position, Resource resource) {
        }

        default void onLoadMore() {
        }

        default void onRefresh() {
        }

        default void onRefreshStart() {
        }

        default void onRefreshEnd() {
        }

        default void onRefreshCancel() {
        }
    }

    public interface RecommendCallback {
        RecommendSubscripData findRecommendSubscrip(Resource resource);

        void onResourceOpen(Resource resource);

        void onResourceAction(Resource resource);
    }

    public interface ShareCallback {
        void onShare(SharedData data);
    }

    public interface MyAndFriendsCountProvider {
        int getResourceCount(long cfid);
    }

    public interface ItemUpdateCallback {
        void onOpenWeb(String oldUrl, Object desObj, String newUrl);
    }

    public interface MyAndFriendsPageCallback {
        int getCurrentPage();

        void onLoadResult(int page);
    }

    public interface OwnerCheck {
        boolean isOwner();
    }

    public interface ResourceCallback {
        Resource findParentFolder(Resource resource);

        void openResource(Resource resource);
    }

    public interface LoadCallback {
        void load();
    }

    /**
     * Holds the views of the single row layout used for every type except the tab header, looked
     * up once per inflated view.
     */
    public static class ViewHolder {
        public View itemView;
        public CheckBox checkBox;
        public ImageView iconView;
        public TextView titleView;
        public TextView contentView;
        public TextView countView;
        public View topView;
        public View optionView;
        public View retryButton;
        public View progressView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            iconView = (ImageView) itemView.findViewById(R.id.iv_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            topView = itemView.findViewById(R.id.iv_top);
            optionView = itemView.findViewById(R.id.iv_option);
            retryButton = itemView.findViewById(R.id.btn_retry);
            progressView = itemView.findViewById(R.id.pb_loading);
        }
    }

    public static class TabHolder {
        public TextView[] tabViews;
        public View contentView;
        public View placeholderView;

        public TabHolder(View itemView) {
            // The array order is the tab index: 0 recommended, 1 shared, 2 talents, as tabRows
            // reads it.
            tabViews = new TextView[]{(TextView) itemView.findViewById(R.id.tv_tab_recommend),
                    (TextView) itemView.findViewById(R.id.tv_tab_shared), (TextView) itemView.findViewById(R.id.tv_tab_talent)};
            contentView = itemView.findViewById(R.id.tab_content);
            placeholderView = itemView.findViewById(R.id.tab_placeholder);
        }
    }

    public static FolderActionListener getFolderActions(MyAndFriendsAdapter adapter) {
        return adapter.folderActionListener;
    }

    public static RecommendCallback getPresenterListener(MyAndFriendsAdapter adapter) {
        return adapter.recommendCallback;
    }

    public static ItemUpdateCallback getActionListener(MyAndFriendsAdapter adapter) {
        return adapter.itemUpdateCallback;
    }

    public static MyAndFriendsPageCallback getTabListener(MyAndFriendsAdapter adapter) {
        return adapter.pageListener;
    }

    public static ShareCallback getSharedDataListener(MyAndFriendsAdapter adapter) {
        return adapter.shareCallback;
    }

    public static LoadCallback getCallback(MyAndFriendsAdapter adapter) {
        return adapter.loadCallback;
    }

    public static Activity getHostActivity(MyAndFriendsAdapter adapter) {
        return adapter.activity;
    }

    /** Marks the tab at index as the selected one and shows its rows. */
    public static void selectTab(MyAndFriendsAdapter adapter, TabHolder holder, int index) {
        // getCount and getItemViewType depend on selectedTab, so the whole list is redrawn. When
        // pageListener is set, the header's next draw takes the tab from getCurrentPage instead,
        // so the host's page must agree for the choice to stay.
        adapter.selectedTab = index;
        for (int i = 0; i < holder.tabViews.length; i++) {
            if (holder.tabViews[i] != null) {
                holder.tabViews[i].setSelected(i == index);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHideOptions(boolean hideOptions) {
        this.hideOptions = hideOptions;
    }

    public void setOtherUser(boolean otherUser) {
        this.otherUser = otherUser;
    }

    public void setHisSubscribe(boolean hisSubscribe) {
        this.hisSubscribe = hisSubscribe;
    }

    public void setHistoryMode(boolean historyMode) {
        this.historyMode = historyMode;
    }

    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setFolderActionListener(FolderActionListener folderActionListener) {
        this.folderActionListener = folderActionListener;
    }

    public void setRecommendCallback(RecommendCallback recommendCallback) {
        this.recommendCallback = recommendCallback;
    }

    public void setProfileShareListener(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setCountProvider(MyAndFriendsCountProvider countProvider) {
        this.countProvider = countProvider;
    }

    public void setItemUpdateCallback(ItemUpdateCallback itemUpdateCallback) {
        this.itemUpdateCallback = itemUpdateCallback;
    }

    public void setPageListener(MyAndFriendsPageCallback pageListener) {
        this.pageListener = pageListener;
    }

    public void setOwnerCheck(OwnerCheck ownerCheck) {
        this.ownerCheck = ownerCheck;
    }

    public void setResourceHandler(ResourceCallback resourceHandler) {
        this.resourceHandler = resourceHandler;
    }

    public void setRequestStatusTask(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setFlowerDataLoader(FlowerDataLoader flowerDataLoader) {
        this.flowerDataLoader = flowerDataLoader;
    }

    public void setSubFlowerHelper(MeetingEventListener subFlowerHelper) {
        this.subFlowerHelper = subFlowerHelper;
    }

    /** Rows of the selected tab: 0 recommended resources, 1 friends' shared data, 2 talents. */
    private List<?> tabRows() {
        // Any index other than 1 or 2 falls back to the recommended rows.
        if (selectedTab == 1) {
            return sharedList;
        } else if (selectedTab == 2) {
            return talentList;
        }
        return recommendList;
    }

    @Override
    public int getCount() {
        if (!withTabs) {
            // Without tabs there is no header or loading row.
            return resources.size();
        }
        // For example, 3 resources and an empty tab give 3 + 1 + 1 = 5 rows; with 4 recommended
        // rows they give 3 + 1 + 4 = 8.
        int tabRows = tabRows().size();
        // An empty tab keeps one row that shows the loading progress and its retry button.
        return resources.size() + 1 + (tabRows == 0 ? 1 : tabRows);
    }

    @Override
    public Object getItem(int position) {
        if (position < resources.size()) {
            return resources.get(position);
        }
        // Tab rows start one past the header. With 3 resources, position 3 is the header (index
        // -1, null) and position 4 is the tab's first row (index 0). The loading row also gets
        // null, since its tab list is empty.
        int index = position - resources.size() - 1;
        List<?> rows = tabRows();
        if (index < 0 || index >= rows.size()) {
            return null;
        }
        return rows.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves with its position when the lists change.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Without tabs every position is below resources.size(), so only TYPE_RESOURCE occurs.
        if (position < resources.size()) {
            return TYPE_RESOURCE;
        }
        if (position == resources.size()) {
            return TYPE_TABS;
        }
        // The row after the header shows loading while the selected tab has no rows.
        if (tabRows().isEmpty()) {
            return TYPE_LOADING;
        }
        return selectedTab == 1 ? TYPE_SHARED : selectedTab == 2 ? TYPE_TALENT : TYPE_RECOMMEND;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_TABS) {
            // ListView recycles views by type, so the header never receives a row view, and rows
            // never receive the header.
            return getTabView(convertView, parent);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_and_friends, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view comes only from a non-header type, so its tag is a ViewHolder here.
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep the state of the row they showed before. So every optional view is
        // hidden and the long-click and title listeners are cleared before binding, and each bind
        // then turns on only what its row needs.
        holder.retryButton.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.optionView.setVisibility(View.GONE);
        holder.topView.setVisibility(View.GONE);
        holder.countView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);
        holder.itemView.setOnLongClickListener(null);
        holder.titleView.setOnClickListener(null);
        holder.titleView.setClickable(false);
        if (type == TYPE_RESOURCE) {
            // Resource rows read resources directly; the other types fetch through getItem, which
            // maps positions past the header.
            bindResource(holder, position, resources.get(position));
        } else if (type == TYPE_RECOMMEND) {
            bindRecommend(holder, position, (RecommendResource) getItem(position));
        } else if (type == TYPE_SHARED) {
            // Shared data shows getUname under the title and opens through
            // SharedDataClickListener.
            SharedData data = (SharedData) getItem(position);
            holder.titleView.setText(data.getTitle());
            holder.contentView.setText(data.getUname());
            holder.contentView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_resource_default);
            holder.itemView.setOnClickListener(new SharedDataClickListener(this, data));
        } else if (type == TYPE_TALENT) {
            TalentData talent = (TalentData) getItem(position);
            holder.titleView.setText(talent.getName());
            // A talent row shows getSubCnt, as text, in the content line.
            holder.contentView.setText(String.valueOf(talent.getSubCnt()));
            holder.contentView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_resource_default);
            holder.itemView.setOnClickListener(new TalentClickListener(this, talent));
        } else {
            // The loading row has an empty title and no icon or tap.
            holder.titleView.setText("");
            holder.iconView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            if (loadCallback != null) {
                // With a load callback, the row offers a retry button whose listener gets this
                // row's holder; without one, it only shows progress.
                holder.retryButton.setVisibility(View.VISIBLE);
                holder.retryButton.setOnClickListener(new ViewSwitchClickListener(this, holder));
            } else {
                holder.progressView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Fills a resource row; the optional views start hidden from getView, so each block below only
     * turns on what applies.
     */
    private void bindResource(ViewHolder holder, int position, Resource resource) {
        holder.titleView.setText(ResourceSelectorAdapter.titleOf(resource));
        Object contents = resource.getContents();
        if (contents instanceof AppInfo) {
            // Only AppInfo contents carry a logo URL; other resources get the default icon.
            ImageLoader.load(activity, ((AppInfo) contents).getLogoUrl(), holder.iconView, R.drawable.ic_resource_default);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_resource_default);
        }
        // The count shows only for a folder id above 0, outside compact mode, and when it is
        // positive; for example, cfid 12 with a count of 0 shows nothing.
        if (!compact && countProvider != null && resource.getCfid() > 0) {
            int count = countProvider.getResourceCount(resource.getCfid());
            if (count > 0) {
                holder.countView.setText(String.valueOf(count));
                holder.countView.setVisibility(View.VISIBLE);
            }
        }
        // flowerDataLoader is preferred; subFlowerHelper is asked only when there is no loader.
        SubFlowerData flower = flowerDataLoader != null ? flowerDataLoader.find(resource.getKey())
                : subFlowerHelper != null ? subFlowerHelper.find(resource.getKey()) : null;
        if (flower != null) {
            holder.contentView.setText(String.valueOf(flower.getSubCount()));
            holder.contentView.setVisibility(View.VISIBLE);
            // The subscriber count opens the resource's relative page, where the host opens it.
            if (itemUpdateCallback != null) {
                holder.contentView.setOnClickListener(new ResourceActionClickListener2(this, resource, contents));
            }
        }
        // A top mark of 1 shows the pin, except while sorting.
        holder.topView.setVisibility(resource.getTopsign() == 1 && !sortMode ? View.VISIBLE : View.GONE);
        if (checkable || selectable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Both check modes share one listener, which gets the row's position and resource.
            holder.checkBox.setOnClickListener(new ResourceCheckClickListener(this, position, resource));
        }
        boolean own = ownerCheck == null || ownerCheck.isOwner();
        // For example, with editable true, hideOptions false and no sorting, the owner gets the
        // button; a non-owner gets it only when otherUser or hisSubscribe is set.
        if (editable && !hideOptions && !sortMode && (own || otherUser || hisSubscribe)) {
            holder.optionView.setVisibility(View.VISIBLE);
            holder.optionView.setOnClickListener(new ResourceOperationClickListener(this, position, resource));
        }
        // Only the page with the tabs takes a tap on a row (and its icon and title) itself; the other lists get it in their onItemClick.
        if (withTabs) {
            holder.iconView.setOnClickListener(new ResourceOpenClickListener(this, resource));
            holder.itemView.setOnClickListener(new ResourceClickListener(this, resource));
            holder.titleView.setOnClickListener(new ResourceActionClickListener3(this, resource));
        }
    }

    /**
     * The option button's menu: each entry calls the host's handler of that action (hosts name them differently).
     */
    public static void operate(MyAndFriendsAdapter adapter, View anchor, final int position, final Resource resource) {
        // Read once when the menu is built, so a later setFolderActionListener does not reach a
        // menu already open.
        final FolderActionListener l = adapter.folderActionListener;
        PopupMenu menu = new PopupMenu(adapter.activity, anchor);
        // Menu ids: 0 subscribes, only for another user's list; 1 deletes, 2 moves, 3 renames, 4
        // forwards and 5 pins or unpins on the user's own list. The pin entry's label follows the
        // resource's current top mark.
        if (adapter.otherUser || adapter.hisSubscribe) {
            menu.getMenu().add(0, 0, 0, R.string.rss_add);
        } else {
            menu.getMenu().add(0, 1, 0, R.string.common_delete);
            menu.getMenu().add(0, 2, 0, R.string.common_move);
            menu.getMenu().add(0, 3, 0, R.string.common_rename);
            menu.getMenu().add(0, 4, 0, R.string.forward_title);
            menu.getMenu().add(0, 5, 0, resource.getTopsign() == 1 ? R.string.common_cancel_stick : R.string.common_stick);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Each id calls every name a host may use for that action; the unused ones do
                    // nothing through their defaults.
                    case 0: l.onSubscribe(resource); l.onItemClick(resource); l.onResourceAction(resource); break;
                    case 1: l.onDelete(position, resource); l.onItemLongClick(position, resource); l.onUnsubscribe(position, resource); break;
                    case 2: l.onMove(position, resource); break;
                    case 3: l.onRename(position, resource); l.onEditFolder(position, resource); l.onEdit(position, resource); break;
                    case 4: l.onForward(position, resource); l.onLaunch(position, resource); break;
                    default: l.onToggleTop(resource); l.onTopSignToggle(resource);
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });
        menu.show();
    }

    private void bindRecommend(ViewHolder holder, int position, RecommendResource recommend) {
        // Drawn from the wrapped resource, the same way as in bindResource but without counts,
        // flowers or a check box.
        Resource resource = recommend.getResource();
        holder.titleView.setText(ResourceSelectorAdapter.titleOf(resource));
        Object contents = resource.getContents();
        if (contents instanceof AppInfo) {
            ImageLoader.load(activity, ((AppInfo) contents).getLogoUrl(), holder.iconView, R.drawable.ic_resource_default);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_resource_default);
        }
        // Recommended rows always have the option button, whatever the mode flags; their taps go
        // to the presenter listeners with this row's position.
        holder.optionView.setVisibility(View.VISIBLE);
        holder.optionView.setOnClickListener(new PresenterActionClickListener(this, position, resource));
        holder.iconView.setOnClickListener(new PresenterEditClickListener(this, resource));
        holder.itemView.setOnClickListener(new PresenterCallClickListener(this, position, resource));
    }

    /**
     * Draws the tab header from its own holder and layout; it returns before getView's row reset,
     * so none of that applies to it.
     */
    private View getTabView(View convertView, ViewGroup parent) {
        TabHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_and_friends_tabs, parent, false);
            holder = new TabHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TabHolder) convertView.getTag();
        }
        if (pageListener != null) {
            // The host's current page wins over selectedTab each time the header is drawn.
            selectedTab = pageListener.getCurrentPage();
        }
        for (int i = 0; i < holder.tabViews.length; i++) {
            // If selectedTab is outside 0 to 2, no tab looks selected, while tabRows still shows
            // the recommended rows.
            holder.tabViews[i].setSelected(i == selectedTab);
        }
        // Listeners are set on every bind, since the holder may come from a recycled header.
        holder.tabViews[0].setOnClickListener(new FirstTabClickListener(this, holder));
        holder.tabViews[1].setOnClickListener(new SecondTabClickListener(this, holder));
        holder.tabViews[2].setOnClickListener(new ThirdTabClickListener(this, holder));
        return convertView;
    }
}
