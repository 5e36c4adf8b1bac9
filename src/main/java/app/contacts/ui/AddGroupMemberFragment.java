/*
 * Shows the members of one contact person group (or, with isShowAll, the merged members of all
 * groups) in a sortable list, and either picks people to add or runs per-member actions such as
 * move, remove, validate and open profile. onAttach reads the arguments, initViews and
 * onActivityCreated then build the title bar, bottom bar, adapter and empty tip from them, and
 * loadData fills the list. allPersons is the working list: loadPersons or filterPersons refill it
 * in place, sortAndShow sorts and numbers it for the current tabIndex, and it is handed to
 * personListView. selectedPersons is shared with the adapter and with AttentionCache, and it
 * drives the done button, select-all box and bottom bar. Sub-screens are started with the request
 * codes below and their results are routed through onActivityResult.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.activity.FragmentLauncher;
import app.study.mobile.attachment.AttachmentManager;
import app.common.util.DisplayUtils;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.contacts.SortOptions;
import app.contacts.cache.AttentionCache;
import app.contacts.loader.AttentionManager;
import app.contacts.popup.ShareTypePopupHelper;
import app.contacts.popup.SortPopupHelper;
import app.datalist.IntentExtras;
import app.dialog.DialogManager;
import app.search.SearchResultFragment;

import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.FriendGroup;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.AddPersonGroupMemberActivity;
import com.elnoren.study.contacts.ui.BuildFriendsGroupActivity;
import com.elnoren.study.contacts.ui.MovePersonToPersonGroupActivity;
import com.elnoren.study.contacts.ui.SearchPersonGroupMemberActivity;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.contacts.widget.ContactsPersonList;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.elnoren.study.contacts.widget.FriendItemView;
import com.elnoren.study.contacts.widget.LetterBar;
import com.fanzhou.widget.SwipeExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the list's click and child-click listener and as the adapter's action listener, so all
 * row and title-bar events come back here. Package-level helper classes (tasks, listeners,
 * comparators) reach its private members through the static accessors.
 */
@NBSInstrumented
public class AddGroupMemberFragment extends SearchResultFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ContactListAdapter.ContactActionListener {
    /**
     * Request codes for startActivityForResult and FragmentLauncher calls; onActivityResult tells
     * the returning screen apart by these values.
     */
    public static final int REQUEST_BUILD_FRIEND_GROUP = 999;
    public static final int REQUEST_MOVE_PERSON = 1001;
    public static final int REQUEST_SELECT_DEPT = 1004;
    /**
     * Request code for the profile screen opened by openPersonProfile; an RESULT_OK from it
     * triggers refreshList. It is a mutable static, so every instance sees any change to it.
     */
    public static int requestPersonAction = 66;
    public static int REQUEST_UNUSED_2046 = 2046;
    public static final String ADD_GROUP_MEMBER_FROM = "addGroupMember";
    public static final int REQUEST_VALIDATE_FRIEND = 65043;
    public static final int REQUEST_SEARCH_MEMBER = 65045;

    public static final int REQUEST_UNUSED_3 = 3;
    public static final int REQUEST_UNUSED_65042 = 65042;
    /**
     * The archive service in openPersonArchive is given the literal 5, which has this same value;
     * onActivityResult answers this code by finishing the host with RESULT_OK whatever the result
     * code was.
     */
    public static final int REQUEST_PERSON_DETAIL = 5;
    public static final int REQUEST_UNUSED_1000 = 1000;

    /**
     * Inflated separately in onCreateView and only attached as a list header by
     * addSearchHeaderView when the list is non-empty.
     */
    public View searchBar;
    public Button leftButton;
    public Button rightButton;
    public Button rightButton2;
    /**
     * Its checked state is inverted against its meaning: checked shows the "select all" label
     * (nothing chosen), unchecked shows "cancel all".
     */
    public CheckBox selectAllBox;
    public TextView titleText;
    public ContactsPersonList personListView;
    public View progressBar;
    public NoDataTipView noDataTipView;
    public FriendListAdapter personAdapter;
    public ContactManager personManager;
    public PersonGroup personGroup;
    /**
     * Created in onAttach; every reload clears and refills this same object instead of replacing
     * it, so the list view and sort keep working on one instance.
     */
    public List<ContactPersonInfo> allPersons;
    public boolean needReload = false;
    public View titleBar;
    public String searchKeyword;

    // 底部栏
    public View bottomBar;
    public TextView moveText;
    public TextView deleteText;

    public View bottomDivider;
    public FragmentActivity hostActivity;
    public Handler handler = new Handler();

    /**
     * The same object is handed to the adapter in onActivityCreated, which is why the
     * search-result branch of onActivityResult clears and refills it rather than assigning a new
     * list.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<ContactPersonInfo>();
    /**
     * People already in the group; taken from the "list_person" argument in onAttach, where it
     * becomes null when that key is absent, so readers check for null.
     */
    public ArrayList<ContactPersonInfo> presetPersons = new ArrayList<ContactPersonInfo>();
    /**
     * Filled by the flower loader started in loadFriendFlowers and read by attachFlowerData to
     * give each person a count.
     */
    public List<FriendFlowerData> friendFlowers = new ArrayList<FriendFlowerData>();
    public AttentionManager flowerDataLoader;
    public boolean showFlag = false;

    /**
     * Sort tab: 0 is the default flower-ordered view, 1 groups by letter without sorting, and 2 to
     * 6 rank by one statistic each (see fillDescription).
     */
    public int tabIndex = 0;
    /**
     * Taken from the IntentExtras.extraFrom argument; it decides what a row click does, whether
     * swipe actions are on and which buttons show.
     */
    public int listType;
    public boolean showBottom = false;

    public List<ContactsDepartmentInfo> departments = new ArrayList<ContactsDepartmentInfo>();
    public ArrayList<ContactsDepartmentInfo> selectedDepartments = new ArrayList<ContactsDepartmentInfo>();
    public boolean addMode = false;
    public boolean showAll = false;
    public boolean addSearchHeader = false;
    public boolean hideRanks = false;
    public LoaderManager mLoaderManager;

