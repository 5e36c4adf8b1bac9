/*
 * A group picker page that lists circle groups, or the child groups of one folder, and collects a
 * selection of groups and persons. onViewCreated reads its flags and the incoming selection from
 * the arguments bundle, then builds views and an adapter over filteredGroups. Refreshes run
 * through RefreshListener into loadGroupData or searchGroupsRemote. Every result lands in
 * filteredGroups. Folders, member lists and search open as nested pages that receive the selection
 * through the reused arguments bundle. Those pages hand the selection back with RESULT_BACK, or
 * with RESULT_OK, which closes every level. Confirming either returns the selection to the caller
 * or starts chat creation.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.api.urls.ApiUrls;
import app.common.view.ViewFinder;
import app.common.task.AbstractFlowerCallback;
import app.common.task.FlowerFetchTask;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ui.GroupMemberListFragment;
import app.contacts.ui.GroupSelectAdapter;
import app.datalist.IntentExtras;
import app.group.listener.GroupSelectorAdapter;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.GroupEventAdapter;
import app.search.SearchResultFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.ui.SelGroupSearchActivity;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelGroupsFragment extends SearchResultFragment implements View.OnClickListener,
        GroupSelectAdapter.GroupSelectCallback, app.group.listener2.GroupSelectHost {
    public static final int PAGE_TYPE_SEARCH = 0x11;

    /**
     * Request codes that keep result sources apart in onActivityResult: folder and member pages
     * use REQUEST_SELECT_GROUP, the search activity REQUEST_SEARCH, chat creation
     * REQUEST_CREATE_CHAT and the group detail screen REQUEST_GROUP_DETAIL.
     */
    public static final int REQUEST_SELECT_GROUP = 0x05;
    public static final int REQUEST_CREATE_CHAT = 0x0f;
    public static final int REQUEST_SEARCH = 0x06;
    public static final int REQUEST_GROUP_DETAIL = 0xff01;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * Result code sent from onBackPressed. The parent treats it as a selection to adopt, while
     * RESULT_OK means the choice is finished.
     */
    public static final int RESULT_BACK = 0x0b;

    public PullToRefreshAndLoadListView listView;
    public NoDataTipView noDataTip;
    public GroupSelectorAdapter adapter;
    public Button rightButton;
    public Button leftButton;
    public TextView titleView;
    public TextView addMemberView;

    public View reloadView;
    public View loadingView;
    public View searchBar;
    /**
     * Unfiltered source list. A folder page takes it from the "groupList" argument and the top
     * level gets it from setGroups. onViewCreated leaves it null when that argument is missing.
     */
    public ArrayList<Group> groupList = new ArrayList<Group>();
    /**
     * The list the adapter was built over. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    public ArrayList<Group> filteredGroups = new ArrayList<>();
    public InputMethodManager inputMethodManager;
    public LoaderManager mLoaderManager;
    /**
     * When non-empty, loadGroupData switches to the filtering path. onViewCreated overwrites it
     * from "kw", which nested pages never receive because openGroupChat and openFolder remove that
     * key.
     */
    public String keyword = ""; //默认空字符串
    public ImageView loadView;
    public boolean allowSearch = true;
    /**
     * True allows many groups and false keeps a single group. It is forced to false for
     * FROM_SINGLE_CHOICE pages.
     */
    public boolean choiceMode = true;
    //是否只选择联系人
    public boolean onlyPerson = false;
    //是否只选择小组
    public boolean onlyGroup = false;
    /**
     * Read from IntentExtras.extraFrom. It decides between chat creation on confirm, single
     * choice, and remote search on refresh.
     */
    public int pageType;
    public View selectedMemberLayout;
    // 已选部分
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<ContactPersonInfo>();
    /**
     * The selection present when the first page of the chain opened. toggleGroupSelection will not
     * remove these groups, and updateSelectedCount leaves them out of the count.
     */
    public ArrayList<Group> fixedGroups = new ArrayList<Group>();
    public ArrayList<Group> selectedGroups = new ArrayList<Group>();

    public FragmentActivity hostActivity;
    /**
     * Set from the "groupFolder" argument; it is non-null only on a folder page.
     */
    public Group groupFolder;

    /**
     * Registered in onActivityCreated and removed in onDestroy. Any group change reloads the list
     * through loadGroupData.
     */
    public GroupEventAdapter groupObserver = new GroupEventAdapter() {
        public void onGroupChanged(Group group) {

            super.onGroupChanged(group);
            loadGroupData();
        }

        ;
    };


    /**
     * In single-choice mode, tapping an unselected group replaces the whole selection with it;
     * tapping the selected one keeps it. Multi-choice toggling goes through onGroupSelected
     * instead.
     */
    public GroupSelectorAdapter.SelectCallback adapterListener = new GroupSelectorAdapter.SelectCallback() {
        public void add(View v, Point p, Group group) {
            if (choiceMode) {
                // 多选模式在此不做处理
            } else {//单选模式只保留当前小组
                if (!isGroupSelected(group)) {
                    selectedGroups.clear();
                    selectedGroups.add(group);
                }
            }
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        }
    };



    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onViewCreated, so hostActivity is set by the time views, the adapter and the
        // launchers use it.
        hostActivity = getActivity();
        Context appContext = hostActivity.getApplicationContext();
        inputMethodManager = (InputMethodManager) appContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * 注册群组改变后，获取最新群组的监听器
         */
        ContactChangeNotifier.getInstance().registerObserver(groupObserver);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows and the confirm count on return from another screen, since the
        // selection may have changed there.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    private void refreshGroupList() {
        // Shows groupList in full and ignores keyword. An empty result gets the folder-specific
        // no-data text.
        if (filteredGroups != null && filteredGroups.size() > 0) {
            filteredGroups.clear();
        }
        if (groupList != null) {
            filteredGroups.addAll(groupList);
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        if (filteredGroups.isEmpty()) {
            noDataTip.setTipText(getString(R.string.subjectfolder_no_data));
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            noDataTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the notifier stops calling into a
        // destroyed page.
        ContactChangeNotifier.getInstance().unregisterObserver(groupObserver);
    }


    @Override
    public boolean onBackPressed() {
        // Returns this page's own arguments with RESULT_BACK. openFolder and openGroupChat write
        // the selection lists into those arguments, so the parent reads "selectedItems" and
        // "selectedGroupItems" from this result.
        Intent intent = new Intent();
        intent.putExtras(getArguments());
        hostActivity.setResult(RESULT_BACK, intent);
        hostActivity.finish();
        return true;
    }


    @Override
    public void search(String query) {
        super.search(query);
        // The query becomes the keyword, and loadGroups filters against it right away instead of
        // waiting for a refresh.
        this.keyword = query;
        loadGroups();
    }


    @Override
    public void onConfirm() {
        super.onConfirm();
        // Create-chat pages start chat creation. Every other page returns the selection with
        // RESULT_OK.
        if (pageType == IntentExtras.FROM_CREATE_CHAT) {
            submitSelection();
        } else {
            Intent intent = new Intent();
            //更新下组名
            if (selectedGroups != null && filteredGroups != null) {
                // For each selected group, copies the name of the listed group with the same id,
                // searching folder children too. This way the returned groups carry the names now
                // on screen.
                for (Group selG : selectedGroups) {
                    for (Parcelable p : filteredGroups) {
                        if (p instanceof Group) {
                            Group g = (Group) p;
                            if (selG.getId().equals(g.getId())) {
                                selG.setName(g.getName());
                                break;
                            }
                        } else {
                            GroupFolder gf = (GroupFolder) p;
                            List<Group> childGs = gf.getList();
                            if (childGs != null) {
                                for (Group cg : childGs) {
                                    if (selG.getId().equals(cg.getId())) {
                                        selG.setName(cg.getName());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // These keys are the ones read back by onActivityResult and onViewCreated.
            intent.putParcelableArrayListExtra("selectedGroupItems", selectedGroups);
            intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == leftButton) {
            getActivity().onBackPressed();
        } else if (v.equals(reloadView)) {
            listView.refresh();
        } else if (v.equals(searchBar)) {
            // The search activity gets the current selection, mode and total count, which are
            // written into this page's arguments before they go into the intent. Its result
            // returns under REQUEST_SEARCH.
            Intent intent = new Intent(hostActivity, SelGroupSearchActivity.class);
            Bundle arguments = getArguments();
            arguments.putParcelableArrayList("selectedGroupItems", selectedGroups);
            arguments.putParcelableArrayList("selectedItems", selectedPersons);
            arguments.putBoolean("choiceModel", choiceMode);
            if (onlyPerson) {
                arguments.putBoolean("selectedListGroup", true);
            }
            // selCount includes fixed groups, unlike the confirm button. For example, 2 groups (1
            // fixed) plus 3 persons give selCount 5, while the button shows 4.
            arguments.putInt("selCount", selectedGroups.size() + selectedPersons.size());
            arguments.remove("groupFolder");
            intent.putExtras(arguments);
            startActivityForResult(intent, REQUEST_SEARCH);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.hold);
        } else if (v == rightButton) {
            // Same path as onConfirm: create-chat pages submit, and others return the selection
            // after syncing the names.
            if (pageType == IntentExtras.FROM_CREATE_CHAT) {
                submitSelection();
            } else {
                Intent intent = new Intent();
                //更新下组名
                if (selectedGroups != null && filteredGroups != null) {
                    for (Group selG : selectedGroups) {
                        for (Parcelable p : filteredGroups) {
                            if (p instanceof Group) {
                                Group g = (Group) p;
                                if (selG.getId().equals(g.getId())) {
                                    selG.setName(g.getName());
                                    break;
                                }
                            } else {
                                GroupFolder gf = (GroupFolder) p;
                                List<Group> childGs = gf.getList();
                                if (childGs != null) {
                                    for (Group cg : childGs) {
                                        if (selG.getId().equals(cg.getId())) {
                                            selG.setName(cg.getName());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                intent.putParcelableArrayListExtra("selectedGroupItems", selectedGroups);
                intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The search bar is inflated separately with no parent, because initViews attaches its
        // click handler and setupAdapter adds it as a list header.
        searchBar = inflater.inflate(R.layout.search_bar_normal, null);
        return inflater.inflate(R.layout.fragment_sel_groups_receiver, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns the group under "args" then "groupInfo". A join status of 1
        // updates the listed row's status and member count, and a non-empty bbsid refreshes the
        // listed name.
        if (requestCode == REQUEST_GROUP_DETAIL) {
            Bundle bundle = data == null ? null : data.getBundleExtra("args");
            if (bundle == null) {
                return;
            }
            Group group = bundle.getParcelable("groupInfo");
            if (group == null) {
                return;
            }
            if (group.getStatus_join() == 1) {
                updateGroupStatus(group);
            }
            if (!StringUtils3.isEmpty(group.getBbsid())) {
                updateGroupName(group);
            }
            return;
        }
        if (requestCode == REQUEST_SELECT_GROUP || requestCode == REQUEST_SEARCH) {
            // A child page went back, so its selection replaces this page's lists and the count
            // stays in step.
            if (resultCode == RESULT_BACK && data != null) {
                //需要更新已经选的数量，故而单独提起ArrayList
                ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedItems");
                ArrayList<Group> group = data.getParcelableArrayListExtra("selectedGroupItems");
                if (persons != null) {
                    selectedPersons.clear();
                    selectedPersons.addAll(persons);
                    persons.clear();
                }
                if (group != null) {
                    selectedGroups.clear();
                    selectedGroups.addAll(group);
                    group.clear();
                }
                adapter.notifyDataSetChanged();
                updateSelectedCount();
            } else if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK from a child is passed up and this page closes too, so one confirm
                // closes every nested level.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }

        } else if (requestCode == REQUEST_CREATE_CHAT && resultCode == Activity.RESULT_OK) {//发起群聊成功，返回关闭所有
            // Chat creation succeeded. Closing with RESULT_OK makes each parent page close in turn
            // through the branch above.
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoaderManager = getLoaderManager();
        Bundle arguments = getArguments();
        // Defaults when the arguments lack these keys: choiceModel true, onlyChoicePerson and
        // onlyChoiceGroup false.
        choiceMode = arguments.getBoolean("choiceModel", true);
        onlyPerson = arguments.getBoolean("onlyChoicePerson", false);
        onlyGroup = arguments.getBoolean("onlyChoiceGroup", false);
        keyword = arguments.getString("kw");
        pageType = arguments.getInt(IntentExtras.extraFrom);

        if (pageType == IntentExtras.FROM_SINGLE_CHOICE) {
            choiceMode = false;
        }

        // These locals shadow the fields, so a missing argument leaves the field's empty list in
        // place instead of null.
        ArrayList<ContactPersonInfo> selectedPersons = arguments.getParcelableArrayList("selectedItems");
        ArrayList<Group> selectedGroups = arguments.getParcelableArrayList("selectedGroupItems");
        fixedGroups = arguments.getParcelableArrayList("fixedSelGroupItems");
        groupFolder = arguments.getParcelable("groupFolder");
        this.groupList = arguments.getParcelableArrayList("groupList");
        if (selectedPersons != null) {
            this.selectedPersons = selectedPersons;
        }
        if (selectedGroups != null) {
            this.selectedGroups = selectedGroups;
            // On the first page of a chain there is no fixed set yet, so the incoming selection
            // becomes the fixed set. It is written back into the arguments, and every nested page
            // launched with them inherits the same locked groups.
            if (fixedGroups == null) {
                fixedGroups = new ArrayList<Group>(selectedGroups);
                arguments.putParcelableArrayList("fixedSelGroupItems", fixedGroups);
            }
        }
        // With no incoming selection the fixed set is empty but still stored, so nested pages find
        // a non-null list.
        if (fixedGroups == null) {
            fixedGroups = new ArrayList<Group>();
            arguments.putParcelableArrayList("fixedSelGroupItems", fixedGroups);
        }

        String title = arguments.getString("title");
        // Views must exist before the title is set and before setupAdapter adds the header and
        // adapter.
        initViews(view);
        //设置界面显示的title
        if (!StringUtils3.isEmpty(title)) {
            titleView.setText(title);
        } else {
            if (choiceMode) {
                titleView.setText(getString(R.string.pcenter_message_SelectGroup));
            } else {
                titleView.setText("小组");
            }
        }
        setupAdapter();

    }

    private void submitSelection() {
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        selPersonInfo.list_person.addAll(selectedPersons);
        selPersonInfo.list_group.addAll(selectedGroups);
        // Persons and groups together must number at least one; otherwise a toast asks for a
        // choice and nothing opens.
        if (selPersonInfo.getSize() == 0) {
            ToastUtils2.show(getActivity(), "请选择联系人");
            return;
        }

        // Chat creation receives the combined selection as "selPersonInfo". Its RESULT_OK closes
        // this page in onActivityResult.
        Intent intent = new Intent(hostActivity, CreateChatOrAddMemberActivity.class);
        Bundle arguments = getArguments();
        arguments.putParcelable("selPersonInfo", selPersonInfo);
        intent.putExtras(arguments);
        startActivityForResult(intent, REQUEST_CREATE_CHAT);
    }

    private void initViews(View mainView) {
        titleView = (TextView) mainView.findViewById(R.id.tvTitle);
        noDataTip = ViewFinder.find(mainView, R.id.vg_no_list_tip);
        noDataTip.setTipText(getString(R.string.has_no_data));
        noDataTip.refreshTip();

        listView = (PullToRefreshAndLoadListView) mainView.findViewById(R.id.listView);
        // Only pull-to-refresh is used here; nothing on this page requests further pages.
        listView.disableLoadMore();
        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnItemClickListener(new GroupItemClickListener());

        loadingView = mainView.findViewById(R.id.pbWait);
        loadingView.setVisibility(View.GONE);
        loadView = (ImageView) mainView.findViewById(R.id.ivLoad);
        loadView.setOnClickListener(this);

        searchBar.setOnClickListener(this);

        selectedMemberLayout = mainView.findViewById(R.id.rl_selected_member);
        selectedMemberLayout.setVisibility(View.GONE);

        addMemberView = (TextView) mainView.findViewById(R.id.tv_add_member);
        addMemberView.setOnClickListener(this);

        rightButton = (Button) mainView.findViewById(R.id.btnRight);
        leftButton = (Button) mainView.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        reloadView = mainView.findViewById(R.id.viewReload);
        reloadView.setOnClickListener(this);
        if (hasListener) {
            mainView.findViewById(com.fanzhou.R.id.top).setVisibility(View.GONE);
        }
        // The confirm button appears only in multi-choice mode, and setupAdapter hides it again on
        // person-only pages.
        if (choiceMode) {
            rightButton.setVisibility(View.VISIBLE);
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void setupAdapter() {
        // Without a listener the search bar sits above the list as a header. It is added before
        // setAdapter, which older ListView versions require.
        if (listener == null) {
            listView.addHeaderView(searchBar);
        }
        // The adapter keeps filteredGroups itself, which is why that list is only changed in
        // place.
        adapter = new GroupSelectorAdapter(hostActivity, filteredGroups, GroupManager.getInstance(getActivity()), onlyPerson);
        adapter.setCallback(new GroupSelectCallback3(this));
        adapter.setSelectable(onlyGroup);
        listView.setAdapter(adapter);
        // The first load is requested only after the adapter is attached.
        listView.refresh();
        if (onlyPerson) {
            if (rightButton != null) {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    private void loadGroups() {

        // Cached circle groups are filtered locally. Only an empty or missing cache triggers a
        // fetch, whose result goes to GroupLoadListener.
        List<Group> list = GroupManager.getInstance(getActivity()).getCircleGroups();
        if (list != null && list.size() > 0) {
            filterGroups(list);
        } else {
            GroupManager.getInstance(getActivity()).fetchCircles(getActivity(), new GroupLoadListener(this));
        }

    }

    /**
     * Fetches without checking the cache and hands the result to GroupLoadListener2. It serves the
     * unfiltered top-level list.
     */
    private void requestGroups() {
        GroupManager.getInstance(getActivity()).fetchCircles(getActivity(), new GroupLoadListener2(this));
    }

    private void filterGroups(List<Group> list) {
        // With no keyword, the displayed list is left unchanged.
        if (StringUtils3.isEmpty(keyword)) {
            return;
        }
        ArrayList<Group> newList = new ArrayList<>();
        if (newList.size() > 0) {
            newList.clear();
        }
        newList.addAll(list);
        if (filteredGroups != null && filteredGroups.size() > 0) {
            filteredGroups.clear();
        }

        if (newList.size() > 0) {
            for (Group g : newList) {
                // Plain case-sensitive substring match. For example, keyword "math" keeps "Applied
                // math" but drops "Math club".
                if (g.getName().contains(keyword)) {
                    filteredGroups.add(g);
                }
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
            if (filteredGroups.isEmpty()) {
                // The empty tip uses the search wording, unlike the empty-folder text in
                // refreshGroupList.
                noDataTip.setTipText(getString(com.fanzhou.R.string.common_no_search_result));
                noDataTip.setVisibility(View.VISIBLE);
            } else {
                noDataTip.setVisibility(View.GONE);
            }
        }

    }


    private void searchGroupsRemote() {
        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        loadingView.setVisibility(View.VISIBLE);
        String url = null;
        // The account puid must be a decimal integer, because Integer.parseInt throws
        // NumberFormatException otherwise. keyword is sent as the search text.
        url = ApiUrls.getSearchGroupsUrl(Integer.parseInt(uid), 100, 0, keyword, 1, 20);
        // Results arrive in NoticeListLoadCallback, which hides the loading view shown above.
        FlowerFetchTask<Group> aucTask = new FlowerFetchTask<Group>(hostActivity, url, Group.class, new NoticeListLoadCallback());
        aucTask.execute(url);
    }

    private void loadGroupData() {
        // The cases run in order: a keyword wins; then a listener host loads nothing; a folder
        // page shows its passed-in children; the top level fetches from the server.
        if (!StringUtils3.isEmpty(keyword)) {
            loadGroups();
        } else {
            if (hasListener) {
                return;
            }
            if (groupFolder != null) {
                refreshGroupList();
            } else {
                requestGroups();
            }
        }
    }

    private class RefreshListener implements PullToRefreshListView.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Remote search runs only on FROM_SEARCH_GROUP pages and only when the account fid is
            // not "1385". Every other case loads through loadGroupData.
            if (!AccountManager.getInstance().getCurrentAccount().getFid().equals("1385") && pageType == IntentExtras.FROM_SEARCH_GROUP) {
                searchGroupsRemote();

            } else {
                loadGroupData();
            }

        }
    }

    private void openGroupChat(Group group) {
        // The page's own arguments are extended and reused, so the member page sees the same
        // flags, fixed groups and current selection. "kw" is removed so it does not start
        // filtered.
        Bundle arguments = getArguments();
        arguments.putString("groupId", group.getId());
        arguments.putBoolean("choiceModel", choiceMode);
        arguments.putParcelableArrayList("selectedItems", selectedPersons);
        arguments.putParcelableArrayList("selectedGroupItems", selectedGroups);

        arguments.remove("kw");
        FragmentLauncher.startFragmentForResult(this, GroupMemberListFragment.class, arguments, REQUEST_SELECT_GROUP);
    }

    private void openFolder(Group groupFolder) {
        Bundle arguments = getArguments();
        arguments.putParcelable("groupFolder", groupFolder);
        // The folder's children travel as "groupList" and its name as the title, and the non-null
        // "groupFolder" makes the nested SelGroupsFragment a folder page.
        arguments.putParcelableArrayList("groupList", new ArrayList<Group>(groupFolder.getList()));
        arguments.putParcelableArrayList("selectedItems", selectedPersons);
        arguments.putParcelableArrayList("selectedGroupItems", selectedGroups);
        arguments.putString("title", groupFolder.getName());
        arguments.remove("kw");

        FragmentLauncher.startFragmentForResult(this, SelGroupsFragment.class, arguments, REQUEST_SELECT_GROUP);
    }


    public class GroupItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Folders open a nested picker, and groups with join status 1 open their member list.
            // Other groups open the detail screen, whose result returns under
            // REQUEST_GROUP_DETAIL.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof GroupFolder) {//点击的是文件夹
                openFolder((Group) item);
            } else {
                Group group = (Group) item;
                if (group.getStatus_join() == 1) {
                    openGroupChat(group);
                } else {
                    Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                    intent.putExtra("group", group);
                    intent.putExtra("choiceMode", choiceMode);
                    intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
                    intent.putParcelableArrayListExtra("selectedGroupItems", selectedGroups);
                    startActivityForResult(intent, REQUEST_GROUP_DETAIL);
                }
            }
        }
    }


    private class NoticeListLoadCallback implements AbstractFlowerCallback<Group> {

        @Override
        public void onComplete(int status, bolts.Task<List<Group>> task) {
            // The loading view is hidden for every status. On success the search result replaces
            // the displayed list. Any other status shows the reload view, whose click calls
            // listView.refresh again.
            loadingView.setVisibility(View.GONE);
            switch (status) {
                case AbstractFlowerCallback.STATUS_SUCCESS:
                    // A null task leaves the displayed list and the refresh header as they were.
                    if (task == null) {
                        return;
                    }
                    filteredGroups.clear();
                    filteredGroups.addAll(task.getResult());
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    if (filteredGroups.isEmpty()) {
                        noDataTip.setVisibility(View.VISIBLE);
                    } else {
                        noDataTip.setVisibility(View.GONE);
                    }
                    break;
                default:
                    reloadView.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    private void showToastRes(int resId) {
        // getResources needs the fragment to be attached to a host, so the toast is skipped
        // otherwise.
        if (isAdded()) {
            String msg = this.getResources().getString(resId);
            ToastUtils2.show(getActivity(), msg);
        }
    }

    private void showToast(String tips) {
        if (isAdded()) {
            ToastUtils2.show(getActivity(), tips);
        }

    }

    @Override
    public void onGroupSelected(Group group) {
        toggleGroupSelection(group);
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    public void toggleGroupSelection(Group g) {

        // Groups are matched by id, not by object. A fixed group is never toggled. Otherwise a
        // selected group is removed and an unselected one is added.
        for (Group fg : fixedGroups) {
            if (fg.getId().equals(g.getId())) {
                //固定选中的小组不可取消
                return;
            }
        }

        for (Group s : selectedGroups) {
            if (s.getId().equals(g.getId())) {
                // Returning right after the removal ends the for-each loop, so its iterator never
                // advances over the changed list, which would throw
                // ConcurrentModificationException.
                selectedGroups.remove(s);
                return;
            }
        }

        selectedGroups.add(g);


    }

    private boolean isGroupSelected(Group g) {
        for (Group s : selectedGroups) {
            if (s.getId().equals(g.getId())) {
                return true;
            }
        }
        return false;
    }

    private void updateSelectedCount() {
        int groups = selectedGroups.size();
        int persons = selectedPersons.size();
        // Fixed groups are subtracted because they came with the chain's first page. For example,
        // 3 groups (2 of them fixed) plus 1 person give a count of 2.
        updateButton(rightButton, groups + persons - fixedGroups.size());
    }

    private void updateGroupStatus(Group currentGroup) {
        for (Parcelable p : filteredGroups) {
            if (!(p instanceof Group)) {
                continue;
            }
            Group group = (Group) p;
            // Matches by bbsid only when the join status differs. It copies the status and member
            // count from the detail result and changes only the first match.
            if (group.getBbsid().equals(currentGroup.getBbsid()) && group.getStatus_join() != currentGroup.getStatus_join()) {
                group.setStatus_join(currentGroup.getStatus_join());
                group.setMem_count(currentGroup.getMem_count());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void updateGroupName(Group group) {
        for (Parcelable p : filteredGroups) {
            if (!(p instanceof Group)) {
                continue;
            }
            Group listedGroup = (Group) p;
            // Renames only the first listed group that has the same bbsid and a different name.
            if (listedGroup.getBbsid().equals(group.getBbsid()) && !listedGroup.getName().equals(group.getName())) {
                listedGroup.setName(group.getName());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Static bridges for the listeners and tasks taken out of this fragment.
     */
    public static PullToRefreshAndLoadListView getListView(SelGroupsFragment fragment) {
        return fragment.listView;
    }

    public static GroupSelectorAdapter getAdapter(SelGroupsFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList<Group> getGroupList(SelGroupsFragment fragment) {
        return fragment.groupList;
    }

    public static ArrayList<Group> getSelectedGroups(SelGroupsFragment fragment) {
        return fragment.selectedGroups;
    }

    public static ArrayList<Group> getFixedGroups(SelGroupsFragment fragment) {
        return fragment.fixedGroups;
    }

    public static View getLoadingView(SelGroupsFragment fragment) {
        return fragment.loadingView;
    }

    public static View getReloadView(SelGroupsFragment fragment) {
        return fragment.reloadView;
    }

    public static NoDataTipView getNoDataTip(SelGroupsFragment fragment) {
        return fragment.noDataTip;
    }

    public static FragmentActivity getHostActivity(SelGroupsFragment fragment) {
        return fragment.hostActivity;
    }

    public static boolean isChoiceMode(SelGroupsFragment fragment) {
        return fragment.choiceMode;
    }

    public static boolean isOnlyGroup(SelGroupsFragment fragment) {
        return fragment.onlyGroup;
    }

    public static boolean isOnlyPerson(SelGroupsFragment fragment) {
        return fragment.onlyPerson;
    }

    public static void invokeOpenFolder(SelGroupsFragment fragment, Group group) {
        fragment.openFolder(group);
    }

    public static boolean isGroupSelectedFor(SelGroupsFragment fragment, Group group) {
        return fragment.isGroupSelected(group);
    }

    public static void openGroupChatFor(SelGroupsFragment fragment, Group group) {
        fragment.openGroupChat(group);
    }

    public static void updateGroupStatusFor(SelGroupsFragment fragment, Group group) {
        fragment.updateGroupStatus(group);
    }

    /** The fetched circle groups become the list shown. */
    public static void setGroups(SelGroupsFragment fragment, List<Group> groups) {
        // The top level gets no "groupList" argument, so its list starts here.
        if (fragment.groupList == null) {
            fragment.groupList = new ArrayList<Group>();
        }
        fragment.groupList.clear();
        if (groups != null) {
            fragment.groupList.addAll(groups);
        }
        // refreshGroupList copies the whole list into filteredGroups without applying keyword.
        fragment.refreshGroupList();
    }

    /** A tapped group in choice mode joins or leaves the selection. */
    public void selectGroup(Group group) {
        // Goes through onGroupSelected, so the rows and the confirm count refresh after the
        // toggle.
        onGroupSelected(group);
    }
}
