/*
 * Shows the followed people in a pull-to-refresh list and lets the title switch their order.
 * Loading clears dataList and asks the manager for the followed people and the group members. The
 * callback tasks fill dataList through the static accessors and call notifyListChanged, which
 * sorts a copy into the list view. A click on the title opens a three-row menu whose listener
 * resets the order, starts batch edit or calls showSortPopup. The row chosen in the sort menu
 * comes back through applySort, which stores sortState and redraws. Runnables are posted to the
 * fragment's handler and are all dropped in onDestroy.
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

import app.contacts.ContactManager;
import app.contacts.popup.GroupActionPopup;
import app.contacts.popup.SortPopupHelper;

import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.ContactsPersonList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的关注: the people the user follows, pull to refresh. The title opens a menu: back to the
 * default order, batch edit of the groups, or the sort menu (by letter or by a flower figure).
 */
public class ContactListFragment extends Fragment {

    /**
     * Set in onAttach and used as the context for the manager, the adapter and the popups; it
     * stays null until the fragment is attached.
     */
    public FragmentActivity activity;
    public ContactsPersonList listView;
    public ContactListAdapter adapter;
    public View loadingView;
    public TextView emptyView;
    /**
     * The title; it opens the menu and carries the arrow of a non-default order.
     */
    public TextView sortView;
    public TextView textView;
    public ContactManager manager;
    /**
     * Holds the loaded people in the order they arrived; it is only ever sorted as a copy, so the
     * tasks can keep filling it through getDataList while a sorted view is shown.
     */
    public List<ContactPersonInfo> dataList = new ArrayList<ContactPersonInfo>();
    /**
     * Index into SortOptions.SORT_OPTIONS_WITH_LETTER; 0 is the default order.
     */
    public int sortState = 0;
    /**
     * 1 while the title opens the menu.
     */
    public int expandMode = 1;
    /**
     * loading is kept in step with the spinner by setLoading; loaded is not changed by any method
     * of this class.
     */
    public boolean loaded = false;
    public boolean loading = false;
    /**
     * True during a pull to refresh: loadContacts then keeps the spinner hidden, and showList
     * skips updateView, so the empty tip is left alone until the refresh ends.
     */
    public boolean refreshing = false;
    /**
     * Created with the fragment, so its runnables run on the looper of the thread that built it,
     * normally the main thread.
     */
    public Handler handler = new Handler();

    // Static accessors used by the task and listener classes of this screen.
    public static List<ContactPersonInfo> getDataList(ContactListFragment fragment) {
        return fragment.dataList;
    }

    public static void notifyListChanged(ContactListFragment fragment) {
        // Called after dataList changed: sorts a copy in the current order and shows it.
        fragment.showList();
    }

    public static void applySort(ContactListFragment fragment, int index) {
        // 1 groups the list by letter, and any other value sorts with OrderComparator; a value the
        // comparator does not know keeps the copied order, because every comparison returns 0.
        fragment.sortState = index;
        fragment.showList();
    }

    public static void resetSort(ContactListFragment fragment) {
        fragment.sortState = 0;
        fragment.showList();
        // The ClearDrawableRunnable is posted rather than run, so it runs on a later turn of the
        // handler's loop, after the current callback; a destroy before then cancels it.
        fragment.handler.post(new ClearDrawableRunnable(fragment));
    }

    public static void toggleExpand(ContactListFragment fragment, View anchor) {
        // Opens the menu on every call; expandMode is not read here.
        fragment.showMenu(anchor);
    }

    public static void showSortPopup(ContactListFragment fragment, View anchor) {
        fragment.showSortMenu(anchor);
    }

    public static void setRefreshing(ContactListFragment fragment, boolean refreshing) {
        // Only sets the flag; the views change later, through updateView or showList.
        fragment.refreshing = refreshing;
    }

    public static void reloadData(ContactListFragment fragment) {
        fragment.loadContacts();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity; any other Activity makes this cast throw a
        // ClassCastException.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        sortView = (TextView) view.findViewById(R.id.tvTitle);
        // textView and sortView refer to the same title view.
        textView = sortView;
        listView = (ContactsPersonList) view.findViewById(R.id.lvContacts);
        loadingView = view.findViewById(R.id.pbWait);
        emptyView = (TextView) view.findViewById(R.id.tvEmpty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // manager is set first because fetchGroups and loadContacts call it; the adapter and both
        // listeners are attached before any fetch starts.
        manager = ContactManager.getInstance(activity);
        adapter = new ContactListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullRefreshListener2(this));
        sortView.setOnClickListener(new ExpandButtonClickListener(this));
        // The groups are fetched ahead for the batch edit.
        manager.fetchGroups(new EmptyTaskCallback(this));
        loadContacts();
    }