    /**
     * The header count is checked so that repeated calls from loadPersons do not stack a further
     * copy of the search bar once the list has two headers.
     */
    private void addSearchHeaderView() {
        if (addSearchHeader) {
            if (personListView.getHeaderViewsCount() < 2) {
                personListView.addHeaderView(searchBar);
            }
        }
    }

    /**
     * Runs FlowerLoadTask on a snapshot of allPersons, so later clears of allPersons do not change
     * the list the task works on; does nothing before onAttach has created allPersons.
     */
    private void submitAddMembers() {
        if (allPersons != null) {
            ArrayList<ContactPersonInfo> finalList = new ArrayList<ContactPersonInfo>(allPersons);
            FlowerLoadTask task = new FlowerLoadTask(this, finalList);
            task.execute();
        }
    }

    /**
     * A CompoundButton toggles before its click listener runs, so isChecked here is already the
     * new state: unchecked means the user asked to select everything, checked means clear the
     * selection. In department mode (code8) the whole departments list is copied into
     * selectedDepartments; otherwise persons are added one by one.
     */
    private void onSelectAllClicked() {
        if (listType == IntentExtras.code8) {
            if (!selectAllBox.isChecked()) {
                selectedDepartments.clear();
                selectedDepartments.addAll(departments);
                setSelectAllState(false);
            } else {
                selectedDepartments.clear();
                setSelectAllState(true);
            }
            updateDoneButton();
            personAdapter.notifyDataSetChanged();
        } else {
            if (!selectAllBox.isChecked()) {
                // 已存在的成员不能再选中
                if (presetPersons != null) {
                    for (int i = 0; i < allPersons.size(); i++) {
                        ContactPersonInfo person = allPersons.get(i);

                        boolean overriden = false;
                        for (ContactPersonInfo overrideItem : presetPersons) {
                            String uid = person.getUid();
                            if (uid.equals(overrideItem.getUid())) {
                                overriden = true;
                                break;
                            }
                        }
                        if (!overriden && !selectedPersons.contains(person)) {
                            selectedPersons.add(person);
                        }
                    }
                } else {
                    for (int i = 0; i < allPersons.size(); i++) {
                        ContactPersonInfo person = allPersons.get(i);
                        if (!selectedPersons.contains(person)) {
                            selectedPersons.add(person);
                        }
                    }
                }
                setSelectAllState(false);
                updateBottomBar(true);
            } else {
                // Deselecting only removes persons shown in allPersons, so selections made outside
                // the current filtered list stay selected.
                for (int i = 0; i < allPersons.size(); i++) {
                    ContactPersonInfo person = allPersons.get(i);
                    selectedPersons.remove(person);
                }
                updateBottomBar(false);
                setSelectAllState(true);
            }
            updateSelectedCount();
            personAdapter.notifyDataSetChanged();
        }
    }

    /**
     * List types code4 and code14 never finish here. With an empty selection nothing happens; when
     * the host is AddPersonGroupMemberActivity the selection is passed to it and the screen stays
     * open; otherwise the host finishes with RESULT_OK and an Intent that carries no extras.
     */
    private void finishWithSelection() {
        if (listType != IntentExtras.code4
                && listType != IntentExtras.code14) {
            if (selectedPersons.isEmpty()) {
                return;
            }
            if (getActivity() instanceof AddPersonGroupMemberActivity) {
                ((AddPersonGroupMemberActivity) getActivity()).appendPersons(this.selectedPersons);
                return;
            }
            Intent selectedPersons = new Intent();
            getActivity().setResult(Activity.RESULT_OK, selectedPersons);
            getActivity().finish();
        }
    }

    /**
     * Re-sorts whatever list is currently bound to the list view, which is how a tab change
     * reorders the shown rows without reloading.
     */
    private void reloadFromList() {
        List<ContactPersonInfo> myList = personListView.getList_person();
        if (myList != null) {
            sortAndShow(myList);
        }
    }

    /**
     * Department-mode done button: with 3 departments chosen it reads the done text plus "(3)", is
     * clickable and blue; with none it shows plain done text, grey and not clickable.
     */
    private void updateDoneButton() {
        int size = selectedDepartments.size();
        if (size == 0) {
            rightButton.setText(getString(R.string.comment_done));
            rightButton.setClickable(false);
            rightButton.setTextColor(getResources().getColor(R.color.normal_gray));
        } else {
            String text = getString(R.string.comment_done) + "(" + size + ")";
            rightButton.setText(text);
            rightButton.setClickable(true);
            rightButton.setTextColor(getResources().getColor(R.color.normal_blue));
        }
    }

    /**
     * Only counts in add mode; updateButton is inherited and receives the number of selected
     * persons.
     */
    private void updateSelectedCount() {
        if (selectedPersons != null) {
            if (addMode) {
                int size = selectedPersons.size();
                updateButton(rightButton, size);
            }
        }
    }

    public static void showMorePopup(AddGroupMemberFragment fragment, View view) {
        fragment.showPopup(view);
    }

    public static void submitAddMembersStatic(AddGroupMemberFragment fragment) {
        fragment.submitAddMembers();
    }

    /**
     * Numbers are one-based, so the first row gets rank 1 in fillDescription.
     */
    private void numberItems(List<ContactPersonInfo> list) {
        for (int i = 0; i < list.size(); ++i) {
            ContactPersonInfo user = list.get(i);
            fillDescription(1 + i, user);
        }
    }

