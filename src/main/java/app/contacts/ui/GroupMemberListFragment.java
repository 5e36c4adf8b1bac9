/*
 * Shows a paged, pull-to-refresh list of one group's members with check boxes and collects the
 * persons the user ticks. onActivityCreated reads the arguments, wires the adapter and the list
 * listeners, then calls requestPage, which restarts the single members loader with a URL for
 * either the first page or the next one. MemberLoaderCallbacks then replaces or appends the page,
 * starts the flower and follow-state lookups for it, and updates whether more pages exist. The
 * loadingMore flag, set from outside through setLoadingMore, decides both the page index and
 * whether the list is cleared.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.cache.AttentionCache;
import app.contacts.loader.AttentionManager;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组成员: the members of one group ("groupId"), page by page, to pick persons from. The picked
 * persons go back through AttentionCache, the picked groups ("selectedGroupItems") in the result.
 */
public class GroupMemberListFragment extends Fragment implements View.OnClickListener,
        PersonListAdapter.OnPersonClickListener {

    /**
     * Members per page; also used to divide the loaded count when working out the next page index.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * The only loader id used here; requestPage destroys and recreates this loader for every page.
     */
    public static final int LOADER_MEMBERS = 1;

    public String groupId;
    public String bbsid;
    /**
     * True shows check boxes and the select-all box; read from the "choiceModel" argument,
     * defaulting to true.
     */
    public boolean choiceMode;
    public List<ContactPersonInfo> contacts = new ArrayList<>();
    /**
     * The picked persons, preloaded from the "selectedItems" argument; onPersonChecked keeps this
     * list free of duplicates.
     */
    public ArrayList<ContactPersonInfo> selectedItems = new ArrayList<>();
    /**
     * Passed into the result untouched; null when the argument was absent.
     */
    public ArrayList<Parcelable> selectedGroupItems;
    public List<FriendFlowerData> flowers = new ArrayList<>();
    /**
     * True while a next-page request is pending; onLoadFinished resets it after every answer.
     */
    public boolean loadingMore;
    public int totalCount;

    public PersonListAdapter adapter;
    public AttentionManager stateProvider;
    public SwipeListView listView;
    public View loadingView;
    public View reloadView;
    public CheckBox selectAllBox;
    public Button doneButton;

    public static PersonListAdapter getAdapter(GroupMemberListFragment fragment) {
        return fragment.adapter;
    }

    public static List<ContactPersonInfo> getContacts(GroupMemberListFragment fragment) {
        return fragment.contacts;
    }

    /**
     * Fills the existing list in place rather than replacing it, so the instance handed to the
     * adapter in onActivityCreated stays the one shown.
     */
    public static void setContacts(GroupMemberListFragment fragment, List<ContactPersonInfo> contacts) {
        fragment.contacts.clear();
        fragment.contacts.addAll(contacts);
        fragment.adapter.notifyDataSetChanged();
    }

    public static List<FriendFlowerData> getFlowers(GroupMemberListFragment fragment) {
        return fragment.flowers;
    }

    public static ArrayList<ContactPersonInfo> getSelectedItems(GroupMemberListFragment fragment) {
        return fragment.selectedItems;
    }

    public static View getLoadingView(GroupMemberListFragment fragment) {
        return fragment.loadingView;
    }

    public static View getReloadView(GroupMemberListFragment fragment) {
        return fragment.reloadView;
    }

    public static void setLoadingMore(GroupMemberListFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
    }

    /** Requests the first page, or the next one while loading more. */
    public static void loadMembers(GroupMemberListFragment fragment) {
        fragment.requestPage();
    }

    /** Puts the loaded flower data on the members, off the main thread. */
    public static void loadMoreMembers(GroupMemberListFragment fragment) {
        // Hands the task a snapshot of the members, so later page loads do not change the list the
        // task works on.
        new FlowerDataLoadTask2(fragment, new ArrayList<>(fragment.contacts)).execute();
    }

    /**
     * Matches by uid against a copy of flowers and stops at the first match. With no match, the
     * person keeps its previous flower value.
     */
    public static void fillFlowerCountFor(GroupMemberListFragment fragment, ContactPersonInfo person) {
        for (FriendFlowerData data : new ArrayList<>(fragment.flowers)) {
            if (data != null && TextUtils.equals(data.getUid(), person.getUid())) {
                person.setUserFlowerData(data.getCount());
                return;
            }
        }
    }

    /**
     * A checked state offers cancelling the selection; an unchecked state offers selecting all.
     */
    public static void updateSelectAllText(GroupMemberListFragment fragment, boolean checked) {
        fragment.selectAllBox.setText(checked ? R.string.public_cancel_select_all : R.string.public_select_all);
    }

    public static void updateSelectCountFor(GroupMemberListFragment fragment) {
        int count = fragment.selectedItems.size();
        // With 3 picked persons the button reads the ok text followed by "(3)". With none it shows
        // the plain ok text and is disabled, so an empty selection cannot be confirmed.
        fragment.doneButton.setText(count > 0
                ? fragment.getString(R.string.comment_ok) + "(" + count + ")" : fragment.getString(R.string.comment_ok));
        fragment.doneButton.setEnabled(count > 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_member_list, container, false);
        view.findViewById(R.id.btnLeft).setOnClickListener(this);
        doneButton = (Button) view.findViewById(R.id.btnRight);
        doneButton.setOnClickListener(this);
        selectAllBox = (CheckBox) view.findViewById(R.id.cbSelectAll);
        listView = (SwipeListView) view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.viewLoading);
        reloadView = view.findViewById(R.id.viewReload);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments fall back to an empty Bundle, which gives empty ids, choice mode on
        // and no preselection.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        groupId = args.getString("groupId", "");
        bbsid = args.getString("bbsid", "");
        choiceMode = args.getBoolean("choiceModel", true);
        ArrayList<ContactPersonInfo> initial = args.getParcelableArrayList("selectedItems");
        if (initial != null) {
            selectedItems.addAll(initial);
        }
        selectedGroupItems = args.getParcelableArrayList("selectedGroupItems");

        stateProvider = AttentionManager.getInstance(getActivity());
        adapter = new PersonListAdapter(getActivity(), contacts);
        adapter.setGroupId(groupId);
        adapter.setCheckMode(choiceMode);
        adapter.setSelectList(selectedItems);
        adapter.setStateProvider(stateProvider);
        adapter.setOnPersonClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MemberListRefreshListener(this));
        listView.setLoadNextPageListener(new MemberListLoadMoreListener(this));
        selectAllBox.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
        selectAllBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
        // Sets the done button from the preselected count before any member has loaded.
        updateSelectCountFor(this);

        // Stays visible until the first onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
        requestPage();
    }

    private void requestPage() {
        LoaderManager loaderManager = getLoaderManager();
        // initLoader returns an existing loader with the same id and ignores new args, so the old
        // loader is destroyed first to make the new page URL take effect.
        loaderManager.destroyLoader(LOADER_MEMBERS);
        reloadView.setVisibility(View.GONE);
        // The next page follows from the loaded count: with 40 members loaded, 40 / 20 + 1 gives
        // page 3. When not loading more, page 1 restarts the list.
        int pageIndex = loadingMore ? contacts.size() / PAGE_SIZE + 1 : 1;
        // Expects a signed-in account, whose uid goes into the member-list URL.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.getCircleMemberListUrl(groupId, bbsid, uid, 1, pageIndex, PAGE_SIZE));
        loaderManager.initLoader(LOADER_MEMBERS, args, new MemberLoaderCallbacks(this));
    }

    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean isChecked) {
        if (isChecked) {
            // contains relies on equals, so a person already picked is not added twice.
            if (!selectedItems.contains(person)) {
                selectedItems.add(person);
            }
        } else {
            selectedItems.remove(person);
        }
        // Redraws the rows so their check boxes match the selection list.
        adapter.notifyDataSetChanged();
        updateSelectCountFor(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Activity activity = getActivity();
        // After detach there is no activity to finish or to receive a result.
        if (activity == null) {
            return;
        }
        if (id == R.id.btnLeft) {
            activity.finish();
        } else if (id == R.id.btnRight) {
            AttentionCache.saveSelectedItems(selectedItems, 10000);
            Intent data = new Intent();
            if (selectedGroupItems != null) {
                data.putParcelableArrayListExtra("selectedGroupItems", selectedGroupItems);
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /**
     * Delivers a page of members: the first page replaces the list, later pages are appended;
     * then the members' flower data and follow states are asked for.
     */
    public final class MemberLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataList<ContactPersonInfo>> {

        /**
         * As an inner class it reads the enclosing fragment's fields directly; this reference is
         * what it passes on to the flower and follow-state tasks.
         */
        public final GroupMemberListFragment fragment;

        public MemberLoaderCallbacks(GroupMemberListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Loader<TDataList<ContactPersonInfo>> onCreateLoader(int id, Bundle args) {
            // Built from the args of requestPage, whose "url" entry names the page to fetch.
            return new DataListLoader<>(getActivity(), args, ContactPersonInfo.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TDataList<ContactPersonInfo>> loader, TDataList<ContactPersonInfo> result) {
            // Destroyed as soon as its page arrives, so each request is a one-shot load and the
            // next requestPage starts fresh.
            getLoaderManager().destroyLoader(LOADER_MEMBERS);
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (result != null && result.getResult() == 1 && result.getData() != null) {
                List<ContactPersonInfo> page = result.getData().getList();
                // Only a first-page load clears the list; a next-page load appends to it.
                if (!loadingMore) {
                    contacts.clear();
                }
                if (page != null) {
                    contacts.addAll(page);
                    // Flower counts and follow states are requested for this page only, not for
                    // members loaded earlier.
                    ContactFlowerLoader flowerLoader = new ContactFlowerLoader(getActivity());
                    flowerLoader.setContacts(page);
                    flowerLoader.loadFlowers(new MemberListLoadTask(fragment));
                    stateProvider.queryByContacts(page, new AdapterRefreshTask(fragment));
                }
                totalCount = result.getData().getAllCount();
                // For example, 40 loaded of 45 leaves more to fetch, while 45 of 45 ends paging.
                listView.setHasMoreData(contacts.size() < totalCount);
                adapter.notifyDataSetChanged();
            } else {
                // A failed answer stops paging. The reload view appears only when nothing is
                // shown, so a failed next page keeps the loaded members and just shows a toast.
                listView.setHasMoreData(false);
                if (contacts.isEmpty()) {
                    reloadView.setVisibility(View.VISIBLE);
                    reloadView.setOnClickListener(new ExpandClickListener(this));
                }
                String error = result == null ? null : result.getErrorMsg();
                ToastUtils2.showToast(getActivity(), TextUtils.isEmpty(error) ? "加载失败" : error);
            }
            // Cleared after success and failure alike, so the next request goes back to page 1
            // unless setLoadingMore runs again.
            loadingMore = false;
        }

        @Override
        public void onLoaderReset(Loader<TDataList<ContactPersonInfo>> loader) {
        }
    }
}
