/*
 * Searches people, departments and groups for a keyword and, in choice mode, lets the user pick
 * among them and returns the picks to the host activity. updateKeyword starts refreshSearch, which
 * matches local conversations, saved contacts and phone contacts when showContacts is set, then
 * requests pages of people from the server through a loader and merges them by uid before looking
 * up departments and groups. searchResults is shared with the adapter and rebuilt from the person,
 * department and group lists whenever the group filter runs. Each kind keeps an initial list,
 * copied from the arguments or AttentionCache, and a selected list; initial items cannot be
 * toggled off, and the shown count is selected minus initial.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.activity.FragmentLauncher;
import app.chat.group.ConversationManager;
import app.common.task.FlowerFetchTask;
import app.contacts.ContactManager;
import app.contacts.cache.AttentionCache;
import app.contacts.dao.ContactCache;
import app.contacts.dao.DepartmentDao;
import app.contacts.holder.AttentionItemHolder;
import app.contacts.ui.ContactSelectFragment2;
import app.contacts.ui.GroupMemberListFragment;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.GroupEventAdapter;
import app.search.SearchResultFragment;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.contacts.widget.FriendItemView;
import com.fanzhou.R;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class SearchPersonFragment extends SearchResultFragment implements AdapterView.OnItemClickListener, ReceiverListAdapter.PersonCheckListener, ReceiverListAdapter.DepartmentSelectListener {

    /**
     * Page size for the remote person search; it is both sent in the URL and used to turn the
     * number of loaded persons into the next page number.
     */
    public static final int PAGE_SIZE = 20;
    public static final int REQUEST_ADD_FRIEND = 3;
    public static final int REQUEST_SELECT_GROUP = 5;
    public static final int REQUEST_SELECT_DEPT = 11;
    /**
     * Single id for the person loader; loadPersons destroys and recreates it so each request uses
     * a fresh URL.
     */
    public static final int LOADER_ID = 69;

    /**
     * Host activity stored in onAttach; finishSelection sets the result on it and finishes it.
     */
    public Activity activity;

    public LoaderManager mLoaderManager;
    public DepartmentDao departmentDao;
    public ContactCache contactDao;
    public ConversationManager friendDao;

    public String keyword;
    public SwipeListView listView;
    public View loadingView;
    public View reloadView;
    public TextView noDataTip;

    public ReceiverListAdapter adapter;
    /**
     * Mixed list of persons, departments and groups that the adapter displays directly; it is
     * rebuilt in updateSearchResults.
     */
    public ArrayList searchResults = new ArrayList();

    /**
     * Every person returned by the server pages so far, duplicates included; its size decides the
     * next page.
     */
    public ArrayList<ContactPersonInfo> loadedPersons = new ArrayList<>();
    /**
     * Persons shown in the list: local matches first, with remote results appended only when their
     * uid is new.
     */
    public ArrayList<ContactPersonInfo> searchPersons = new ArrayList<>();
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>(); // 选中的人，包含initialPersons
    /**
     * Persons selected when the screen opened; togglePersonSelection leaves them locked and
     * updateSelectedCount subtracts them.
     */
    public ArrayList<ContactPersonInfo> initialPersons = new ArrayList<>();

    /**
     * Enables the local contact search in refreshSearch and the adapter's select mode.
     */
    public boolean showContacts = false;

    // 是否多选
    public boolean choiceMode = false;

    // 管理的群聊
    public boolean isManagerGroup;

    public ArrayList<Group> searchGroups = new ArrayList<>();
    public ArrayList<Group> selectedGroups = new ArrayList<>(); // 选中的群，包含initialGroups的
    public ArrayList<Group> initialGroups = new ArrayList<>(); // 初始的群

    public List<ContactsDepartmentInfo> searchDepartments = new ArrayList<>(); // 搜索出的部门
    public ArrayList<ContactsDepartmentInfo> initialDepartments = new ArrayList<>(); // 初始选中的部门
    public ArrayList<ContactsDepartmentInfo> selectedDepartments = new ArrayList<>();  // 选中的部门，包含initialDepartments；

    /**
     * Registered with ContactChangeNotifier in onAttach and removed in onDestroy; both calls must
     * stay paired.
     */
    public GroupEventAdapter contactObserver = new GroupSelectListener(this);

    public ReceiverListAdapter.GroupActionCallback selectionListener = new GroupSelectCallback(this);

    public SearchPersonFragment() {
        super();
    }

    /**
     * Filters the cached circle leaves when there are any; otherwise it starts fetchCircles with a
     * GroupLoadListener3 callback.
     */
    private void loadGroups() {
        List<Group> circles = GroupManager.getInstance(getActivity()).getCircleLeaves();
        if (circles != null && circles.size() > 0) {
            filterGroups(circles);
        } else {
            GroupManager.getInstance(getActivity()).fetchCircles(getActivity(), new GroupLoadListener3(this));
        }
    }

    /**
     * Starts a search from scratch: clearing both person lists makes paging restart at page 1,
     * then the local search runs if enabled and the first remote page is requested. With
     * hasListener set and an empty keyword it stops right after the clearing.
     */
    void refreshSearch() {
        loadedPersons.clear();
        searchPersons.clear();
        listView.resetLoadingState();
        if (hasListener && TextUtils.isEmpty(keyword)) {
            return;
        }
        if (showContacts) {
            searchLocalPersons();
        }
        loadPersons();
    }

    /**
     * Rebuilds the shared list in fixed order, persons, then departments, then groups, and shows
     * the no-result tip when all three are empty. This private method is reached only through
     * filterGroups.
     */
    private void updateSearchResults() {
        searchResults.clear();
        searchResults.addAll(searchPersons);
        searchResults.addAll(searchDepartments);
        searchResults.addAll(searchGroups);
        adapter.notifyDataSetChanged();
        listView.postDelayed(new LoadEndRunnable(this), 100);
        if (searchResults.isEmpty()) {
            noDataTip.setText(getString(R.string.common_no_search_result));
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            noDataTip.setVisibility(View.GONE);
        }
    }

    /**
     * Counts only changes made on this screen, selected minus initial for persons, groups and
     * departments. For example, 3 initial persons with 5 selected, 1 initial group still selected
     * and no departments gives 2 + 0 + 0 = 2. This relies on each selected list still containing
     * its initial items.
     */
    private void updateSelectedCount() {
        int selectedCount = selectedPersons.size() - initialPersons.size()
                + selectedGroups.size() - initialGroups.size()
                + selectedDepartments.size() - initialDepartments.size();
        updateButton(null, selectedCount);
    }

    /**
     * Writes into this fragment's own arguments bundle, not a copy, so the group id, choice flag
     * and current selections stay in it after the call, and kw is removed from that same bundle.
     * The member list reports back through REQUEST_SELECT_GROUP in onActivityResult.
     */
    private void openGroupSelect(Group group) {
        Bundle args = getArguments();
        args.putString("groupId", group.getId());
        args.putBoolean("choiceModel", choiceMode);
        args.putParcelableArrayList("selectedItems", selectedPersons);
        args.putParcelableArrayList("selectedGroupItems", selectedGroups);
        args.remove("kw");
        FragmentLauncher.startFragmentForResult(this, GroupMemberListFragment.class, args, REQUEST_SELECT_GROUP);
    }

    /**
     * Matches by group id, not by object identity.
     */
    private boolean isGroupSelected(Group group) {
        for (Group selectedGroup : selectedGroups) {
            if (selectedGroup.getId().equals(group.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the first search group with the same bbsid whose join status differs, copying join
     * status and member count, then redraws; a group whose status already matches is left alone
     * and the search goes on.
     */
    private void syncGroupStatus(Group group) {
        for (Object item : searchGroups) {
            if (!(item instanceof Group)) {
                continue;
            }
            Group g = (Group) item;
            if (g.getBbsid().equals(group.getBbsid()) && g.getStatus_join() != group.getStatus_join()) {
                g.setStatus_join(group.getStatus_join());
                g.setMem_count(group.getMem_count());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public static SearchPersonFragment newInstance(String kw) {
        SearchPersonFragment f = new SearchPersonFragment();
        Bundle args = new Bundle();
        args.putString("kw", kw);
        f.setArguments(args);
        return f;
    }

    private void searchRemoteGroups() {
        // The account puid is parsed to int for the URL, so it must be numeric.
        String url = ApiUrls.searchGroupsUrl(Integer.parseInt(AccountManager.getInstance().getAccount().getPuid()), 100, 0, keyword, 1, 20);
        new FlowerFetchTask<Group>(activity, url, Group.class, new FolderListLoadTask(this)).execute(url);
    }

    private void loadDepartments() {
        // Replaces, rather than adds to, the department results with departmentDao's name matches
        // for the keyword; a null or empty answer leaves them empty.
        searchDepartments.clear();
        List<ContactsDepartmentInfo> deptList = departmentDao.searchByName(keyword, false);
        if (deptList != null && deptList.size() > 0) {
            searchDepartments.addAll(deptList);
        }
    }

    private void loadPersons() {
        // initLoader reuses an existing loader with the same id and ignores the new arguments, so
        // the old loader is destroyed first to make the new URL take effect.
        mLoaderManager.destroyLoader(LOADER_ID);
        // 列表为空时，显示loading布局
        if (adapter.getCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(null);
        // Page numbers start at 1 and use integer division: 0 loaded gives page 1, 20 gives page
        // 2, and 35 also gives page 2.
        int page = loadedPersons.size() / PAGE_SIZE + 1;
        String url = ApiUrls.searchUserWithCntUrl(keyword, page, PAGE_SIZE);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID, args, new ContactLoaderCallbacks());
    }

    /**
     * All returned persons count toward paging through loadedPersons, but only those whose uid is
     * not already in searchPersons are shown. Every returned person gets type 11, skipped
     * duplicates included.
     */
    private void addPersons(List<ContactPersonInfo> personInfos) {
        loadedPersons.addAll(personInfos);
        for (ContactPersonInfo p : personInfos) {
            boolean exist = false;
            for (ContactPersonInfo item : searchPersons) {
                if (p.getUid().equals(item.getUid())) {
                    exist = true;
                    break;
                }
            }
            p.setType(11);
            if (!exist) {
                searchPersons.add(p);
            }
        }
    }

    // 查询本地数据库
    private void searchLocalPersons() {
        // Builds one list from three sources in order: friends (type 0), strangers (type 8) and
        // phone contacts matching the keyword (type 14). Anyone already among the conversation
        // hits from friendDao, or already added, is skipped.
        List<ContactPersonInfo> finalResult = new ArrayList<>();
        List<ContactPersonInfo> items = friendDao.searchByKeyword(keyword);
        List<ContactPersonInfo> friendList = contactDao.searchContacts(keyword, true);
        List<ContactPersonInfo> strangerList = contactDao.searchContacts(keyword, false);

        // 合并结果，更新类型
        for (ContactPersonInfo info : friendList) {
            if (mergeExisting(items, info)) {
                continue;
            }
            if (!finalResult.contains(info)) {
                info.setType(0);
                finalResult.add(info);
            }
        }

        for (ContactPersonInfo info : strangerList) {
            if (mergeExisting(items, info)) {
                continue;
            }
            if (!finalResult.contains(info)) {
                info.setType(8);
                finalResult.add(info);
            }
        }

        // 查找手机通讯录
        List<ContactPersonInfo> phoneResult = ContactManager.getInstance(getContext()).getContactsByType(1);
        for (ContactPersonInfo info : phoneResult) {
            if (mergeExisting(items, info)) {
                continue;
            }
            boolean match = matchesKeyword(info, keyword);
            if (match && !finalResult.contains(info)) {
                info.setType(14);
                finalResult.add(info);
            }
        }
        // The conversation hits are put in front, and the result replaces searchPersons, only when
        // at least one other source matched; if none did, searchPersons is left as it was and the
        // conversation hits are not used.
        if (finalResult.size() > 0) {
            finalResult.addAll(0, items);
            searchPersons.clear();
            searchPersons.addAll(finalResult);
        }

        // 搜索部门
        loadDepartments();
        // Cached circle leaves are filtered here only outside manager-group mode; in that mode
        // groups come from the remote search after the person load.
        List<Group> existedGroupLeaves = GroupManager.getInstance(getActivity()).getCircleLeaves();
        if (existedGroupLeaves != null && existedGroupLeaves.size() > 0 && !isManagerGroup) {
            filterGroups(existedGroupLeaves);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true whenever the person is already among the conversation hits, by the list's
     * equals, so the caller never adds them twice. If the existing hit has no puid, it is swapped
     * for the contact object, which takes over the hit's last read time and type.
     */
    private boolean mergeExisting(List<ContactPersonInfo> items, ContactPersonInfo person) {
        int i = items.indexOf(person);
        if (i > -1) {
            ContactPersonInfo other = items.get(i);
            if (!TextUtils.isEmpty(other.getPuid())) {
                return true;
            }
            items.remove(i);
            person.setLastReadTime(other.getLastReadTime());
            person.setType(other.getType());
            items.add(i, person);
            return true;
        }
        return false;
    }

    /**
     * Name and both pinyin forms are always tried, phone and email only for keywords longer than 3
     * characters, so "138" cannot match a phone number while "1380" can.
     */
    public boolean matchesKeyword(ContactPersonInfo info, String kw) {
        if (containsIgnoreSpace(info.getName(), kw)) {
            return true;
        }

        if (containsIgnoreSpace(info.getFullpinyin(), kw)) {
            return true;
        }

        if (containsIgnoreSpace(info.getSimplepinyin(), kw)) {
            return true;
        }

        if (kw.length() > 3) {
            if (containsIgnoreSpace(info.getPhone(), kw)) {
                return true;
            }
            if (containsIgnoreSpace(info.getEmail(), kw)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Spaces are stripped from the content but not from the keyword, and the match is
     * case-sensitive: "Li Ming" matches "LiM" but not "Li M". Null or empty content never matches.
     */
    private boolean containsIgnoreSpace(String content, String kw) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        content = content.replaceAll(" ", "");
        if (content.contains(kw)) {
            return true;
        }
        return false;
    }

    /**
     * Before returning, each selected group takes the name of the search result with the same id;
     * groups not in the current results keep their own name. The three selected lists go back in
     * the result intent under the same keys the arguments use, and the host activity finishes.
     */
    @Override
    public void finishSelection() {
        Intent intent = new Intent();
        // 要保存群的group_name
        for (Group group : selectedGroups) {
            for (Object item : searchGroups) {
                if (!(item instanceof Group)) {
                    continue;
                }
                Group g = (Group) item;
                if (group.getId().equals(g.getId())) {
                    group.setName(g.getName());
                    break;
                }
            }
        }
        intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
        intent.putParcelableArrayListExtra("selectedDeptItems", selectedDepartments);
        intent.putParcelableArrayListExtra("selectedGroupItems", selectedGroups);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * A successful child selection ends this screen too: the persons are read back from
     * AttentionCache rather than the intent, groups or departments come from the intent, a null
     * value keeps the current list, and finishSelection then returns everything. Adding a friend
     * only redraws the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_SELECT_GROUP) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ContactPersonInfo> items = AttentionCache.loadSelectedItems(true);
                ArrayList<Group> groupItems = data.getParcelableArrayListExtra("selectedGroupItems");
                if (items != null) {
                    selectedPersons = items;
                }
                if (groupItems != null) {
                    selectedGroups = groupItems;
                }
                finishSelection();
            }
        } else if (requestCode == REQUEST_SELECT_DEPT) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ContactPersonInfo> items = AttentionCache.loadSelectedItems(true);
                ArrayList<ContactsDepartmentInfo> deptItems = data.getParcelableArrayListExtra("selectedDeptItems");
                if (items != null) {
                    selectedPersons = items;
                }
                if (deptItems != null) {
                    selectedDepartments = deptItems;
                }
                finishSelection();
            }
        }
    }

    /**
     * Must run before onCreateView, since it builds the adapter that bindViews attaches. Initial
     * groups and departments come from the arguments, and initial persons from AttentionCache in
     * choice mode; each initial list is a separate copy, so later toggling never changes it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mLoaderManager = this.getLoaderManager();
        departmentDao = DepartmentDao.getInstance(activity);
        contactDao = ContactCache.getInstance(activity);
        friendDao = ConversationManager.getInstance(activity);

        ContactChangeNotifier.getInstance().registerObserver(contactObserver);

        Bundle args = getArguments();
        if (args != null) {
            showContacts = args.getBoolean("showContacts", false);
            choiceMode = args.getBoolean("choiceModel", false);
            isManagerGroup = args.getBoolean("isManagerGroup", false);
            // 群和部门的初值
            ArrayList<Group> groups = args.getParcelableArrayList("selectedGroupItems");
            if (groups != null) {
                selectedGroups = groups;
                initialGroups = new ArrayList<>(groups);
            }
            ArrayList<ContactsDepartmentInfo> depts = args.getParcelableArrayList("selectedDeptItems");
            if (depts != null) {
                selectedDepartments = depts;
                initialDepartments = new ArrayList<>(depts);
            }
        }

        adapter = new ReceiverListAdapter(getActivity(), searchResults);
        adapter.setKeyword(this.keyword);
        adapter.setSelectMode(showContacts);
        adapter.setCheckMode(choiceMode);
        if (choiceMode) {
            ArrayList<ContactPersonInfo> items = AttentionCache.loadSelectedItems(true);
            if (items != null) { // init selected persons
                selectedPersons = items;
                initialPersons = new ArrayList<>(items);
            }
            adapter.setSelectedPersons(selectedPersons);
            adapter.setCheckedPersons(initialPersons);
        }
        adapter.setSelectedDepartments(initialDepartments);
        adapter.setCheckedDepartments(selectedDepartments);
        adapter.setDepartmentCallback(this);
        adapter.setPersonCheckListener(this);
        adapter.setGroupCallback(selectionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(com.elnoren.mobile.R.layout.fragment_search_person, null);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContactChangeNotifier.getInstance().unregisterObserver(contactObserver);
    }

    @Override
    public void onPersonChecked(ContactPersonInfo info, boolean checked) {
        // The request is started on the host activity, not on this fragment.
        ValidateFriendActivity.startForResult(activity, REQUEST_ADD_FRIEND, info.getUid(), !checked);
    }

    private void bindViews(View root) {
        listView = (SwipeListView) root.findViewById(com.elnoren.mobile.R.id.listView);
        loadingView = root.findViewById(com.elnoren.mobile.R.id.viewLoading);
        reloadView = root.findViewById(com.elnoren.mobile.R.id.viewReload);
        noDataTip = (TextView) root.findViewById(com.elnoren.mobile.R.id.tvNoDataTip);
        noDataTip.setText(R.string.common_no_search_result);
        // The reload view gets this listener here and has it cleared again by each loadPersons
        // call.
        reloadView.setOnClickListener(new NoOpClickListener(this));
        listView.setLoadNextPageListener(new NoticeListLoadMoreListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The count is shown as soon as the views exist, before any search runs.
        updateSelectedCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Rows can be persons, departments or groups, each handled below; every return path calls
        // onItemClickExit to close the enter call.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ContactPersonInfo) {
            ContactPersonInfo person = (ContactPersonInfo) item;
            // Outside choice mode a person click only refreshes the results.
            if (choiceMode) {
                // select person
                togglePersonSelection(person, (FriendItemView) view);
            }
            refreshResults();
        } else if (item instanceof ContactsDepartmentInfo) {
            ContactsDepartmentInfo department = (ContactsDepartmentInfo) item;
            // 已经赋过初值的部门，点击直接忽略
            for (ContactsDepartmentInfo other : initialDepartments) {
                if (other.getId().equals(department.getId())) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
            }
            // A department already selected is deselected directly, without opening the picker.
            for (ContactsDepartmentInfo other : selectedDepartments) {
                if (other.getId().equals(department.getId())) {
                    selectedDepartments.remove(department);
                    adapter.notifyDataSetChanged();
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
            }
            // A new department opens ContactSelectFragment2 in choice mode; the current persons
            // are saved to AttentionCache first because onActivityResult reads them back from
            // there.
            Bundle args = getArguments();
            args.putParcelable("dept", department);
            AttentionCache.saveSelectedItems(selectedPersons);
            args.putParcelableArrayList("selectedDeptItems", selectedDepartments);
            args.putBoolean("choiceModel", true);
            FragmentLauncher.startFragmentForResult(this, ContactSelectFragment2.class, args, REQUEST_SELECT_DEPT);
        } else if (item instanceof Group) {
            Group group = (Group) item;
            // Folder entries, with isFolder 1, ignore clicks. In choice mode a group already
            // selected is toggled off unless it is initial; any other group opens the member
            // selection.
            if (group.getIsFolder() != 1) {
                if (choiceMode && isGroupSelected(group)) {
                    onGroupToggled(group);
                } else {
                    openGroupSelect(group);
                }
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onResume() {
        // Redraws and recounts on every resume, so changes made while another screen was on top
        // show up.
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivers updateFollowState only between this call and the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void updateKeyword(String keyword) {
        // Empty keywords are ignored, so the previous search and its results stay.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            adapter.setKeyword(this.keyword);
            refreshSearch();
        }
    }

    @Subscribe
    public void updateFollowState(AttentionItemHolder holder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private final class ContactLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataList<ContactPersonInfo>> {

        @Override
        public Loader<TDataList<ContactPersonInfo>> onCreateLoader(int id, Bundle args) {
            Loader<TDataList<ContactPersonInfo>> loader = null;
            // Other ids get a null loader.
            if (id == LOADER_ID) {
                loader = new DataListLoader<ContactPersonInfo>(activity, args, ContactPersonInfo.class, false);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<TDataList<ContactPersonInfo>> arg0, TDataList<ContactPersonInfo> resData) {
            // The loader is destroyed on arrival so the next loadPersons starts a fresh one, and
            // the loading view and paging state are reset whatever the result.
            mLoaderManager.destroyLoader(LOADER_ID);
            loadingView.setVisibility(View.GONE);
            listView.resetLoadingState();
            listView.loadComplete();
            // Only a result of 1 adds persons and starts the department and group searches; the
            // visible list is rebuilt when filterGroups runs.
            if (resData.getResult() == 1) {
                addPersons(resData.getData().getList());
                // search groups
                loadDepartments();
                if (isManagerGroup) {
                    searchRemoteGroups();
                } else {
                    loadGroups();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataList<ContactPersonInfo>> arg0) {

        }
    }

    // 部门管理相关
    private void toggleDepartment(ContactsDepartmentInfo department) {
        // Departments from the initial set are locked; others toggle by id.
        for (ContactsDepartmentInfo other : initialDepartments) {
            if (other.getId().equals(department.getId())) {
                return;
            }
        }
        for (ContactsDepartmentInfo other : selectedDepartments) {
            if (other.getId().equals(department.getId())) {
                selectedDepartments.remove(department);
                return;
            }
        }
        selectedDepartments.add(department);
    }

    @Override
    public void onDepartmentSelected(ContactsDepartmentInfo department) {
        toggleDepartment(department);
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * The same locking and toggle by id for groups, removing the matched stored object.
     */
    private void toggleGroup(Group g) {
        for (Group other : initialGroups) {
            if (other.getId().equals(g.getId())) {
                return;
            }
        }
        for (Group other : selectedGroups) {
            if (other.getId().equals(g.getId())) {
                selectedGroups.remove(other);
                return;
            }
        }
        selectedGroups.add(g);
    }

    public void onGroupToggled(Group group) {
        toggleGroup(group);
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * Initial persons, matched by puid, cannot be toggled. Otherwise the row's checkbox decides
     * the direction: a checked box is unchecked and the first selected person with the same uid
     * removed, while an unchecked box is checked and the person appended.
     */
    private void togglePersonSelection(ContactPersonInfo personInfo, FriendItemView view) {
        if (!choiceMode) {
            return;
        }
        if (initialPersons != null && initialPersons.size() > 0) {
            boolean initial = false;
            for (int i = 0; i < initialPersons.size(); i++) {
                if (TextUtils.equals(personInfo.getPuid(), initialPersons.get(i).getPuid())) {
                    initial = true;
                    break;
                }
            }
            if (initial) {
                return;
            }
        }
        // toggle selected persons
        if (view.checkBox.isChecked()) {
            view.checkBox.setChecked(false);
            view.checkBox.setButtonDrawable(R.drawable.state_unchecked);
            for (int j = 0; j < selectedPersons.size(); j++) {
                ContactPersonInfo p = selectedPersons.get(j);
                if (personInfo.getUid().equals(p.getUid())) {
                    selectedPersons.remove(j);
                    break;
                }
            }
        } else {
            view.checkBox.setChecked(true);
            view.checkBox.setButtonDrawable(R.drawable.group_member_checked);
            selectedPersons.add(personInfo);
        }
        updateSelectedCount();
    }

    /**
     * An empty keyword returns before searchGroups is cleared or the list rebuilt. Matching is a
     * case-sensitive substring test on the group name, run over a copy of the input list.
     */
    private void filterGroups(List<Group> allGroups) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<Group> items = new ArrayList<>(allGroups);
        if (searchGroups != null && searchGroups.size() > 0) {
            searchGroups.clear();
        }
        if (items.size() > 0) {
            for (Group group : items) {
                if (group.getName().contains(keyword)) {
                    searchGroups.add(group);
                }
            }
        }
        updateSearchResults();
    }

    /**
     * Static bridges for the listeners and callbacks taken out of this fragment.
     */
    public static ArrayList<Group> selectedGroupsOf(SearchPersonFragment fragment) {
        return fragment.selectedGroups;
    }

    public static ArrayList<Group> initialGroupsOf(SearchPersonFragment fragment) {
        return fragment.initialGroups;
    }

    public static boolean isChoiceModeOf(SearchPersonFragment fragment) {
        return fragment.choiceMode;
    }

    public static void syncGroupStatusOf(SearchPersonFragment fragment, Group group) {
        fragment.syncGroupStatus(group);
    }

    /**
     * Runs the private filter, which replaces searchGroups and rebuilds the visible list unless
     * the keyword is empty.
     */
    public static void filterGroupsOf(SearchPersonFragment fragment, List<Group> groups) {
        fragment.filterGroups(groups);
    }

    public static SwipeListView listViewOf(SearchPersonFragment fragment) {
        return fragment.listView;
    }

    public static Activity activityOf(SearchPersonFragment fragment) {
        return fragment.activity;
    }
}
