/*
 * Shows the user's friend groups as sections of an expandable list, each holding the members whose
 * gid equals the group's id. Control flows through ContactManager callbacks: refreshContacts
 * fetches the groups, onGroupListLoaded picks the first group and fetches the members, and
 * updateContent rebuilds the sections and asks AttentionManager for follow states. Choosing page
 * views or reading time in the sort menu first loads flower figures through ContactFlowerLoader;
 * the result arrives in onPostExecute, is put on the members by LoadFlowerDataTask, and the list
 * is rebuilt. groupList, personList and flowerList are shared with the helper task and listener
 * classes through the public fields and static accessors.
 */
package app.contacts.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.dialog.DialogManager;
import app.common.task.TaskCallback;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;
import app.contacts.popup.GroupActionPopup;
import app.contacts.popup.SortPopupHelper;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.ContactsPersonList;
import com.fanzhou.to.TDataList;
import com.elnoren.mobile.resource.flower.FriendFlowerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 好友分组: the friend groups of the user, each with the people in it, newest first or by a flower
 * figure picked in the title's sort menu. Mode 1 (from the arguments, "mode") lets the user manage
 * the groups through the more menu and pulls the groups and their members again; mode 0 only browses.
 */
public class ContactFragment extends Fragment implements View.OnClickListener, TaskCallback {

    /**
     * Set in onAttach and used as the context for managers, popups and navigation.
     */
    public FragmentActivity hostActivity;
    /** The context a pending member load belongs to; its result is dropped once it is gone. */
    public Context pendingKey;
    /**
     * 1 manages groups, 0 only browses; read once in onCreateView.
     */
    public int mode;
    /** 0 newest first, 2 by page views, 3 by reading time. */
    public int sortType;
    /** The row picked in the sort menu. */
    public int selectedUnit;
    /**
     * True while the sort menu is open, so a title tap does not open a second one.
     */
    public boolean popupShowing;
    public boolean dataLoaded;
    /** The avatar of the user whose groups are shown; without it nothing is shown. */
    public String imageUrl;
    public PersonGroup selectedGroup;
    /**
     * Filled by group fetches and refreshGroups; sections are built in this order.
     */
    public ArrayList<PersonGroup> groupList = new ArrayList<>();
    /**
     * Replaced by a sorted copy on each updateContent, so lists handed to loaders earlier are not
     * changed by later rebuilds.
     */
    public List<ContactPersonInfo> personList = new ArrayList<>();
    /**
     * Keeps the last figures received; it is only replaced when a result carries a list.
     */
    public List<FriendFlowerData> flowerList = new ArrayList<>();
    public ContactManager contactManager;
    public AttentionManager attentionManager;
    public ContactFlowerLoader flowerLoader;
    public TextView titleView;
    public TextView nameView;
    public View loadingView;
    public View waitView;
    public ContactsPersonList listView;
    public ContactListAdapter listAdapter;
    /**
     * The same object as listAdapter, held under its base type.
     */
    public BaseExpandableListAdapter adapter;
    /**
     * Bound to the looper of the thread that creates the fragment.
     */
    public Handler handler = new Handler();

    /**
     * Lets the helper classes of the package read the live group list.
     */
    public static List<PersonGroup> getGroupList(ContactFragment fragment) {
        return fragment.groupList;
    }

    /**
     * The first group is chosen only when none is chosen yet, so a refresh keeps the user's
     * selection; members are then fetched again.
     */
    public static void onGroupListLoaded(ContactFragment fragment) {
        if (fragment.selectedGroup == null && !fragment.groupList.isEmpty()) {
            fragment.selectedGroup = fragment.groupList.get(0);
        }
        fragment.reloadData();
    }

    public static int getMode(ContactFragment fragment) {
        return fragment.mode;
    }

    /**
     * The sort menu's rows are the units of SortOptions: 2 and 3 order by page views and reading
     * time, which need the flower figures; any other row goes back to newest first.
     */
    public static void setSortUnit(ContactFragment fragment, int unit) {
        fragment.selectedUnit = unit;
        // Unit 3 gives sortType 3 and loads flower figures before anything is redrawn; unit 1
        // gives sortType 0 and the list is rebuilt at once.
        fragment.sortType = unit == 2 || unit == 3 ? unit : 0;
        if (fragment.sortType != 0) {
            fragment.loadFlowers();
        } else {
            fragment.updateContent();
        }
    }

