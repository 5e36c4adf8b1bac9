/*
 * Searches people for a keyword and lists them. Local matches (friends, contact-cache entries and
 * type-1 contacts) come first, followed by server pages loaded through a LoaderManager. onAttach
 * reads the arguments and builds an adapter bound to displayedPersons. onActivityCreated either
 * shows local matches with a footer that starts the server search, or loads page one at once.
 * updateKeyword clears everything and runs the search again. Taps forward a person, toggle it in
 * choice mode, return it to an add-member caller or open a selector. The event bus is registered
 * only between onStart and onStop.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.datalist.IntentExtras;
import app.study.mobile.attachment.AttachmentManager;
import app.search.SearchResultFragment;
import app.contacts.ContactManager;
import app.contacts.cache.AttentionCache;
import app.contacts.dao.ContactCache;
import app.contacts.holder.AttentionItemHolder;

import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.contacts.widget.FriendItemView;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 通讯录搜素联系人
 */
@NBSInstrumented
public class SearchPersonFragment extends SearchResultFragment implements AdapterView.OnItemClickListener,
                                                View.OnClickListener, ContactPersonAdapter.PersonActionListener {
    public static final int requestCodeScan = 0xFF00;
    public static final int requestCodeExternal = 0xFF01;
    public static final int requestCodeScanAlt = 0xFF02;
    public static final int requestCodeValidate = 3;
    public static final int requestCodeChoose = 23;
    /**
     * One loader id is shared by every page request; loadPage and onLoadFinished destroy it so
     * that each request builds a new loader with its own URL.
     */
    public static final int personLoaderId = 69;
    /**
     * Used both as the server page size and to work out the next page number from loadedPersons.
     */
    public static final int pageSize = 20;

    /**
     * Compared with the "AddGroupNewMember2Activity" argument; when they match, a tap returns the
     * person to the caller at once.
     */
    public static int addMemberMode = 11;
    public static int pageLimitCount = 2046;
    public static int requestCodeSelect = 66;

    public String searchKeyword;

    /**
     * Every person the server has returned, in arrival order, duplicates included. Its size gives
     * the next page number and is checked against totalCount.
     */
    public ArrayList<ContactPersonInfo> loadedPersons;
    /**
     * The list the adapter shows: local matches first, then server people whose uid is not yet
     * present.
     */
    public ArrayList<ContactPersonInfo> displayedPersons = new ArrayList<ContactPersonInfo>();
    public ContactPersonAdapter adapter;
    public SwipeListView listView;
    public View footerView;
    public View loadingView;
    public View reloadView;
    public TextView noDataTipView;

    public int sourceType;

    public ContactCache contactCache;

    public Activity hostActivity;
    public ArrayList<ForwardPictureInfo> forwardPictures;

    public boolean showContacts = false;//是否显示通讯录中的所有相关联系人
    /**
     * The server's total match count, taken from allCount on each successful page.
     */
    public int totalCount;

    public boolean choiceMode = false;
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<ContactPersonInfo>();

    public int addGroupFlag = 0;

    public LoaderManager mLoaderManager;
    public int fromNotice = 0;
    /**
     * Static, so it is shared by every instance. In choice mode it is loaded from AttentionCache.
     * People in it cannot be toggled here, and when fromNotice is 1 they are appended on confirm.
     */
    public static ArrayList<ContactPersonInfo> globalSelectedPersons = new ArrayList<>();

    /**
     * Sets only the keyword; choice mode, showContacts and the other options stay at their
     * defaults.
     */
    public static SearchPersonFragment newInstance(String kw) {
        SearchPersonFragment f = new SearchPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kw", kw);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The spinner appears only while the list is empty, so loading a later page leaves the rows
     * visible. The old loader is destroyed first, because initLoader returns a loader that already
     * has this id and would otherwise ignore the new URL.
     */
    private void loadPage() {
        mLoaderManager.destroyLoader(personLoaderId);

        if (adapter.getCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(null);

        // Assumes full pages. For example, 40 loaded people with a page size of 20 gives 40 / 20 +
        // 1 = page 3.
        int pageIndex = loadedPersons.size() / pageSize + 1;
        String url = ApiUrls.searchUserWithCntUrl(searchKeyword, pageIndex, pageSize);

        Bundle args = new Bundle();
        args.putString("url", url);
        SearchLoaderCallbacks mLoaderCallbacks = new SearchLoaderCallbacks();
        mLoaderManager.initLoader(personLoaderId, args, mLoaderCallbacks);
    }

    /**
     * Builds the local part of the results and replaces displayedPersons with it. Cached friends
     * get type 0, cached recent entries type 8, and keyword-matching type-1 contacts type 14. An
     * entry is skipped when replaceExisting finds it in localFriends or contacts already holds an
     * equal one. Only the contact-manager list is filtered here by matchesKeyword; the other two
     * sources take the keyword in their own calls.
     */
    private void mergeContacts() {

        List<ContactPersonInfo> contacts = new ArrayList<>();

        List<ContactPersonInfo> localFriends = AttachmentManager.getInstance().getFriendsByKeyword(getContext(), searchKeyword);
        List<ContactPersonInfo> cacheFriends = contactCache.searchCache(searchKeyword, true);
        List<ContactPersonInfo> cacheRecentFriends = contactCache.searchCache(searchKeyword, false);
        for (ContactPersonInfo item : cacheFriends) {
            if (replaceExisting(localFriends, item) || contacts.contains(item)) {
                continue;
            }
            item.setType(0);
            contacts.add(item);
        }
        for (ContactPersonInfo item : cacheRecentFriends) {
            if (replaceExisting(localFriends, item) || contacts.contains(item)) {
                continue;
            }
            item.setType(8);
            contacts.add(item);
        }

        List<ContactPersonInfo> fromContacts = ContactManager.getInstance(getContext()).getContactsByType(1);
        for (ContactPersonInfo item : fromContacts) {
            if (replaceExisting(localFriends, item)) {
                continue;
            }
            if (matchesKeyword(item, searchKeyword) && !contacts.contains(item)) {
                item.setType(14);
                contacts.add(item);
            }
        }

        // Local friends go to the front, including any entries that replaceExisting swapped in.
        contacts.addAll(0, localFriends);

        displayedPersons.clear();
        displayedPersons.addAll(contacts);
        if (displayedPersons.isEmpty()) {
            noDataTipView.setVisibility(View.VISIBLE);
            noDataTipView.setText(R.string.common_no_search_result);
        } else {
            noDataTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both lists and the footer. With hasListener set and an empty keyword it stops there
     * and leaves the list blank. Otherwise it may rebuild local matches and then always requests
     * page 1, since loadedPersons is now empty.
     */
    private void resetSearch() {
        loadedPersons.clear();
        displayedPersons.clear();

        listView.removeFooterView(footerView);
        listView.resetLoadMore();
        if (hasListener && TextUtils.isEmpty(searchKeyword)) {
            return;
        }

        if (showContacts) {
            mergeContacts();
        }

        loadPage();
    }

    @Override
    public void updateKeyword(String kw) {
        // An empty keyword is ignored, so the previous results stay on screen.
        if (!TextUtils.isEmpty(kw)) {
            searchKeyword = kw;
            adapter.setSearchKeyword(searchKeyword);
            resetSearch();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        mLoaderManager = getLoaderManager();
        contactCache = ContactCache.getInstance(activity);
        // 进入时的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKeyword = bundle.getString("kw");
            choiceMode = bundle.getBoolean("choiceModel", false);
            showContacts = bundle.getBoolean("showContacts", false);
            ArrayList<ContactPersonInfo> persons = bundle.getParcelableArrayList("selectedItems");
            addGroupFlag = bundle.getInt("AddGroupNewMember2Activity", 0);
            if (persons != null) {
                // A list passed in the arguments replaces the default, and that same object is
                // given to the adapter below.
                selectedPersons = persons;
            }
            sourceType = bundle.getInt(IntentExtras.extraFrom2);
            fromNotice = bundle.getInt("fromNotice", 0);
        }
        loadedPersons = new ArrayList<ContactPersonInfo>();
        adapter = new ContactPersonAdapter(getActivity(), displayedPersons);
        adapter.setSearchKeyword(searchKeyword);
        adapter.setShowAddButton(true);
        if (choiceMode) {
            adapter.setMultiSelectMode(choiceMode);
            adapter.setSelectedPersons(selectedPersons);
            // Replaces the static locked list only when the cache returns one; otherwise the
            // earlier contents are kept.
            ArrayList<ContactPersonInfo> temp = AttentionCache.loadSelectedItems(true);
            if (temp != null) {
                globalSelectedPersons = temp;
            }
            adapter.setPendingPersons(globalSelectedPersons);
        }
        adapter.setSelectListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceStateo) {
        super.onCreateView(inflater, container, savedInstanceStateo);
        View rootView = inflater.inflate(R.layout.fragment_search_person, null);
        initViews(rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // With showContacts set and local matches found, the server search waits for a tap on the
        // footer. Automatic paging is switched off until then. In every other case page 1 is
        // requested straight away.
        if (showContacts && !TextUtils.isEmpty(searchKeyword)) {
            mergeContacts();
        }
        if (showContacts && !displayedPersons.isEmpty()) {
            createFooterView(hostActivity);
            listView.resetLoadMore();
            listView.addFooterView(footerView);
            listView.setLoadNextPageListener(null);
            footerView.setOnClickListener(this);
        } else {
            loadPage();
        }

        // Update selected count
        updateSelectedCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister call in onStop, so updateFollowState receives events only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After validation succeeds the rows are redrawn. After a selector returns they are
        // redrawn whatever the result. A successful forward choice closes the host with RESULT_OK.
        // An external OK result is handed to the forward handler.
        if (requestCode == requestCodeValidate) {
            if (resultCode == Activity.RESULT_OK) {
                // 手动设置刷新状态
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == requestCodeSelect) {
            adapter.notifyDataSetChanged();
        } else if (requestCode == requestCodeChoose) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else if (requestCode == requestCodeExternal) {
            if (resultCode == Activity.RESULT_OK) {
                AttachmentManager.getForwardHandler().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tapping the footer switches to paged server search: the footer goes, a next-page
        // listener is installed, more data is assumed, and the next page is loaded.
        if (v == footerView) {
            listView.removeFooterView(footerView);
            listView.setLoadNextPageListener(new ListRefreshListener(this));
            listView.setHasMoreData(true);
            loadPage();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void updateFollowState(AttentionItemHolder holder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        ContactPersonInfo member = (ContactPersonInfo) parent.getItemAtPosition(position);
        // A footer added with addFooterView(View) carries null data, so tapping it gives null
        // here.
        if (member == null) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        if (sourceType == IntentExtras.code6) {
            openPersonForward(member);
        } else if (choiceMode) {
            toggleSelection(member, (FriendItemView) view);
        } else if (addGroupFlag == addMemberMode) {
            Intent intent = new Intent();
            selectedPersons.add(member);
            intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            AttachmentManager.getSelector().selectPerson(getActivity(), this, member.getUid(),
                null, requestCodeSelect);

        }
        refreshResults();
        NBSActionInstrumentation.onItemClickExit();
    }

    /******** private methods *********/

    private void initViews(View rootView) {
        listView = (SwipeListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        loadingView = rootView.findViewById(R.id.viewLoading);
        reloadView = rootView.findViewById(R.id.viewReload);
        noDataTipView = (TextView) rootView.findViewById(R.id.tvNoDataTip);
        noDataTipView.setText(R.string.common_no_search_result);

        reloadView.setOnClickListener(this);
        listView.setOnRefreshListener(new RefreshListener2(this));
    }

    /**
     * Removes only ASCII spaces from the target, not from the keyword, and matches
     * case-sensitively. For example, "Li Ming" with "LiM" becomes "LiMing" and matches; an empty
     * or null target never matches.
     */
    private boolean containsIgnoreSpace(String target, String keyword) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String temp = target.replaceAll(" ", "");
        if (temp.contains(keyword)) {
            return true;
        }
        return false;
    }

    /**
     * Forwarding needs the fragment's arguments; without them the tap does nothing.
     */
    private void openPersonForward(ContactPersonInfo person) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        AttachmentManager.getForwardHandler().forwardPerson(getActivity(), this,
                person, args, requestCodeChoose);
    }

    public void createFooterView(Context context) {
        footerView = LayoutInflater.from(context).inflate(
                R.layout.item_footer_conversation_search, null);
    }

    @Override
    public void onPersonAction(ContactPersonInfo person, boolean isFriend) {
        // The person's uid is passed, with the friend flag inverted.
        ValidateFriendActivity.start(hostActivity, requestCodeValidate, person.getUid(), !isFriend);
    }

    /******* chooice mode methods *******/

    private void updateSelectedCount() {
        // Passes no button, only the current selection count, to the inherited updateButton.
        if (selectedPersons != null && choiceMode) {
            updateButton((Button) null, selectedPersons.size());
        }
    }

    /**
     * People in the static locked list, compared by puid, are skipped. Unchecking removes the
     * first entry with the same uid; checking appends the person and changes the checkbox
     * drawable.
     */
    private void toggleSelection(ContactPersonInfo member, FriendItemView view) {
        if (choiceMode) {
            if(globalSelectedPersons != null && globalSelectedPersons.size() > 0) {
                for (int i = 0; i < globalSelectedPersons.size(); i++) {
                    if (TextUtils.equals(member.getPuid(), globalSelectedPersons.get(i).getPuid())) {
                        return;
                    }
                }
            }
            if (view.checkBox.isChecked()) {
                view.checkBox.setChecked(false);
                view.checkBox.setButtonDrawable(R.drawable.state_unchecked);
                for (int i = 0; i < selectedPersons.size(); i++) {
                    ContactPersonInfo person = selectedPersons.get(i);
                    if (member.getUid().equals(person.getUid())) {
                        selectedPersons.remove(i);
                        break;
                    }
                }
            } else {
                view.checkBox.setChecked(true);
                selectedPersons.add(member);
                view.checkBox.setButtonDrawable(R.drawable.group_member_checked);
            }

            updateSelectedCount();
        }
    }

    /******* ajax methods *******/

    final class SearchLoaderCallbacks implements
            LoaderManager.LoaderCallbacks<TDataList<ContactPersonInfo>> {

        @Override
        public Loader<TDataList<ContactPersonInfo>> onCreateLoader(
                int loaderID, Bundle args) {
            // Any other loader id gets no loader.
            if (loaderID == personLoaderId) {
                return new DataListLoader<ContactPersonInfo>(hostActivity,
                        args, ContactPersonInfo.class, false);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(
                Loader<TDataList<ContactPersonInfo>> loader,
                TDataList<ContactPersonInfo> data) {
            // The loader is destroyed as soon as it delivers, so the next loadPage always starts a
            // new request.
            mLoaderManager.destroyLoader(personLoaderId);
            loadingView.setVisibility(View.GONE);
            listView.resetLoadMore();
            listView.completeLoad();

            if (data.getResult() == 1) {
                totalCount = data.getData().getAllCount();
                // Before page 1 is appended, the adapter is given displayedPersons again.
                if (loadedPersons.isEmpty()) {
                    adapter.setPersonList(displayedPersons);
                }
                addPersons(data.getData().getList());
                adapter.notifyDataSetChanged();
                // Loading stops once the loaded count reaches the total. With 45 matches, pages
                // bring 20, 40, then 45, and the third page turns off more-data and schedules
                // ReloadTask2 10 ms later on this thread's handler.
                if (loadedPersons.size() >= totalCount) {
                    listView.setHasMoreData(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(new ReloadTask2(SearchPersonFragment.this), 10);
                } else {
                    listView.setHasMoreData(true);
                }
                if (displayedPersons.isEmpty()) {
                    noDataTipView.setVisibility(View.VISIBLE);
                    noDataTipView.setText(R.string.common_no_search_result);
                } else {
                    noDataTipView.setVisibility(View.GONE);
                }
            } else {
                // On failure the retry view appears only when nothing is listed. The toast always
                // shows, using "加载失败" when the server gives no message.
                if (displayedPersons.isEmpty()) {
                    reloadView.setVisibility(View.VISIBLE);
                    reloadView.setOnClickListener(new RetryClickListener2(SearchPersonFragment.this));
                }

                String msg = data.getErrorMsg();
                if (TextUtils.isEmpty(msg)) {
                    msg = "加载失败";
                }
                ToastUtils2.showToast(getActivity(), msg);
            }
        }

        @Override
        public void onLoaderReset(
                Loader<TDataList<ContactPersonInfo>> arg0) {
        }

    }

    /**
     * Every returned person goes into loadedPersons, duplicates too, so page numbering follows the
     * server. Each is given type 11, but only people whose uid is not already displayed are shown
     * and saved to the contact cache.
     */
    private void addPersons(List<ContactPersonInfo> persons) {
        loadedPersons.addAll(persons);
        for (ContactPersonInfo person : persons) {
            boolean contains = false;
            for (ContactPersonInfo item : displayedPersons) {
                if (person.getUid().equals(item.getUid())) {
                    contains = true;
                    break;
                }
            }

            person.setType(11);

            if (!contains) {
                displayedPersons.add(person);
                if (contactCache != null) {
                    contactCache.saveContact(person);
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        if (selectedPersons == null || selectedPersons.isEmpty()) {
            ToastUtils2.showToast(getActivity(), "至少选中一个要添加的人");
        } else {
            if (fromNotice == 1) {
                if (globalSelectedPersons != null && globalSelectedPersons.size() > 0) {
                    for (ContactPersonInfo s : globalSelectedPersons) {
                        selectedPersons.add(s);
                    }
                }
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedItems", selectedPersons);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Looks up member in contacts using equals. If the existing entry has a puid, it is kept.
     * Otherwise member takes its place at the same index, inheriting its lastReadTime and type.
     * Either way true tells the caller not to add member again.
     */
    private boolean replaceExisting(List<ContactPersonInfo> contacts, ContactPersonInfo member) {
        int position = contacts.indexOf(member);
        if (position > -1) {
            ContactPersonInfo existing = contacts.get(position);
            if (!TextUtils.isEmpty(existing.getPuid())) {
                return true;
            }
            contacts.remove(position);
            member.setLastReadTime(existing.getLastReadTime());
            member.setType(existing.getType());
            contacts.add(position, member);
            return true;
        }
        return false;
    }

    /**
     * Name, full pinyin and simple pinyin are always checked. Phone and email are checked only for
     * keywords longer than three characters: "138" cannot match a phone, but "1380" can.
     */
    public boolean matchesKeyword(ContactPersonInfo person, String keyword) {

        if (containsIgnoreSpace(person.getName(), keyword)) {
            return true;
        }

        if (containsIgnoreSpace(person.getFullpinyin(), keyword)) {
            return true;
        }

        if (containsIgnoreSpace(person.getSimplepinyin(), keyword)) {
            return true;
        }

        if (keyword.length() > 3) {
            if (containsIgnoreSpace(person.getPhone(), keyword)) {
                return true;
            }

            if (containsIgnoreSpace(person.getEmail(), keyword)) {
                return true;
            }
        }

        return false;
    }

    /** Starts the search again from its first page. */
    public static void reloadFirstPage(SearchPersonFragment fragment) {
        fragment.resetSearch();
    }

    /** Requests the next server page. */
    public static void loadNextPage(SearchPersonFragment fragment) {
        fragment.loadPage();
    }
}
