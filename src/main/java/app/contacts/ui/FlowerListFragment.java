/*
 * Lists the followed people with their flower figures and lets the title switch the order.
 * reloadData asks the manager for the followed people, and refreshDisplay copies them into
 * persons, shows them and starts a ContactFlowerLoader for those without flower data. The loaded
 * figures go into dataList, and refreshList runs FlowerLoadTask2 on a copy of persons, which puts
 * each figure on its person through loadFlowerData. The title opens a two-row menu that leads to
 * showSortPopup. The chosen row returns through applySortIndex, which stores the order and
 * redraws.
 */
package app.contacts.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.contacts.popup.GroupActionPopup;
import app.contacts.popup.SortPopupHelper;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.ContactsPersonList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关注的人与他们的花: the people the user follows with their flower figures (stars, visits,
 * notes, subscriptions, reading time), sortable by each. The title opens a menu: batch edit of
 * the groups or the sort menu.
 */
public class FlowerListFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach; hostActivity is the same object.
     */
    public FragmentActivity activity;
    public FragmentActivity hostActivity;
    public ContactsPersonList listView;
    public ContactListAdapter listAdapter;
    public TextView titleView;
    public View progressView;
    /**
     * loadingView and progressView are the same view.
     */
    public View loadingView;
    public TextView emptyView;
    public ContactManager manager;
    /**
     * refreshDisplay replaces this list with a fresh copy instead of clearing it, so a copy given
     * to FlowerLoadTask2 earlier keeps the old people.
     */
    public List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>();
    /**
     * The flower figures loaded for the persons, matched to them by uid.
     */
    public List<FriendFlowerData> dataList = new ArrayList<FriendFlowerData>();
    /**
     * Index into SortOptions.SORT_OPTIONS_WITH_LETTER; sortMode is the order the comparator uses.
     */
    public int sortIndex = 0;
    /**
     * applySortIndex always sets both fields to the same value; in updateListView, sortMode 1
     * means letter grouping.
     */
    public int sortMode = 0;
    /**
     * loaded is read by refreshViews, but no method of this class sets it.
     */
    public boolean loaded = false;
    /**
     * True during a pull to refresh: reloadData then refreshes the groups as well, and
     * refreshViews leaves the progress view alone.
     */
    public boolean refreshing = false;
    /**
     * Follows the title's down arrow; only setArrowDown changes it.
     */
    public boolean arrowDown = false;
    /**
     * Any runnable posted here is removed in onDestroy.
     */
    public Handler handler = new Handler();

    // Static accessors used by the task and listener classes of this screen.
    public static List<FriendFlowerData> getDataList(FlowerListFragment fragment) {
        return fragment.dataList;
    }

    /**
     * The flower figures arrived: they are put on the persons in the background.
     */
    public static void refreshList(FlowerListFragment fragment) {
        // The copy is taken on the calling thread, so a later replacement of persons does not
        // reach the task.
        new FlowerLoadTask2(fragment, new ArrayList<ContactPersonInfo>(fragment.persons)).execute();
    }

    public static void loadFlowerData(FlowerListFragment fragment, ContactPersonInfo person) {
        // Called by the background task for each person; attachFlowerData works on a snapshot of
        // dataList.
        fragment.attachFlowerData(person);
    }

    public static void setRefreshing(FlowerListFragment fragment, boolean refreshing) {
        // Only sets the flag; reloadData and refreshViews read it.
        fragment.refreshing = refreshing;
    }

    public static void applySortIndex(FlowerListFragment fragment, int index) {
        fragment.sortIndex = index;
        fragment.sortMode = index;
        fragment.updateListView();
        // Only the default order clears the title drawable, in a runnable that runs after the
        // current callback; every other row leaves the drawable as it is.
        if (index == 0) {
            fragment.handler.post(new ClearDrawableRunnable2(fragment));
        }
    }

    public static void showSortPopup(FlowerListFragment fragment, View anchor) {
        fragment.showSortMenu(anchor);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
        // The host must be a FragmentActivity, or the cast above throws.
        this.hostActivity = this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        // The layout is the same one ContactListFragment uses; here the title text is set on top
        // of it.
        titleView.setText(R.string.flower_list_title);
        listView = (ContactsPersonList) view.findViewById(R.id.lvContacts);
        progressView = view.findViewById(R.id.pbWait);
        loadingView = progressView;
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = ContactManager.getInstance(activity);
        listAdapter = new ContactListAdapter(activity);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new RefreshListener3(this));
        // The fragment is its own click listener, and onClick reacts only to the title.
        titleView.setOnClickListener(this);
        // The group members are fetched once here, apart from the followed people, which
        // reloadData fetches.
        manager.fetchGroupMembers(new AdapterRefreshTask3(this));
        reloadData();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == titleView) {
            showMenu(v);
        }
    }

    /**
     * Asks the followed people from the server again; a pull to refresh also refreshes the groups.
     */
    public void reloadData() {
        // The manager's loaded flag is reset before the fetch, as in ContactListFragment.
        ContactManager.setAttentionLoaded(false);
        manager.fetchAttentionContacts(new DcLoadTask(this));
        if (refreshing) {
            // Only a pull to refresh also refreshes everything, with FragmentLoadTask2 as the
            // callback.
            manager.refreshAll(new FragmentLoadTask2(this));
        }
    }

    /**
     * The followed people arrived: shows them and loads the flower figures they lack.
     */
    public void refreshDisplay() {
        // Copied, so this fragment owns the list it sorts and shows.
        persons = new ArrayList<ContactPersonInfo>(ContactManager.getContacts());
        updateListView();
        // The list and the empty tip are updated before the flower load starts, so the people
        // appear at once and get their figures later.
        refreshViews();
        List<ContactPersonInfo> missing = new ArrayList<ContactPersonInfo>();
        for (ContactPersonInfo person : persons) {
            if (person.getUserFlowerData() == null) {
                missing.add(person);
            }
        }
        // dataList is cleared only when a load starts; when every person already has figures, the
        // old dataList stays. Only the people lacking data are sent: with 10 people of whom 3 have
        // figures, the loader gets 7.
        if (!missing.isEmpty()) {
            dataList.clear();
            ContactFlowerLoader loader = new ContactFlowerLoader(activity);
            loader.setContacts(missing);
            loader.loadFlowers(new ContactListLoadTask2(this));
        }
    }

    /**
     * Shows the persons in the chosen order (grouped by letter for the letter order).
     */
    public void updateListView() {
        List<ContactPersonInfo> list = new ArrayList<ContactPersonInfo>(persons);
        // Letter order skips the sort; every other mode sorts with ContactInsertComparator, which
        // is given the whole fragment.
        if (sortMode == 1) {
            listView.setGroupByLetter(true);
        } else {
            listView.setGroupByLetter(false);
            // Avoids the "Comparison method violates its general contract" failure of TimSort.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(list, new ContactInsertComparator(this));
        }
        // This does not touch the spinner or the empty tip; refreshDisplay calls refreshViews for
        // that.
        listView.setListPerson(list);
    }

    public void refreshViews() {
        if (!refreshing) {
            progressView.setVisibility(View.GONE);
        }
        // With refreshing true and loaded false, the refresh indicator keeps running and
        // refreshing stays true. Otherwise refreshing is cleared and onRefreshComplete is called,
        // even when no refresh was running.
        if (loaded || !refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
        }
        // The empty tip depends on persons, not on dataList.
        emptyView.setVisibility(persons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setArrowDown(boolean down) {
        arrowDown = down;
        // Only the right-hand drawable is set, to ic_down or to none; the left, top and bottom
        // drawables are cleared.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, down ? R.drawable.ic_down : 0, 0);
    }

    private void attachFlowerData(ContactPersonInfo person) {
        // A snapshot, since the list is refilled on the main thread while this runs.
        List<FriendFlowerData> flowers = new ArrayList<FriendFlowerData>(dataList);
        for (FriendFlowerData data : flowers) {
            // Matching compares uids with equals, skips entries with a null uid and stops at the
            // first match. A person with no match keeps the flower data they had. If dataList
            // holds uids "a" and "b" and the person's uid is "b", the count of the second entry is
            // set.
            if (data.getUid() != null && data.getUid().equals(person.getUid())) {
                person.setUserFlowerData(data.getCount());
                break;
            }
        }
    }

    private void showMenu(View anchor) {
        GroupActionPopup menu = new GroupActionPopup();
        // Two rows, batch edit and then the sort menu; there is no default-order row, because
        // choosing row 0 in the sort menu resets the order through applySortIndex.
        menu.setLabelIds(new int[]{R.string.common_batch_edit, R.string.pcenter_message_ranks});
        PopupWindow popup = menu.createPopup(activity);
        // ActivityLaunchCallback receives the taps on these rows.
        menu.setListener(new ActivityLaunchCallback(this));
        popup.showAsDropDown(anchor);
    }

    private void showSortMenu(View anchor) {
        // The helper is given sortIndex, not sortMode; applySortIndex keeps the two equal.
        SortPopupHelper helper = new SortPopupHelper(sortIndex);
        helper.setCallback(new SelectionCallback(this));
        PopupWindow popup = helper.createPopupWindow(activity);
        popup.setOnDismissListener(new ArrowDismissListener(this));
        // The arrow points down before the popup shows; ArrowDismissListener receives the dismiss.
        setArrowDown(true);
        popup.showAsDropDown(anchor);
    }
}