    public static void showMorePopup(ContactFragment fragment, View anchor) {
        // The chosen action comes back through TabSelectionListener.
        GroupActionPopup popup = new GroupActionPopup();
        popup.setListener(new TabSelectionListener(fragment));
        PopupWindow window = popup.createPopup(fragment.hostActivity);
        window.showAsDropDown(anchor);
        // The window is handed to DialogManager after it is shown.
        DialogManager.getInstance().register(window);
    }

    /**
     * The ranks of a group: its members by page views.
     */
    public static void handleGroupAction(ContactFragment fragment, PersonGroup group) {
        // A null group keeps the current selection and only switches the order.
        if (group != null) {
            fragment.selectedGroup = group;
        }
        setSortUnit(fragment, 2);
    }

    /**
     * Puts the loaded flower figures on the person; runs off the main thread.
     */
    public static void loadFlowerData(ContactFragment fragment, ContactPersonInfo person) {
        // The person is passed as a one-element list together with all figures loaded so far.
        fragment.flowerLoader.applyFlowerData(Collections.singletonList(person), fragment.flowerList);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is also the key of pending member loads, so each attach arms it again.
        hostActivity = getActivity();
        pendingKey = hostActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_group, container, false);
        Bundle args = getArguments();
        // Without arguments the fragment browses (mode 0) and has no avatar until the account
        // fallback below.
        mode = args == null ? 0 : args.getInt("mode", 0);
        imageUrl = args == null ? null : args.getString("imageUrl");
        // Falls back to the signed-in account's picture; with no account imageUrl stays empty.
        if (TextUtils.isEmpty(imageUrl) && AccountManager.getInstance().getCurrentAccount() != null) {
            imageUrl = AccountManager.getInstance().getCurrentAccount().getPic();
        }
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setOnClickListener(this);
        nameView = (TextView) view.findViewById(R.id.tvGroupName);
        loadingView = view.findViewById(R.id.pbWait);
        waitView = view.findViewById(R.id.viewWait);
        view.findViewById(R.id.btnLeft).setOnClickListener(this);
        View moreButton = view.findViewById(R.id.btnRight);
        // The more button exists only in mode 1, where groups can be managed.
        moreButton.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        moreButton.setOnClickListener(new ActionClickListener(this));
        listView = (ContactsPersonList) view.findViewById(R.id.listView);
        listAdapter = new ContactListAdapter(hostActivity);
        adapter = listAdapter;
        listView.setAdapter(listAdapter);
        // Pull to refresh does different work per mode, so each mode gets its own listener.
        if (mode == 1) {
            listView.setOnRefreshListener(new RefreshListener(this));
        } else {
            listView.setOnRefreshListener(new PersonGroupRefreshListener(this));
        }
        // Uses hostActivity from onAttach, which the fragment lifecycle runs before onCreateView.
        contactManager = ContactManager.getInstance(hostActivity);
        attentionManager = AttentionManager.getInstance(hostActivity);
        flowerLoader = new ContactFlowerLoader(hostActivity);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after the views exist, because the callbacks write to them.
        refreshContacts();
    }

    /** Reads the groups again, then their members. */
    public void refreshContacts() {
        // Cleared before the fetch starts, so the fragment holds no groups until ListLoadTask's
        // result arrives.
        groupList.clear();
        contactManager.fetchGroups(new ListLoadTask(this));
    }

    /**
     * Syncs the contacts and the members of the groups with the server, then shows them; the
     * group names are read again from the server as well (RefreshFragmentTask shows them).
     */
    public void loadPersons() {
        // Armed again before the requests start, so their results are accepted for the current
        // activity.
        pendingKey = hostActivity;
        contactManager.refreshAll(new LoadingTask(this));
        // Both requests run independently; either may finish first, and each callback redraws on
        // its own.
        contactManager.refreshGroupsFromServer(new RefreshFragmentTask(this));
    }

    /** Reads the members of the groups and shows them. */
    public void reloadData() {
        contactManager.fetchGroupMembers(new ReloadTask(this));
    }

    /** Shows the group names again after the groups changed, then their members. */
    public void refreshGroups() {
        // A null result keeps the groups already shown.
        List<PersonGroup> groups = ContactManager.getGroups();
        if (groups != null) {
            groupList.clear();
            groupList.addAll(groups);
        }
        updateContent();
    }

    /**
     * Builds one section per group with its members, sorted by the chosen order.
     */
    public void updateContent() {
        List<ContactPersonInfo> members = ContactManager.getGroupMembers();
        // Copied so that sorting never reorders the list held by ContactManager; a null list gives
        // an empty copy.
        personList = members == null ? new ArrayList<ContactPersonInfo>() : new ArrayList<ContactPersonInfo>(members);
        Collections.sort(personList, new MemberSortComparator(this));
        List<ContactPersonGroup> sections = new ArrayList<>();
        for (PersonGroup group : groupList) {
            ContactPersonGroup section = new ContactPersonGroup(group.getName());
            for (ContactPersonInfo person : personList) {
                // With groups 5 and 7, a member with gid 7 goes only into the second section; a
                // member whose gid matches no group appears nowhere, and a group without members
                // still gets an empty section.
                if (person.getGid() == group.getId()) {
                    section.addPersonInfo(person);
                }
            }
            sections.add(section);
        }
        // The sections are set first and refreshList then redraws the list from them.
        listView.setList_group(sections);
        listView.refreshList();
        titleView.setText(selectedGroup != null ? selectedGroup.getName() : getString(R.string.contact_list_title));
        // The count shown is the number of groups, not of persons.
        nameView.setText(getString(R.string.contacts_group_count, groupList.size()));
        if (mode == 0) {
            // Posted, so ClearDrawableTask runs after the current pass of the main thread has
            // finished.
            handler.post(new ClearDrawableTask(this));
        }
        // Follow states are asked for the freshly built personList; NotifyAdapterTask2 handles the
        // answer.
        attentionManager.queryByContacts(personList, new NotifyAdapterTask2(this));
    }

    /** Shows the members again with the flower figures put on them. */
    public void refreshFlowerList() {
        // Rebuilds the sections first, then asks for follow states again with a different
        // completion task.
        updateContent();
        attentionManager.queryByContacts(personList, new AttachmentUploadTask(this));
    }

    public void setPopupShowing(boolean showing) {
        popupShowing = showing;
    }

    public void loadFlowers() {
        // The loader gets the personList current at this call; a later rebuild replaces the field
        // with a new list, not this one.
        flowerLoader.setContacts(personList);
        // This fragment is the callback, so the figures arrive in onPostExecute.
        flowerLoader.loadFlowers(this);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    /** The flower figures of the members arrived: they are put on the members off the main thread. */
    @Override
    public void onPostExecute(Object result) {
        // Results arriving after the fragment left its activity, or empty ones, are dropped.
        if (getActivity() == null || result == null) {
            return;
        }
        // Assumes the loader always delivers a TDataList of FriendFlowerData; any other result
        // type throws here.
        TDataList<FriendFlowerData> data = (TDataList<FriendFlowerData>) result;
        if (data.getData() != null && data.getData().getList() != null) {
            flowerList = data.getData().getList();
        }
        // Putting the figures on the members runs in a task, off the main thread.
        new LoadFlowerDataTask(this, personList).execute();
    }

    private void showSortPopup() {
        // The current row is passed so the menu opens with it marked.
        SortPopupHelper helper = new SortPopupHelper(selectedUnit);
        helper.setCallback(new OptionSelectListener(this));
        PopupWindow window = helper.createPopupWindow(hostActivity);
        // The dismiss listener is set before the window is shown, so every way of closing it is
        // caught.
        window.setOnDismissListener(new PopupDismissListener4(this));
        setPopupShowing(true);
        // The arrow points up while the menu is open.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
        window.showAsDropDown(titleView);
        DialogManager.getInstance().register(window);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            hostActivity.onBackPressed();
        } else if (v == titleView && !popupShowing) {
            showSortPopup();
        }
    }
}