    @Override
    public void onDestroy() {
        // Removes every pending runnable and message, so a runnable posted by resetSort never runs
        // on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Pull to refresh: the groups and their members are fetched again as well.
     */
    public void refreshList() {
        // refreshing is not set here; besides updateView, only setRefreshing changes it.
        manager.refreshAll(new FragmentLoadTask(this));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // GONE rather than INVISIBLE, so the hidden spinner takes no space in the layout.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the empty tip or the list once loading is over.
     */
    public void updateView() {
        // Clearing refreshing means any later showList updates the spinner and the empty tip
        // again.
        refreshing = false;
        setLoading(false);
        if (dataList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadContacts() {
        // Cleared before the fetches, so a reload replaces the old people instead of adding to
        // them.
        dataList.clear();
        if (!refreshing) {
            setLoading(true);
        }
        // The followed people are asked from the server again, not taken from the cache.
        ContactManager.setAttentionLoaded(false);
        // The two requests are started one after the other without waiting; each has its own
        // callback task that gets this fragment.
        manager.fetchAttentionContacts(new DataListLoadTask(this));
        manager.fetchGroupMembers(new ContactRefreshTask(this));
    }

    private void showList() {
        // A copy, so sorting never reorders dataList itself.
        List<ContactPersonInfo> persons = new ArrayList<ContactPersonInfo>(dataList);
        // Order 1 leaves the ordering to the list view's letter grouping; every other order is
        // sorted here.
        if (sortState == 1) {
            listView.setGroupByLetter(true);
        } else {
            listView.setGroupByLetter(false);
            // Avoids the "Comparison method violates its general contract" failure of TimSort.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // Collections.sort is stable, so people the comparator calls equal, for example two
            // with the same insert time, keep their order from dataList.
            Collections.sort(persons, new OrderComparator(sortState));
        }
        listView.setListPerson(persons);
        // While refreshing, updateView is skipped, so the spinner and the empty tip stay as they
        // are.
        if (!refreshing) {
            updateView();
        }
    }

    private void showMenu(View anchor) {
        GroupActionPopup menu = new GroupActionPopup();
        // The rows appear in this order: default order, batch edit, then the sort menu.
        menu.setLabelIds(new int[]{R.string.pcenter_contents_DefaultOrder, R.string.common_batch_edit, R.string.pcenter_message_ranks});
        PopupWindow popup = menu.createPopup(activity);
        // The listener is given the popup window as well as the fragment.
        menu.setListener(new SortPopupItemListener(this, popup));
        popup.showAsDropDown(anchor);
    }

    private void showSortMenu(View anchor) {
        // The helper is given the current sortState; the pick comes back through
        // ChoiceDialogListener, and PopupDismissListener2 receives the dismiss.
        SortPopupHelper helper = new SortPopupHelper(sortState);
        helper.setCallback(new ChoiceDialogListener(this));
        PopupWindow popup = helper.createPopupWindow(activity);
        popup.setOnDismissListener(new PopupDismissListener2(this));
        popup.showAsDropDown(anchor);
    }

    /**
     * Order 0: the newest followed first; 2 to 6: the flower figure of that menu row, highest
     * first, people without flower data last.
     */
    private static class OrderComparator implements Comparator<ContactPersonInfo> {
        /**
         * Either 0 or one of 2 to 6; for any other value compare returns 0 once both people have
         * flower data.
         */
        private final int order;

        OrderComparator(int order) {
            this.order = order;
        }

        @Override
        public int compare(ContactPersonInfo p1, ContactPersonInfo p2) {
            if (order == 0) {
                // Newest first, without subtracting the times: with insert times 100 for p1 and
                // 200 for p2, p1 < p2 gives 1, so p2 (200) comes first.
                return p1.getInsertTime() == p2.getInsertTime() ? 0 : (p1.getInsertTime() < p2.getInsertTime() ? 1 : -1);
            }
            UserFlowerData f1 = p1.getUserFlowerData();
            UserFlowerData f2 = p2.getUserFlowerData();
            // A person without flower data sorts after one with it, and two without it are equal,
            // so they stay last in their loaded order.
            if (f1 == null) {
                return f2 == null ? 0 : 1;
            }
            if (f2 == null) {
                return -1;
            }
            switch (order) {
                case 2:
                    // Highest first: with counts 5 for f1 and 9 for f2, d is 4 and 1 is returned,
                    // so p2 comes first; d is reduced to -1, 0 or 1 before it is returned.
                    long d = f2.getMySpecialsSubCount() - f1.getMySpecialsSubCount();
                    return d == 0 ? 0 : (d > 0 ? 1 : -1);
                case 3:
                    // In orders 3 to 6 the difference itself is the result, again with the higher
                    // value first.
                    return f2.getPv() - f1.getPv();
                case 4:
                    return f2.getNote_topic_count() - f1.getNote_topic_count();
                case 5:
                    return f2.getSubCount() - f1.getSubCount();
                case 6:
                    return f2.getReadDuration() - f1.getReadDuration();
                default:
                    return 0;
            }
        }
    }
}