    /**
     * Keeps one entry per group of equal persons. The inner scan counts equal entries in results
     * and, on finding a second, remove(Object) drops the first equal entry, so a later copy
     * survives. Example: [A, B, A'] with A equal to A' gives [B, A']. An empty input returns a new
     * empty list.
     */
    private List<ContactPersonInfo> removeDuplicates(List<ContactPersonInfo> list) {
        List<ContactPersonInfo> results = new ArrayList<ContactPersonInfo>();
        if (list.isEmpty()) {
            return results;
        }
        results.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            ContactPersonInfo element = list.get(i);
            int times = 0;
            for (int j = 0; j < results.size(); j++) {
                ContactPersonInfo c = results.get(j);
                if (element.equals(c)) {
                    times++;
                }
                if (times == 2) {
                    results.remove(c);
                    times--;
                }
            }
        }
        return results;
    }

    /**
     * Copies the department's creator id, id, name and user count into a FriendGroup and opens the
     * group builder with it; the creator id becomes a string by concatenation.
     */
    private void editDepartmentGroup(ContactsDepartmentInfo dept) {
        personListView.closeSwipeMenu();

        Intent intent = new Intent(hostActivity, BuildFriendsGroupActivity.class);
        FriendGroup friendGroup = new FriendGroup();
        friendGroup.setUid("" + dept.getCreatorid());
        friendGroup.setId(dept.getId());
        friendGroup.setName(dept.getName());
        friendGroup.setCnt(dept.getUsercount());
        intent.putExtra("friendGroup", friendGroup);
        startActivityForResult(intent, REQUEST_BUILD_FRIEND_GROUP);
    }

    /**
     * Does nothing without fragment arguments; the whole argument bundle is passed on to the
     * archive service.
     */
    private void openPersonArchive(ContactPersonInfo person) {
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        AttachmentManager.getPersonArchiveService().open(getActivity(), this, person, extras, 5);
    }

    private void openPersonProfile(ContactPersonInfo person) {
        AttachmentManager.getProfileService().open(hostActivity, this, person.getUid(), null, requestPersonAction);
    }

    /**
     * Treats the value as minutes: 125 gives "2小时5分钟" (2 hours 5 minutes), 120 gives "2小时", 45
     * gives "45分钟", and 0 gives "0分钟".
     */
    private String formatDuration(int readDuration) {
        int hour = readDuration / 60;
        int minute = readDuration % 60;
        String timeLen;
        if (hour > 0) {
            timeLen = hour + "小时";
            if (minute > 0) {
                timeLen += minute + "分钟";
            }
        } else {
            timeLen = minute + "分钟";
        }
        return timeLen;
    }

    /**
     * Pushes the new tab to the adapter before re-sorting so rows and order use the same tab.
     */
    private void setTabIndex(int pos) {
        tabIndex = pos;
        if (personAdapter != null) {
            personAdapter.setListIndex(tabIndex);
        }
        reloadFromList();
    }

    /**
     * Starts as list type code3 (the favorites lookup in onItemSelect) and optionally over all
     * groups' members.
     */
    public static AddGroupMemberFragment newInstance(boolean showAll) {
        AddGroupMemberFragment f = new AddGroupMemberFragment();
        Bundle args = new Bundle();
        args.putInt(IntentExtras.extraFrom, IntentExtras.code3);
        args.putBoolean("isShowAll", showAll);
        f.setArguments(args);
        return f;
    }

    /**
     * Only the "kw" argument is set; listType then reads as 0 in onAttach because extraFrom is
     * missing.
     */
    public static AddGroupMemberFragment newInstanceWithKeyword(String kw) {
        AddGroupMemberFragment f = new AddGroupMemberFragment();
        Bundle args = new Bundle();
        args.putString("kw", kw);
        f.setArguments(args);
        return f;
    }

    /**
     * The enabled colouring (blue bar, white text) marks that a selection exists; disabled
     * switches to grey with blue text.
     */
    private void updateBottomBar(boolean enabled) {
        if (enabled) {
            bottomBar.setBackgroundColor(getResources().getColor(R.color.bg_blue));
            moveText.setTextColor(getResources().getColor(R.color.white));
            deleteText.setTextColor(getResources().getColor(R.color.white));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            bottomBar.setBackgroundColor(getResources().getColor(R.color.gray_style));
            moveText.setTextColor(getResources().getColor(R.color.bg_blue));
            deleteText.setTextColor(getResources().getColor(R.color.bg_blue));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.user_line));
        }
    }

    private void setSelectAllState(boolean isSelected) {
        if (isSelected) {
            selectAllBox.setChecked(true);
            selectAllBox.setText(getString(R.string.selectAll));
        } else {
            selectAllBox.setChecked(false);
            selectAllBox.setText(getString(R.string.grouplist_CancelAll));
        }
    }

    /**
     * Rebuilds allPersons from local data with only people matching searchKeyword, so it must only
     * run with a non-empty keyword. In show-all mode the merged group members are deduplicated
     * first when adding; otherwise the members of personGroup are read by its id as a string.
     */
    public void filterPersons() {
        allPersons.clear();

        List<ContactPersonInfo> infos = null;
        if (showAll) {
            infos = ContactManager.copyGroupMembers();
            if (addMode) {
                List<ContactPersonInfo> temp = removeDuplicates(infos);
                // The copy from removeDuplicates is written back into infos so the filter loop
                // below reads the deduplicated list.
                infos.clear();
                infos.addAll(temp);
            }
        } else {
            infos = personManager.getMembersOfGroup("" + personGroup.getId());
        }
        for (ContactPersonInfo user : infos) {
            if (matchesKeyword(user, searchKeyword)) {
                allPersons.add(user);
            }
        }
        personListView.setListPerson(allPersons);
        personListView.refreshList();
        if (allPersons.isEmpty()) {
            noDataTipView.setVisibility(View.VISIBLE);
        } else {
            noDataTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh entry point. With a keyword it re-filters locally; otherwise it needs a
     * network and asks the server for fresh group members, with LoadFinishedTask as the callback.
     * Offline it stops the refresh spinner and shows a toast asking to check the connection.
     */
    public void refreshList() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            filterPersons();
        } else {
            if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                personListView.stopRefresh();
                ToastUtils2.showText(hostActivity, "亲，请检查你的网络连接…");
                return;
            }
            personManager.fetchGroupMembersFromServer(new LoadFinishedTask(this));
        }
    }

    @Override
    public void onConfirm() {
        finishWithSelection();
    }

    /**
     * Refreshes the whole list; the given person is not used.
     */
    public void refreshItem(ContactPersonInfo info) {
        personListView.refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so it can later be added as a list header.
        View v = inflater.inflate(R.layout.search_bar_normal, null);
        searchBar = v;

        View contentView = inflater.inflate(R.layout.activity_myfriends, null);
        initViews(contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapter settings must all be applied before setAdapter below. presetPersons rows show as
        // already chosen, and selectedPersons is shared with the adapter.
        personAdapter = new FriendListAdapter(getActivity());
        personAdapter.setActionListener(this);
        personAdapter.setSelectMode(addMode);
        personAdapter.setExtraSelectedPersons(presetPersons);
        personAdapter.setSelectedPersons(selectedPersons);
        personAdapter.setActionMode(listType);
        personAdapter.setShowGroupHeaders(false);
        personAdapter.setIndexResolver(flowerDataLoader);
        if (!TextUtils.isEmpty(searchKeyword)) {
            personAdapter.setMultiSelectEnabled(true);
        }
        personAdapter.setDeleteMode(true);
        if (listType == IntentExtras.code8) {
            personAdapter.setCheckDisabled(false);
            personAdapter.setPendingDepts(selectedDepartments);
        } else {
            personAdapter.setCheckDisabled(true);
        }
        personAdapter.setSelectionMode(showFlag);
        personAdapter.setShowLabels(false);
        // A pull-to-refresh list and the "create" tip only appear on the main screen: no keyword
        // and no inherited listener. Keyword or listener use hides the title bar instead.
        if (TextUtils.isEmpty(searchKeyword) && listener == null) {
            personListView.setOnRefreshListener(new PullRefreshListener(this));
            personListView.enableRefresh();
            noDataTipView.init();
            if (!addMode && listType != IntentExtras.code6 && listType != IntentExtras.code8) {
                String whole = getString(R.string.no_group_mage_and_create);
                String tag = getString(R.string.no_group_mage_and_create_tag);
                int index = whole.indexOf(tag);
                // When the tag text is not found in the tip string, the method returns here, so
                // none of the remaining setup below (search bar click, swipe mode, adapter,
                // loadData) runs.
                if (index < 0) {
                    noDataTipView.setTipText(whole);
                    return;
                } else {
                    SpannableString sp = new SpannableString(whole);
                    sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cccccc)), 0, 9,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only the tag part of the tip is clickable, through ClickableLinkSpan;
                    // LinkMovementMethod is required for the span to receive taps.
                    sp.setSpan(new ClickableLinkSpan(this), index, index + tag.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    noDataTipView.tipTextView.setText(sp);
                    noDataTipView.tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                noDataTipView.setTipText(getString(R.string.has_no_data));
            }
        } else {
            noDataTipView.setTipText(getString(R.string.has_no_data));
            noDataTipView.init();
            titleBar.setVisibility(View.GONE);
        }
        searchBar.setOnClickListener(this);
        if (!addMode) {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_group_add, 0);

            if (listType == IntentExtras.code26 || listType == IntentExtras.code6) {
                rightButton.setVisibility(View.GONE);
            }
        }
        // Only a non-search, non-department list that has no inherited listener gets the search
        // bar as a header.
        if (TextUtils.isEmpty(searchKeyword)
                && listType != IntentExtras.code8) {
            if (listener == null) {
                addSearchHeader = true;
            }
        }
        // Swipe actions are turned off in add mode and for the list types where a tap opens
        // another screen (code3, code1, code5).
        if (addMode || listType == IntentExtras.code3 || listType == IntentExtras.code1 || listType == IntentExtras.code5) {
            personListView.setSwipeMode(SwipeExpandableListView.SWIPE_MODE_DISABLED);
        } else {
            personListView.setSwipeMode(SwipeExpandableListView.SWIPE_MODE_ENABLED);
        }

        personListView.setGroupByLetter(false);
        personListView.setAdapter(personAdapter);
        personListView.setOnChildClickListener(this);
        updateSelectedCount();
        loadData();
    }

    /**
     * Results are matched on request code; only after that branch does super run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_DEPT || requestCode == REQUEST_VALIDATE_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                // Validation or department selection can change attention data, so the
                // AttentionManager cache is cleared before the list is rebuilt.
                AttentionManager.getInstance(hostActivity).clearCache();
                loadPersons();
            }
        } else if (requestCode == REQUEST_PERSON_DETAIL) {
            Intent intent = new Intent();
            hostActivity.setResult(Activity.RESULT_OK, intent);
            hostActivity.finish();
        } else if (requestCode == REQUEST_MOVE_PERSON) {
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                loadPersons();
            }
        } else if (requestCode == REQUEST_SEARCH_MEMBER) {
            // For a search that returned RESULT_OK the host is finished with the search screen's
            // data. Any other result restores the selection the search screen saved in
            // AttentionCache and saves it again so both sides agree.
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    hostActivity.setResult(Activity.RESULT_OK, data);
                    hostActivity.finish();
                } else {
                    ArrayList<ContactPersonInfo> list = AttentionCache.loadSelectedItems();
                    if (list != null) {
                        this.selectedPersons.clear();
                        this.selectedPersons.addAll(list);
                        personListView.refreshList();
                        AttentionCache.saveSelectedItems(selectedPersons);
                        updateSelectedCount();
                        personAdapter.notifyDataSetChanged();
                    }
                }

            }

        } else if (requestCode == requestPersonAction) {
            if (resultCode == Activity.RESULT_OK) {
                this.refreshList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs before onCreateView, so initViews and onActivityCreated see the listType, addMode,
     * showBottom and personGroup read here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        mLoaderManager = this.getLoaderManager();
        personManager = ContactManager.getInstance(activity);
        allPersons = new ArrayList<ContactPersonInfo>();
        flowerDataLoader = new AttentionManager(activity);

        Bundle args = getArguments();
        if (args != null) {
            showBottom = args.getBoolean("isShowBottom", false);
            showAll = args.getBoolean("isShowAll", false);
            // A "selectedItems" argument replaces the default selection list; when that is empty
            // the cached selection is merged in, and the result is written back to AttentionCache.
            ArrayList<ContactPersonInfo> selectedList = args.getParcelableArrayList("selectedItems");
            if (selectedList != null) {
                selectedPersons = selectedList;
            }
            if (selectedPersons == null || selectedPersons.isEmpty()) {
                ArrayList<ContactPersonInfo> list = AttentionCache.loadSelectedItems(false);
                if (list != null) {
                    selectedPersons.addAll(list);
                }
            }
            AttentionCache.saveSelectedItems(selectedPersons);
            listType = args.getInt(IntentExtras.extraFrom);
            personGroup = (PersonGroup) args.getParcelable("personGroup");
            addMode = args.getBoolean("isAddMember", false);
            // The add mode flag is stored back into the argument bundle under "choiceModel".
            args.putBoolean("choiceModel", addMode);
            presetPersons = args.getParcelableArrayList("list_person");
        }
    }

    /**
     * Always consumes the back press; add mode adds RESULT_CANCELED before finishing.
     */
    @Override
    public boolean onBackPressed() {
        if (addMode) {
            Intent resultData = new Intent();
            hostActivity.setResult(Activity.RESULT_CANCELED, resultData);
            hostActivity.finish();
        } else {
            hostActivity.finish();
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Rows are cast to ContactPersonInfo, so every child the adapter returns must be one.
        Object o = personListView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        personListView.closeSwipeMenu();
        ContactPersonInfo person = (ContactPersonInfo) o;
        // Preset members are matched by uid and their clicks are swallowed, so existing members
        // cannot be toggled or opened.
        if (presetPersons != null && presetPersons.size() > 0) {
            for (int i = 0; i < presetPersons.size(); i++) {
                if (presetPersons.get(i).getUid().equals(person.getUid())) {
                    return true;
                }
            }
        }
        onItemSelect(person, (FriendItemView) v);
        if (selectedPersons == null || selectedPersons.size() == 0) {
            updateBottomBar(false);
        } else {
            updateBottomBar(true);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
    	// The handler is wrapped in instrumentation enter and exit calls; code added here must not
    	// return before the exit call.
    	NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == searchBar) {
            Intent intent = new Intent(hostActivity, SearchPersonGroupMemberActivity.class);
            // When arguments exist, isShowAll is written into the fragment's own argument bundle,
            // which is then copied into the search Intent.
            Bundle extras = getArguments();
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putBoolean("isShowAll", false);
            if (addMode) {
                intent.putExtras(extras);
                startActivityForResult(intent, REQUEST_SEARCH_MEMBER);
            } else {
                intent.putExtras(extras);
                startActivityForResult(intent, REQUEST_SEARCH_MEMBER);
            }
        } else if (v == rightButton) {
            if (addMode) {
                finishWithSelection();
            } else {
                // The ranking entry is left out when hideRanks is set.
                int[] values;
                if (!hideRanks) {
                    values = new int[] { R.string.myfriend_addmember, R.string.myfriend_ranks };
                } else {
                    values = new int[] { R.string.myfriend_addmember };
                }
                showMenu(rightButton, values);
            }

        } else if (v == leftButton) {
            onBackPressed();
        } else if (v == selectAllBox) {
            onSelectAllClicked();
        } else if (v == rightButton2) {
            onBackPressed();
        } else if (v == bottomBar) {
            if (addMode) {
                if (personGroup != null) {

                }
            } else {
                if (selectedPersons == null || selectedPersons.size() == 0) {
                } else {
                    onPersonDelete(null);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Releases the attention loader created in onAttach.
        flowerDataLoader.release();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds rows on return, since screens started from here may have changed selection or
        // flower data.
        if (personAdapter != null) {
            personAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens ContactSelectFragment3 for person-only selection with an empty selectedItems list; the
     * current members are first stored in AttentionCache. The cast holds because onAttach creates
     * allPersons as an ArrayList. The result returns as REQUEST_SELECT_DEPT.
     */
    public void openDeptSelector() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDeptList", true);
        bundle.putBoolean("showSearchHeader", true);
        bundle.remove("dept");
        bundle.putInt(IntentExtras.extraFrom3,IntentExtras.code20);
        bundle.putInt("newTeamDept",2);
        bundle.putString("pid","");
        bundle.putString("from",ADD_GROUP_MEMBER_FROM);
        bundle.putInt(IntentExtras.extraFrom,IntentExtras.code7);

        bundle.putBoolean("onlyChoicePerson",true);
        ArrayList<ContactPersonInfo> selectedList = new ArrayList<ContactPersonInfo>();
        bundle.putParcelableArrayList("selectedItems", selectedList);
        bundle.putParcelable("personGroup", personGroup);
        bundle.putInt("falg",101);
        AttentionCache.saveSelectedItems((ArrayList<ContactPersonInfo>) allPersons);
        FragmentLauncher.startFragmentForResult(this, ContactSelectFragment3.class, bundle, REQUEST_SELECT_DEPT);
    }

    /**
     * Initial load: with a keyword it filters locally; otherwise it requires a network before
     * loadPersons, though loadPersons itself reads data from ContactManager.
     */
    public void loadData() {

        if (!TextUtils.isEmpty(searchKeyword)) {
            filterPersons();
        }else {

            if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                personListView.stopRefresh();
                ToastUtils2.showText(hostActivity, "亲，请检查你的网络连接…");
                return;
            }
            loadPersons();
        }
    }

    /**
     * Refills allPersons, requests attention data with RefreshAdapterTask as callback, then sorts
     * and shows synchronously, so the list appears before the callback. personGroup must be
     * non-null unless showAll is set.
     */
    public void loadPersons() {
        allPersons.clear();

        if (showAll) {
            allPersons.addAll(ContactManager.copyGroupMembers());
        } else {
            allPersons.addAll(personManager.getMembersOfGroup("" + personGroup.getId()));
        }
        flowerDataLoader.queryByContacts(allPersons, new RefreshAdapterTask(this));
        sortAndShow(allPersons);
        if (listType == IntentExtras.code3 || listType == IntentExtras.code1) {
            onTabLoaded();
        }
        // Only persons still lacking flower data are fetched; see loadFriendFlowers.
        loadFriendFlowers(allPersons);

        // An empty list drops the search header and hides the select-all box in add mode; a
        // non-empty one restores both.
        if (allPersons.isEmpty()) {
            noDataTipView.setVisibility(View.VISIBLE);
            if (addSearchHeader) {
                personListView.removeHeaderView(searchBar);
            }
            if (addMode) {
                selectAllBox.setVisibility(View.GONE);
            }
        } else {
            noDataTipView.setVisibility(View.GONE);
            addSearchHeaderView();

            if (addMode) {
                selectAllBox.setVisibility(View.VISIBLE);
            }
        }
        progressBar.setVisibility(View.GONE);
        updateTitle(false);
    }

    public static List getFriendFlowers(AddGroupMemberFragment addGroupMemberFragment) {
        return addGroupMemberFragment.friendFlowers;
    }

    /**
     * Spaces are stripped from the field, not from the keyword, and matching is a case-sensitive
     * substring test. A null or empty field never matches.
     */
    private boolean containsKeyword(String field, String keyword) {
        if (TextUtils.isEmpty(field)) {
            return false;
        }
        field = field.replaceAll(" ", "");
        if (field.contains(keyword)) {
            return true;
        }
        return false;
    }

    /**
     * Depends on the fields set in onAttach. The bottom bar is shown only when showBottom is set
     * and listType is 0, and then it replaces the right button.
     */
    public void initViews(View view) {
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        selectAllBox = (CheckBox) view.findViewById(R.id.btnAllSel);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton2 = (Button) view.findViewById(R.id.btnRight2);
        rightButton2.setVisibility(View.GONE);
        rightButton2.setOnClickListener(this);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        personListView = (ContactsPersonList) view.findViewById(R.id.lv_myfriends);
        LetterBar letterBar = (LetterBar) view.findViewById(R.id.vg_letter_bar);
        personListView.setLetterBar(letterBar);
        progressBar = view.findViewById(R.id.pbWait);
        noDataTipView = (NoDataTipView) view.findViewById(R.id.vg_no_list_tip);
        if (personGroup != null) {
            titleText.setText(personGroup.getName());
        }
        progressBar.setVisibility(View.GONE);
        titleBar = view.findViewById(R.id.viewTitleBar);
        bottomBar = view.findViewById(R.id.llbottom);
        bottomBar.setVisibility(View.GONE);
        bottomDivider = view.findViewById(R.id.viewline);
        moveText = (TextView) view.findViewById(R.id.tvMove);
        // In add mode the bottom bar's move label becomes "添加" (add).
        if (addMode) {
            moveText.setText("添加");
        }
        bottomBar.setOnClickListener(this);
        deleteText = (TextView) view.findViewById(R.id.tvDel);

        if (showBottom && listType == 0) {
            bottomBar.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        if (addMode) {
            rightButton2.setVisibility(View.GONE);
            rightButton2.setText("完成");
        }
        if (addMode) {
            rightButton.setVisibility(View.VISIBLE);
        }
        // Add mode starts with the box checked, i.e. the "select all" label and nothing chosen.
        if (addMode) {
            selectAllBox.setVisibility(View.VISIBLE);
            selectAllBox.setOnClickListener(this);
            setSelectAllState(true);
        }
        titleText.setOnClickListener(new RetryClickListener(this));
        if (selectedPersons == null || selectedPersons.size() == 0) {
            updateBottomBar(false);
        } else {
            updateBottomBar(true);
        }
    }

    /**
     * Returns the value it set so callers can use it in an expression.
     */
    public static boolean setHideRanks(AddGroupMemberFragment addGroupMemberFragment, boolean b) {
        addGroupMemberFragment.hideRanks = b;
        return b;
    }

    public static void setTabIndexStatic(AddGroupMemberFragment addGroupMemberFragment, int position) {
        addGroupMemberFragment.setTabIndex(position);
        return;
    }

    public static void applyFlowerData(AddGroupMemberFragment addGroupMemberFragment, ContactPersonInfo contactPersonInfo) {
        addGroupMemberFragment.attachFlowerData(contactPersonInfo);
    }

    /**
     * The popup's height is capped at the space below the anchor: for a 1920 px screen and an
     * anchor whose top is at 100 with height 60, the limit is 1920 - 160 = 1760.
     */
    private void showPopup(View contentView) {
        SortPopupHelper helper = new SortPopupHelper(tabIndex);
        helper.setCallback(new SortOptionListener(this));
        final int[] location = new int[2];
        contentView.getLocationInWindow(location);
        // 弹窗最大高度为锚点下方到屏幕底部的距离
        int maxHeight = DisplayUtils.getScreenHeight(getContext()) - (location[1] + contentView.getHeight());
        PopupWindow distributePopup = helper.createPopupWindowWithHeight(hostActivity, maxHeight);
        distributePopup.setOnDismissListener(new PopupDismissListener(this));
        int[] pos = helper.calculateLocation(contentView, distributePopup.getContentView());
        // Shifts the popup 20 px left of the position SortPopupHelper computed.
        pos[0] = pos[0] - (20);
        distributePopup.showAtLocation(contentView, Gravity.TOP | Gravity.START, pos[0], pos[1]);
        // Switches the title to its "open" look while the popup shows; PopupDismissListener
        // handles the closed state.
        updateTitle(true);
        DialogManager.getInstance().register(distributePopup);
    }

    /**
     * An empty keyword is ignored, so the last filter stays in place.
     */
    @Override
    public void updateKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword = keyword;
            filterPersons();
        }
    }

    /**
     * On tab 0 the title is the group name with the member count, e.g. "Team(3)", or just the name
     * when empty; the arrow drawable is set 50 ms later through DrawableUpdater. Other tabs show
     * the sort option's label with an up arrow while selecting and a down arrow otherwise.
     */
    public void updateTitle(boolean isSelected) {
        if (tabIndex == 0) {
            int size = allPersons.size();

            if (personGroup != null) {
                if (size <= 0) {
                    titleText.setText(personGroup.getName());
                } else {
                    titleText.setText(personGroup.getName() + "(" + size + ")");
                }
            }
            handler.postDelayed(new DrawableUpdater(this, isSelected), 50L);
            titleText.setCompoundDrawablePadding(DisplayUtils.dp2px(hostActivity, 0.0F));
        } else {
            // Tab titles come from SortOptions.SORT_OPTIONS_WITH_LETTER, so tabIndex must be a valid index into that
            // array.
            titleText.setText(SortOptions.SORT_OPTIONS_WITH_LETTER[tabIndex]);
            titleText.setCompoundDrawablePadding(DisplayUtils.dp2px(hostActivity, 2.0F));
            if (isSelected) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
            } else {
                titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
            }
        }
    }

    /**
     * Returns true on the first of name, full pinyin, short pinyin, phone or email that contains
     * the keyword; the keyword must be non-null.
     */
    public boolean matchesKeyword(ContactPersonInfo user, String keyword) {
        if (containsKeyword(user.getName(), keyword)) {
            return true;
        }
        if (containsKeyword(user.getFullpinyin(), keyword)) {
            return true;
        }
        if (containsKeyword(user.getSimplepinyin(), keyword)) {
            return true;
        }
        if (containsKeyword(user.getPhone(), keyword)) {
            return true;
        }
        if (containsKeyword(user.getEmail(), keyword)) {
            return true;
        }
        return false;
    }

    /**
     * Reads from a copy of friendFlowers and applies the count of the first entry whose uid
     * matches; persons without a match keep their current data.
     */
    private void attachFlowerData(ContactPersonInfo person) {
        List<FriendFlowerData> flowers = new ArrayList<FriendFlowerData>(friendFlowers);
        for (FriendFlowerData data : flowers) {
            if (!data.getUid().equals(person.getUid())) {
                continue;
            }
            person.setUserFlowerData(data.getCount());
            break;
        }
    }

    public void onTabLoaded() {
    }

    /**
     * Works on a copy so the caller's list is not altered. Persons that already have flower data
     * are removed, with the index stepped back after each removal so the next element is not
     * skipped. If none remain, friendFlowers is kept as it was; otherwise it is cleared and
     * refilled by LoadFriendsTask.
     */
    public void loadFriendFlowers(List<ContactPersonInfo> contacts) {
        List<ContactPersonInfo> intersects = new ArrayList<ContactPersonInfo>(contacts);
        for (int i = 0; i < intersects.size(); i++) {
            if (intersects.get(i).getUserFlowerData() != null) {
                intersects.remove(i);
                i--;
                continue;
            }

        }
        if (intersects.isEmpty()) {
            return;
        }
        friendFlowers.clear();
        ContactFlowerLoader loader = new ContactFlowerLoader(hostActivity);
        loader.setContacts(intersects);
        loader.loadFlowers(new LoadFriendsTask(this));
    }

    /**
     * An empty list only closes the swipe menu. Otherwise ContactManager asks the user to confirm
     * and reports through DeleteMemberCallback.
     */
    private void removeMembers(List<ContactPersonInfo> persons) {
        personListView.closeSwipeMenu();
        if (persons.isEmpty()) {
            return;
        }

        personManager.confirmRemoveMembers(hostActivity, "" + personGroup.getId(), persons,
                new DeleteMemberCallback(this));
    }

    /**
     * The callback is built after the popup because PopupMenuItemListener needs the popup to
     * dismiss it; the popup is also registered with DialogManager.
     */
    private void showMenu(View contentView, int[] values) {
        ShareTypePopupHelper helper = new ShareTypePopupHelper();
        helper.setValues(values);
        PopupWindow popup = helper.createPopupWindow(hostActivity);
        helper.setCallback(new PopupMenuItemListener(this,popup));
        popup.showAtLocation(contentView, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dp2px(hostActivity, 6),
                DisplayUtils.dp2px(hostActivity, 64));
        DialogManager.getInstance().register(popup);
    }

    /**
     * Despite its name this opens the move-to-group screen, passing the chosen persons and the
     * group; a successful move triggers a reload in onActivityResult.
     */
    @Override
    public void onPersonDelete(ContactPersonInfo person) {
        personListView.closeSwipeMenu();
        // 移动到
        Intent intent = new Intent(getActivity(), MovePersonToPersonGroupActivity.class);
        ArrayList<ContactPersonInfo> selectList = new ArrayList<ContactPersonInfo>();
        // When called from the bottom bar, person is null, so the selected people are sent on.
        if (person == null) {
            selectList.addAll(selectedPersons);
        } else {
            selectList.add(person);
        }
        intent.putParcelableArrayListExtra("list_person", selectList);
        intent.putExtra("personGroup", personGroup);
        startActivityForResult(intent, REQUEST_MOVE_PERSON);
    }

    /**
     * In add mode a tap flips the row's checkbox and its drawable and adds the person or removes
     * the first equal one, then updates the count. Otherwise listType picks the screen to open.
     */
    private void onItemSelect(ContactPersonInfo person, FriendItemView tag) {
        if (addMode) {
            CheckBox box = tag.checkBox;
            if (box.isChecked()) {
                box.setChecked(false);
                box.setButtonDrawable(R.drawable.state_unchecked);
                for (int i = 0; i < selectedPersons.size(); i++) {
                    ContactPersonInfo c = selectedPersons.get(i);
                    if (person.equals(c)) {
                        selectedPersons.remove(i);
                        break;
                    }
                }
            } else {
                box.setChecked(true);
                box.setButtonDrawable(R.drawable.group_member_checked);
                selectedPersons.add(person);
            }
            updateSelectedCount();
        } else {
            int fromType = listType;
            if (fromType == IntentExtras.code3) {// 查询收藏
                int rights = 0;
                // Rights are parsed as a decimal int, so a non-numeric value throws
                // NumberFormatException; an empty value counts as 0. Bit 0x08 set means the
                // favorites are private: "12" gives 12 & 8 = 8 and shows the toast, "4" opens
                // them.
                if (!TextUtils.isEmpty(person.getRights())) {
                    rights = Integer.parseInt(person.getRights());
                }
                if ((rights & 0x08) == 0) {
                    Bundle args = new Bundle();
                    args.putString("uid", person.getUid());
                    args.putString("name", person.getName());
                    AttachmentManager.getFavoriteService().open(hostActivity, args);
                } else {
                    ToastUtils2.showText(getActivity(), "该好友收藏不公开哦，请查看其他好友的收藏吧");
                }
            } else if (fromType == IntentExtras.code1) {// 查询笔记
                Bundle args = new Bundle();
                // The title is the person's display name followed by "的笔记" ("'s notes").
                args.putString("title", person.getShowName() + "的笔记");
                args.putString("fpuid", person.getPuid());
                AttachmentManager.getNoteService().open(hostActivity, args);
            } else if (fromType == IntentExtras.code5) {
                // The card service receives the fragment's own argument bundle with the person
                // added, and the host then finishes with RESULT_OK.
                Bundle args = getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putParcelable("personInfo", person);
                AttachmentManager.getCardService().open(getContext(), args);
                getActivity().setResult(Activity.RESULT_OK, new Intent());
                getActivity().finish();
            } else if (fromType == IntentExtras.code6) {
                openPersonArchive(person);
             } else {
                // 查看联系人
                openPersonProfile(person);
            }
        }
    }

    /**
     * Sorts the given list in place, so with allPersons the stored order changes too. Tab 1 only
     * groups by letter and numbers without sorting; other tabs sort non-empty lists with
     * FlowerComparator, number them and show them, and hide the list view when the list is null or
     * empty.
     */
    public void sortAndShow(List<ContactPersonInfo> list) {
        if (tabIndex == 1) {
            personListView.setGroupByLetter(true);
            if (list != null) {
                numberItems(list);
                personListView.setListPerson(list);
            }
        } else if (list != null && !list.isEmpty()) {
            personListView.setVisibility(View.VISIBLE);
            if (tabIndex == 0) {
                // Returning to tab 0 shows the ranks entry in the right-button menu again.
                hideRanks = false;
            }
            personListView.setGroupByLetter(false);
            Comparator<ContactPersonInfo> comparator = new FlowerComparator(this);
            // 避免sort异常
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(list, comparator);
            numberItems(list);
            personListView.setListPerson(list);
        } else {
            personListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPersonMessage(ContactPersonInfo person) {
        // Only the favorites and notes list types (code3, code1) open the profile here.
        int fromType = listType;
        if (fromType == IntentExtras.code3 //
                || fromType == IntentExtras.code1) {
            openPersonProfile(person);
        }
    }

    @Override
    public void onPersonSelectToggled(ContactPersonInfo person, boolean checked) {
        handleValidate(person, checked);
    }

    /**
     * The validate screen gets the negated flag, so a checked toggle is sent as false.
     */
    public void handleValidate(ContactPersonInfo user, boolean validated) {
        personListView.closeSwipeMenu();
        ValidateFriendActivity.startForResult(hostActivity, REQUEST_VALIDATE_FRIEND, user.getUid(),
                !validated);
    }

    /**
     * A checked person is removed from the group, through the same confirmation path as
     * removeMembers.
     */
    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean checked) {
        List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>();
        persons.add(person);
        removeMembers(persons);
    }

    @Override
    public void onPersonInfo(ContactPersonInfo person) {
    }

    @Override
    public void onDeptSelected(ContactsDepartmentInfo dept) {

    }

    @Override
    public void onDeptInfo(ContactsDepartmentInfo dept) {
    }

    @Override
    public void onDeptQuit(ContactsDepartmentInfo dept) {
    }

    /**
     * Tapping a department opens its group editor.
     */
    @Override
    public void onDeptClicked(ContactsDepartmentInfo dept) {
        editDepartmentGroup(dept);
    }

    @Override
    public void onDeptDelete(ContactsDepartmentInfo dept) {
    }

    @Override
    public void onDeptViewBound(DeptItemView deptItem) {
    }

    /**
     * Tabs 0 and 1 clear the description. Tabs 2 to 6 produce "第N名，" (rank N) plus one statistic,
     * which counts as 0 when the person has no flower data; e.g. rank 3 on tab 4 with 7 notes
     * gives "第3名，笔记数:7". Tabs above 6 get the rank prefix alone.
     */
    private void fillDescription(int count, ContactPersonInfo person) {
        if (tabIndex == 0
                || tabIndex == 1) {
            person.setShowDesc(null);
            return;
        }
        String desc = String.format("第%d名，", count);
        UserFlowerData user = person.getUserFlowerData();
        if (tabIndex == 2) {
            desc += ("被收藏量:" + (user == null ? 0 : user.getMySpecialsSubCount()));
        } else if (tabIndex == 3) {
            desc += (getString(R.string.message_contacts) + (user == null ? 0 : user.getPv()));
        } else if (tabIndex == 4) {
            desc += ("笔记数:" + (user == null ? 0 : user.getNote_topic_count()));
        } else if (tabIndex == 5) {
            desc += ("收藏数:" + (user == null ? 0 : user.getSubCount()));
        } else if (tabIndex == 6) {
            // The reading time is given by formatDuration as hours and minutes.
            desc += ("阅读时长:" + ((user == null ? 0 : formatDuration(user.getReadDuration()))));
        }

        person.setShowDesc(desc);
    }

    // Accessors for the tasks and listeners taken out of this fragment.

    public static void editPersonGroup(AddGroupMemberFragment fragment, ContactPersonInfo person) {
        // Applies loaded flower data to the person, the same as applyFlowerData.
        fragment.attachFlowerData(person);
    }

    public static void onTitleClick(AddGroupMemberFragment fragment, TextView titleView) {
        fragment.showPopup(titleView);
    }

    public static void reloadFromListStatic(AddGroupMemberFragment fragment) {
        fragment.reloadFromList();
    }

    /**
     * Sets the same flag that a successful move sets in onActivityResult.
     */
    public void setNeedRefresh(boolean needRefresh) {
        needReload = needRefresh;
    }
}
