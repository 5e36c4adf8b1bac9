/*
 * Lets the user pick groups from a folder tree of circles, in multi-select mode 0 with a done
 * button or single-select mode 1 without one. The "from" argument sets the context: 1 means the
 * fragment runs embedded in the search activity (toolbar and search bar hidden, selection seeded
 * from GroupSelectorLauncher, no initial load), and 2 means a resource is being forwarded. Keyword
 * search runs SelectorSearchTask on a new thread over allGroups, and SearchResultApplier, posted
 * to handler, fills displayedGroups. The searching flag stops searches from overlapping. Folder
 * navigation keeps a scroll position per folder, and static accessors give callbacks in the same
 * package access to the private steps.
 */
package app.group.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.GroupSelectorSearchActivity;
import com.elnoren.mobile.group.forward.FowordTopicFolderListActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.chat.forward.ResourceTypeChecker;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.ResourceSelectManager;
import app.chat.event.ForwardCompleteEvent;
import app.search.BaseFragment;

@NBSInstrumented
public class GroupSelectorFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes let onActivityResult tell a return from the search screen, which passes the
     * selection through GroupSelectorLauncher, from a finished resource share.
     */
    public static final int REQUEST_SHARE_RESOURCE = 35210;             // 分享其它地方的资源
    public static final int REQUEST_SEARCH_GROUP = 35209;               // 从搜索发起的分享
    public static final int DEFAULT_PAGE_SIZE = 30;
    public static final String SELECT_MODE_KEY = "selectMode";
    /**
     * Defaults to Integer.MAX_VALUE when the arguments omit it, but stays 0 if there are no
     * arguments at all; callbacks read it through getMaxSelectCount.
     */
    public int maxSelectCount;                                          // 最多选中个数

    /**
     * Mode 0 shows the done button with a count and mode 1 hides it; refreshDoneButton leaves the
     * button alone for any other value.
     */
    public int selectMode;
    /**
     * 0 by default, 1 when embedded in the search activity, 2 when forwarding; it picks the title,
     * the empty prompt and the submit path.
     */
    public int from;
    public String title;
    public Resource resource;                                        // 分享时的资源
    public List<Group> displayedGroups = new ArrayList<>();          // 选择界面展示的数据
    public Activity activity;
    public TextView titleView;
    public TextView promptView;
    public ListView listView;
    public Button leftButton;
    public Button rightButton;
    /**
     * First visible list position for each folder id, saved when entering a subfolder and removed
     * when leaving it, so returning to a parent restores where it was.
     */
    public Map<Long, Integer> scrollPositions = new HashMap<>();
    public List<Group> selectedGroups = new ArrayList<>();              // 临时保存选择的历史
    public AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener2(this);
    public GroupSelectorAdapter adapter;
    public GroupSelectionListener listener;
    public GroupSelectorAdapter.SelectCallback adapterListener = new GroupSelectCallback(this);

    public Group currentGroup;                                          // 当前群组
    public List<Group> allGroups = new ArrayList<>();                 // 搜索用的全部群组
    public View toolbar;
    public View loadingView;                                          // 数据加载中页面
    public View reloadView;                                            // 重新加载页面
    public View loadingMask;
    public View searchBar;                                              // 搜索占位栏
    public String keyword;                                              // 记录搜索关键字
    public Handler handler = new Handler();                           // 执行异步的handler
    /**
     * While true, searchGroups returns at once; SearchResultApplier checks the keyword afterwards,
     * so a keyword change that was ignored here still gets a search.
     */
    public boolean searching;                                           // 标识正在搜索中

    public int getMode() {
        return selectMode;
    }

    public void setSelectionListener(GroupSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Trimming makes "  ab " and "ab" compare equal in the stale-keyword checks of the search
     * tasks; a null keyword throws NullPointerException.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword.trim();
        if (!isFinishing())
            searchGroups();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers before the logout check, so the unregister in onDestroy still has a matching
        // register when the early return is taken.
        EventBus.getDefault().register(this);
        // When logged out, the host activity is closed and no view is returned, so initView never
        // runs and the view fields stay null.
        if (AccountManager.getInstance().isLoggedOut()) {
            getActivity().finish();
            return null;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectMode = bundle.getInt(SELECT_MODE_KEY, 0);                // 0 多选；       1 单选
            maxSelectCount = bundle.getInt("maxSelectCount", Integer.MAX_VALUE);
            from = bundle.getInt("from", 0);
            title = bundle.getString("title", null);
            resource = bundle.getParcelable("resource");                 // 需要分享的资源
        }
        if (isEmbedded()) {
            selectedGroups.addAll(GroupSelectorLauncher.getInstance().getSelectedGroups());
        }

        // Navigation starts at the circle root; hasParentFolder and navigateUp walk up from here.
        currentGroup = GroupManager.getInstance(getActivity()).getCircleRoot();

        View rootView = inflater.inflate(R.layout.fragment_group_selector2, container, false);
        initView(rootView);

        // 不是从选择器搜索进来的，需要加载数据
        if (!isEmbedded())
            loadGroups();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns its selection through the launcher singleton, not the Intent,
        // so it is copied here and then cleared. OK confirms at once; any other result redraws the
        // rows and the done button to show the changed selection.
        if (requestCode == REQUEST_SEARCH_GROUP) {
            selectedGroups.clear();
            selectedGroups.addAll(GroupSelectorLauncher.getInstance().getSelectedGroups());
            GroupSelectorLauncher.getInstance().clearSelectedGroups();

            if (resultCode == Activity.RESULT_OK) {
                confirmSelection();
            }
            // 更新列表视图
            else {
                adapter.notifyDataSetChanged();
                refreshDoneButton();
            }
        } else if (requestCode == REQUEST_SHARE_RESOURCE) {
            // A finished resource share closes this screen too, passing OK to its caller.
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back walks up one folder while there is a parent, otherwise it finishes the activity;
        // both paths return false.
        if (hasParentFolder()) {
            navigateUp();
            return false;
        } else {
            getActivity().finish();
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnRight) {
            confirmSelection();
        } else if (v.equals(searchBar)) {
            // Hands the current selection to the launcher, copies the arguments so this fragment's
            // own Bundle is untouched, and forces from=1 so the fragment in the search activity
            // runs embedded.
            GroupSelectorLauncher.getInstance().replaceSelectedGroups(selectedGroups);
            Intent intent = new Intent(getActivity(), GroupSelectorSearchActivity.class);
            Bundle bundle = getArguments() == null ? null : new Bundle(getArguments());
            if (bundle == null)
                bundle = new Bundle();

            bundle.putInt("from", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_SEARCH_GROUP);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Any ForwardCompleteEvent posted on the default EventBus closes this activity.
     */
    @Subscribe
    public void completeForward(ForwardCompleteEvent event) {
        getActivity().finish();
    }

    private void initView(View rootView) {
        // 标题栏
        toolbar = rootView.findViewById(R.id.toolbar);
        if (isEmbedded())
            toolbar.setVisibility(View.GONE);
        leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        // Title precedence: an explicit title argument, then "转发" when forwarding (from 2), then
        // "选取小组".
        if (title != null)
            titleView.setText(title);
        else if (from == 2)
            titleView.setText("转发");
        else
            titleView.setText("选取小组");
        rightButton = (Button) rootView.findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);
        refreshDoneButton();

        // 列表
        listView = (ListView) rootView.findViewById(R.id.lv_group);
        // The search header is added only outside the search activity, so search screens don't
        // open further search screens.
        if (!isEmbedded()) {
            searchBar = LayoutInflater.from(getActivity()).inflate(R.layout.search_bar_normal, null);
            searchBar.setOnClickListener(this);
            listView.addHeaderView(searchBar);
        }
        // The adapter is given displayedGroups itself, so the in-place clear and addAll calls
        // elsewhere appear after notifyDataSetChanged.
        adapter = new GroupSelectorAdapter(getActivity(), displayedGroups, GroupManager.getInstance(getActivity()));
        adapter.setCallback(adapterListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        // 结果视图
        loadingMask = rootView.findViewById(com.fanzhou.R.id.loading_transparent);
        loadingMask.setVisibility(View.GONE);
        reloadView = rootView.findViewById(com.fanzhou.R.id.reload);
        reloadView.setVisibility(View.GONE);
        promptView = (TextView) rootView.findViewById(R.id.tv_prompt_message);
        if (from == 0)
            promptView.setText(R.string.folder_empty_tip);
        else
            promptView.setText(R.string.find_group_nodata_tip);
        promptView.setVisibility(View.GONE);
        loadingView = rootView.findViewById(com.fanzhou.R.id.loading);
        loadingView.setVisibility(View.GONE);
    }

    private boolean isEmbedded() {
        return from == 1;
    }

    private void loadGroups() {
        GroupManager.getInstance(getActivity()).fetchCircles(getActivity(), new GroupLoadCallback(this));
    }

    /**
     * In mode 0 an empty selection greys out and disables the button; for example, 3 selected
     * groups enable it in blue with the done text followed by "(3)". The listener, if set,
     * receives the fragment's own selectedGroups list on every refresh.
     */
    private void refreshDoneButton() {
        if (getMode() == 0) {
            if (selectedGroups.isEmpty()) {
                rightButton.setEnabled(false);
                rightButton.setText(getString(R.string.comment_done));
                rightButton.setTextColor(0xFF999999);
            } else {
                rightButton.setEnabled(true);
                rightButton.setText(getString(R.string.comment_done) + "(" + selectedGroups.size() + ")");
                rightButton.setTextColor(0xFF0099FF);
            }
            rightButton.setVisibility(View.VISIBLE);
            if (listener != null)
                listener.onGroupsSelected(selectedGroups);
        } else if (getMode() == 1)
            rightButton.setVisibility(View.GONE);
    }

    private void showPopupMenu() {
        // The popup is anchored to the title view, and TopicPopupListener receives its choice.
        ForwardPopupHelper popup = new ForwardPopupHelper(titleView, activity);
        popup.setCallback(new TopicPopupListener(this));
        popup.showPopup();
    }

    private void confirmSelection() {
        submitSelection(true);
    }

    // 打开话题文件夹列表
    private void openTopicFolder(Group group) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        Intent intent = new Intent(getContext(), FowordTopicFolderListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses only the first selected group; submitSelection calls it only when exactly one group is
     * selected.
     */
    private void openSelectedFolder() {
        GroupManager.getInstance(activity).loadFolders(selectedGroups.get(0), new GroupStateListener(this));
    }

    /**
     * The listener gets a copy of the selection and is skipped when the selection is empty; the
     * activity finishes either way.
     */
    private void finishWithSelection() {
        GroupSelectorLauncher.OnGroupsLoadedListener loadListener = GroupSelectorLauncher.getInstance().getLoadListener();
        if (loadListener != null) {
            List<Group> groups = new ArrayList<>();
            groups.addAll(selectedGroups);
            if (!groups.isEmpty()) {
                loadListener.onGroupsLoaded(groups);
            }
        }
        getActivity().finish();
    }

    public void submitSelection(boolean result) {
        // Embedded: the selection is written back to the launcher. A true result re-runs the
        // current keyword's search and reports OK, a false one reports CANCELED, and the activity
        // closes in both cases.
        if (isEmbedded()) {
            GroupSelectorLauncher.getInstance().replaceSelectedGroups(selectedGroups);
            if (result) {
                loadSearchResults();
                getActivity().setResult(Activity.RESULT_OK);
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
            }
            getActivity().finish();
        } else {
            // When forwarding to exactly one group with a supported resource and folder-add
            // permission equal to 1, folder loading takes over and the activity stays open; every
            // other case finishes with the selection.
            if (from == 2 && selectedGroups.size() == 1 && resource != null) {
                if (ResourceTypeChecker.getInstance().isSupportedResource(resource) && selectedGroups.get(0).getGroupAuth().getAddDataFolder() == 1) {
                    openSelectedFolder();
                    return;
                }
            }
            finishWithSelection();
        }
    }

    private void shareSelected() {
        // Acts only on a single selection; a missing resource shows an error toast instead of
        // starting the share.
        if (selectedGroups.size() == 1) {
            Group completeGroup = selectedGroups.get(0);
            if (resource == null) {
                ToastUtils2.showMessage(activity, "数据源出错!");
                return;
            }
            ResourceSelectManager.startSelectWithResource(activity, completeGroup, resource, REQUEST_SHARE_RESOURCE);
        }
    }

    /**
     * Builds a folder group with id "0", folder id 0 and an empty child list, named as the root
     * directory.
     */
    private Group createRootFolder() {
        Group root = new Group();
        root.setIsFolder(1);
        root.setId("0");
        root.setFolderId(0L);
        root.setName("根目录");
        root.setList(new ArrayList<Group>());
        return root;
    }

    /**
     * A blank keyword clears the list on the calling thread and releases the searching flag;
     * otherwise the flag stays set until SearchResultApplier clears it.
     */
    private void searchGroups() {
        if (searching)
            return;
        searching = true;

        String key = keyword;
        if (StringUtils3.isEmpty(key)) {
            displayedGroups.clear();
            adapter.notifyDataSetChanged();
            searching = false;
            return;
        }

        Context context = getActivity().getApplicationContext();
        new Thread(new SelectorSearchTask(this, context, key)).start();
    }

    /**
     * Unlike searchGroups, this neither checks nor sets the searching flag, and a blank keyword
     * starts no search.
     */
    private void loadSearchResults() {
        if (StringUtils3.isBlank(keyword)) {
            return;
        }

        new Thread(new SelectorSearchTask(this, getActivity().getApplicationContext(), keyword)).start();
    }

    // 返回上一级目录
    private void navigateUp() {
        navigateTo(currentGroup.getParent(), true);
    }

    // 是否存在父文件夹
    private boolean hasParentFolder() {
        return currentGroup != null && currentGroup.getParent() != null;
    }

    // 跳转到某个群组
    private void navigateTo(Group group, boolean backward) {
        if (group == null)
            return;

        if (backward)
            clearScrollPosition();
        else
            saveScrollPosition();

        showGroupContents(group);
    }

    // 展示某个群组的内容
    private void showGroupContents(Group group) {
        int originPos = listView.getFirstVisiblePosition();

        currentGroup = group;
        // A null child list is replaced and stored on the group, so addAll and later visits see a
        // list.
        if (group.getList() == null)
            group.setList(new ArrayList<Group>());
        displayedGroups.clear();
        displayedGroups.addAll(group.getList());

        adapter.notifyDataSetChanged();
        if (displayedGroups.isEmpty())
            promptView.setVisibility(View.VISIBLE);
        else
            promptView.setVisibility(View.GONE);

        int newPos = getScrollPosition();
        if (newPos != originPos) {
            listView.setAdapter(adapter);
            listView.setSelection(newPos);
        }
    }

    private void saveScrollPosition() {
        // 保存当前文件夹的滚动位置
        if (scrollPositions == null || currentGroup == null || listView == null)
            return;
        // Positions are keyed by GroupNavigator.parseGroupId of the current folder;
        // getScrollPosition and clearScrollPosition use the same key.
        long folderId = GroupNavigator.parseGroupId(currentGroup);
        int position = listView.getFirstVisiblePosition();
        scrollPositions.put(folderId, position);
    }

    private void clearScrollPosition() {
        if (scrollPositions == null || currentGroup == null)
            return;
        long folderId = GroupNavigator.parseGroupId(currentGroup);
        scrollPositions.remove(folderId);
    }

    private int getScrollPosition() {
        if (scrollPositions == null || currentGroup == null)
            return 0;
        long folderId = GroupNavigator.parseGroupId(currentGroup);
        Integer value = scrollPositions.get(folderId);
        return value == null ? 0 : value;
    }

    public static GroupSelectorFragment newInstance(Bundle bundle) {
        GroupSelectorFragment fragment = new GroupSelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 供同包的回调类访问
    public static List getSelectedGroups(GroupSelectorFragment host) {
        return host.selectedGroups;
    }

    public static int getMaxSelectCount(GroupSelectorFragment host) {
        return host.maxSelectCount;
    }

    public static Group getCurrentGroup(GroupSelectorFragment host) {
        return host.currentGroup;
    }

    public static void reloadGroups(GroupSelectorFragment host) {
        host.loadGroups();
    }

    public static View getLoadingView(GroupSelectorFragment host) {
        return host.loadingView;
    }

    public static void openPopupMenu(GroupSelectorFragment host) {
        host.showPopupMenu();
    }

    public static void finishSelecting(GroupSelectorFragment host) {
        host.finishWithSelection();
    }

    public static Activity getHostActivity(GroupSelectorFragment host) {
        return host.activity;
    }

    public static String getKeyword(GroupSelectorFragment host) {
        return host.keyword;
    }

    public static void startShare(GroupSelectorFragment host) {
        host.shareSelected();
    }

    public static List getAllGroups(GroupSelectorFragment host) {
        return host.allGroups;
    }

    public static int getSelectMode(GroupSelectorFragment host) {
        return host.selectMode;
    }

    public static void triggerSearch(GroupSelectorFragment host) {
        host.searchGroups();
    }

    public static Handler getHandler(GroupSelectorFragment host) {
        return host.handler;
    }

    public static TextView getPromptView(GroupSelectorFragment host) {
        return host.promptView;
    }

    public static List getDisplayedGroups(GroupSelectorFragment host) {
        return host.displayedGroups;
    }

    public static GroupSelectorAdapter getAdapter(GroupSelectorFragment host) {
        return host.adapter;
    }

    public static void updateDoneButton(GroupSelectorFragment host) {
        host.refreshDoneButton();
    }

    public static void confirm(GroupSelectorFragment host) {
        host.confirmSelection();
    }

    public static View getReloadView(GroupSelectorFragment host) {
        return host.reloadView;
    }

    public static View getLoadingMask(GroupSelectorFragment host) {
        return host.loadingMask;
    }

    public static Group setCurrentGroup(GroupSelectorFragment host, Group group) {
        host.currentGroup = group;
        return group;
    }

    public static void displayGroup(GroupSelectorFragment host, Group group) {
        host.showGroupContents(group);
    }

    public static boolean setSearching(GroupSelectorFragment host, boolean searching) {
        host.searching = searching;
        return searching;
    }

    public static void openGroup(GroupSelectorFragment host, Group group, boolean backward) {
        host.navigateTo(group, backward);
    }

    /**
     * Called from refreshDoneButton in mode 0 with the live selection list, not a copy.
     */
    public interface GroupSelectionListener {
        void onGroupsSelected(List<Group> selectedGroups);
    }
}
