/*
 * Shows the user's followed contacts, with their custom groups above them, in a drag-sort list for
 * batch editing. Groups can be reordered by dragging, and the confirm button saves the new order.
 * Persons cannot be dragged, but tapping them selects them, and the move button sends the
 * selection to a group-picker screen. Followers who are already in a group are left out of the
 * list, and flower counts are fetched for those that lack one. displayList is the adapter's
 * backing list and is filled with groups first, then persons; selectedPersons is also given to the
 * adapter so it can mark selected rows.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.search.BaseFragment;
import app.contacts.ContactFlowerLoader;
import app.contacts.ContactManager;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.MovePersonToPersonGroupActivity;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注人编辑排序界面
 */
@NBSInstrumented
public class AttentionEditFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, DragSortListView.DropListener {

    /**
     * Request code of an edit screen; a RESULT_OK reply to it is passed back to the host activity,
     * which then finishes.
     */
    public static final int REQUEST_CODE_EDIT = 662;
    // 选择小组界面返回结果值
    public static final int REQUEST_CODE_MOVE = 1001;
    public TextView titleView;
    public Button leftButton;
    public Button rightButton;
    public DragSortListView listView;
    // 存储要排序的好友信息
    public List<ContactPersonInfo> personList;
    // 存储分组的数据
    public List<PersonGroup> groupList;
    /**
     * Created in onActivityCreated with sortKey and given displayList and selectedPersons; every
     * change made here to those lists is followed by notifyDataSetChanged.
     */
    public PersonGroupAdapter2 adapter;
    /**
     * Flower records from the last load; fetchFlowerData clears it before a load, and
     * attachFlowerCount matches its entries to persons by uid.
     */
    public List<FriendFlowerData> flowerData = new ArrayList<FriendFlowerData>();
    /**
     * Read from the "Sort_Key" argument and only passed on to the adapter.
     */
    public int sortKey = 0;
    // 等待界面
    public View loadingView;
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<ContactPersonInfo>();
    public TextView moveView;
    public RelativeLayout headerLayout;
    /**
     * Rows of the list: PersonGroup and ContactPersonInfo items. When groups are shown they come
     * first, so a group's row index equals its index in groupList.
     */
    public ArrayList<Parcelable> displayList;
    /**
     * Found by the same view id as loadingView; GroupSortCallback shows it while the group order
     * is being saved.
     */
    public View waitView;
    /**
     * Set in onAttach, so it is already available when onActivityCreated runs.
     */
    public FragmentActivity activity;
    public View editContainer;
    public ContactManager dataManager;
    /**
     * Read from the "person_key" argument; the value 8 hides the header and keeps groups out of
     * the list.
     */
    public int personKey = 0;
    public TextView countView;
    public View bottomView;

    /**
     * Static accessors let other classes in the package, such as GroupSortCallback, reach this
     * fragment's state.
     */
    public static List getFlowerData(AttentionEditFragment fragment) {
        return fragment.flowerData;
    }

    /**
     * Runs startPersonTask for an outside caller; nothing starts while personList is null.
     */
    public static void startPersonTaskFor(AttentionEditFragment fragment) {
        fragment.startPersonTask();
    }

    public static ArrayList getDisplayList(AttentionEditFragment fragment) {
        return fragment.displayList;
    }

    public static int getPersonKey(AttentionEditFragment fragment) {
        return fragment.personKey;
    }

    public static PersonGroupAdapter2 getAdapter(AttentionEditFragment fragment) {
        return fragment.adapter;
    }

    public static View getWaitView(AttentionEditFragment fragment) {
        return fragment.waitView;
    }

    public static FragmentActivity getHostActivity(AttentionEditFragment fragment) {
        return fragment.activity;
    }

    /**
     * Greys the move button and makes it unclickable while nothing is selected; with at least one
     * person selected it turns white on the move colour and becomes clickable.
     */
    private void updateMoveButton() {
        if (selectedPersons.isEmpty()) {
            moveView.setClickable(false);
            moveView.setTextColor(Color.parseColor("#666666"));
            moveView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        } else {
            moveView.setClickable(true);
            moveView.setTextColor(Color.WHITE);
            moveView.setBackgroundColor(getResources().getColor(R.color.color_commen_move));
        }
    }

    /**
     * Hands LoadUserFlowersTask a new ArrayList copy of personList, so a later clear and refill of
     * personList does not change what the task was given.
     */
    private void startPersonTask() {
        if (personList != null) {
            ArrayList persons = new ArrayList<>(personList);
            new LoadUserFlowersTask(this, persons).execute();
        }
    }

    /**
     * 去除群组已经存在的好友
     */
    private void removeExistingPersons() {
        // A matched member is removed from groupPersons so it cannot also match a second follower
        // with the same puid.
        List<ContactPersonInfo> groupPersons = ContactManager.copyGroupMembers();
        if (groupPersons != null && groupPersons.size() > 0) {

            if (personList != null && personList.size() > 0) {
                int i, j;
                String puid;
                ContactPersonInfo pInfo;
                // Each follower is dropped at the first group member with the same puid, and i--
                // keeps the index on the element that slid into the freed slot. Example: persons
                // [A, B, C] and members [B]: at i = 1 B is removed, i goes back to 0, and the
                // loop's i++ lands on C at index 1.
                for (i = 0; i < personList.size(); i++) {
                    pInfo = personList.get(i);
                    puid = pInfo.getPuid();
                    for (j = 0; j < groupPersons.size(); j++) {
                        if (TextUtils.equals(puid, groupPersons.get(j).getPuid())) {
                            groupPersons.remove(j);
                            personList.remove(pInfo);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the rows from scratch: groups first (or, when personKey is 8, the header is hidden
     * instead), then the followers.
     */
    private void refreshList() {
        displayList.clear();
        if (personKey != 8) {
            refreshGroups();
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        reloadPersons();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity was set in onAttach, which runs before this callback.
        dataManager = ContactManager.getInstance(activity);

        displayList = new ArrayList();
        personList = new ArrayList<ContactPersonInfo>();
        groupList = new ArrayList<>();

        // The fragment must be created with an arguments bundle, since getInt is called on it
        // directly.
        Bundle args = getArguments();
        sortKey = args.getInt("Sort_Key", 0);
        personKey = args.getInt("person_key", 0);
        // The views from onCreateView exist by now, so listView can take the adapter.
        adapter = new PersonGroupAdapter2(activity, sortKey);
        adapter.setItems(displayList);
        adapter.setContactList(selectedPersons);
        listView.setAdapter(adapter);
        refreshList();
        updateMoveButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes handle RESULT_OK the same way: the reply intent is handed back to
        // whoever started the host activity, and the host finishes. Any other result leaves the
        // screen open.
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                if (resultCode == Activity.RESULT_OK) {
                    activity.setResult(resultCode, data);
                    activity.finish();
                }
                break;
            case REQUEST_CODE_MOVE:
                if (resultCode == Activity.RESULT_OK) {
                    activity.setResult(resultCode, data);
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == leftButton) {
            activity.finish();
        } else if (v == rightButton) {
            // Collects the PersonGroup rows in their on-screen order, skipping person rows, and
            // saves that order. This local list is separate from the groupList field.
            List<PersonGroup> groupList = new ArrayList<PersonGroup>();
            Object ob;
            for (int i = 0; i < displayList.size(); i++) {
                ob = displayList.get(i);
                if (ob != null && ob instanceof PersonGroup) {
                    groupList.add((PersonGroup) ob);
                }
            }
            sortGroups(groupList);

        } else if (v == moveView) {
            moveSelectedToGroup();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_attention_edit, null);
        initViews(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> pView, View view, int pos, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, pos, this);
        // Group rows are ignored. Tapping a person row adds it to selectedPersons or removes it
        // (matched with equals), then the move button and the row marks are refreshed.
        Object data = pView.getItemAtPosition(pos);
        if (!(data instanceof PersonGroup)) {
            ContactPersonInfo value = (ContactPersonInfo) data;
            if (selectedPersons.contains(value)) {
                selectedPersons.remove(value);
            } else {
                selectedPersons.add(value);
            }
            updateMoveButton();
            adapter.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    public void reloadPersons() {
        // Loads contacts of type 1, removes those already in a group, requests flower data for the
        // rest, and appends them after any group rows already in displayList.
        personList.clear();
        personList.addAll(dataManager.getContactsByType(1));
        removeExistingPersons();
        fetchFlowerData(personList);
        displayList.addAll(personList);
        adapter.notifyDataSetChanged();
    }

    private void refreshGroups() {
        // groupList is replaced with the list from ContactManager.copyGroups and appended to
        // displayList; refreshList clears displayList before calling this.
        groupList.clear();
        groupList = ContactManager.copyGroups();
        displayList.addAll(groupList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets the flower loading code set a person's flower count from the current flowerData.
     */
    public static void applyFlowerData(AttentionEditFragment fragment, ContactPersonInfo pObj) {
        fragment.attachFlowerCount(pObj);
    }

    private void initViews(View parent) {
        listView = (DragSortListView) parent.findViewById(R.id.listView);
        titleView = (TextView) parent.findViewById(R.id.tvTitle);
        leftButton = (Button) parent.findViewById(R.id.btnLeft);
        rightButton = (Button) parent.findViewById(R.id.btnRight);
        headerLayout = (RelativeLayout) parent.findViewById(R.id.header);
        // The confirm button starts hidden and inert; drop shows it and makes it clickable after
        // the first accepted move.
        rightButton.setText("确定");
        rightButton.setTextColor(getResources().getColor(R.color.gray_color));
        rightButton.setClickable(false);
        rightButton.setFocusable(false);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);
        loadingView = parent.findViewById(R.id.vsWait);
        editContainer = parent.findViewById(R.id.edit_container);
        moveView = (TextView) parent.findViewById(R.id.tvMove);
        waitView = parent.findViewById(R.id.vsWait);
        titleView.setText(getString(R.string.common_batch_edit));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        moveView.setOnClickListener(this);
        listView.setDragEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setDropListener(this);
    }

    private void attachFlowerCount(ContactPersonInfo person) {
        // Iterates over a snapshot of flowerData, and only the first record whose uid matches the
        // person's uid is applied.
        ArrayList<FriendFlowerData> list = new ArrayList<FriendFlowerData>(flowerData);
        for (FriendFlowerData fd : list) {
            if (fd != null && fd.getUid().equals(person.getUid())) {
                person.setUserFlowerData(fd.getCount());
                break;
            }

        }

    }

    public void fetchFlowerData(List<ContactPersonInfo> pList) {
        // Works on a copy, so the caller's list is untouched. Persons who already carry flower
        // data are removed, and i-- rechecks the index that a removal shifted into.
        List<ContactPersonInfo> persons = new ArrayList<>(pList);
        for (int i = 0; i < persons.size(); i++) {
            if (persons.get(i).getUserFlowerData() != null) {
                persons.remove(i);
                i--;
            }
        }
        // When every person already has flower data, no load starts and flowerData keeps its old
        // records.
        if (persons.isEmpty()) {
            return;
        }
        flowerData.clear();
        // The loader reports back through a GroupListLoadTask bound to this fragment.
        ContactFlowerLoader fetcher = new ContactFlowerLoader(activity);
        fetcher.setContacts(persons);
        fetcher.loadFlowers(new GroupListLoadTask(this));
    }

    @Override
    public void drop(int from, int to) {
        // A drag that starts on a person row or ends on one is rejected with a toast; only moves
        // from group to group go on.
        if (from == to) {
            return;
        }
        Parcelable fromObj = displayList.get(from);
        Parcelable toObj = displayList.get(to);
        if (fromObj instanceof ContactPersonInfo) {
            ToastUtils2.showToast(activity, "人员不可手动排序哦");
            return;
        }
        if (toObj instanceof ContactPersonInfo) {
            ToastUtils2.showToast(activity, "小组不可与人员混排哦");
            return;
        }
        // Relies on groups sitting first in displayList, so from and to are also groupList
        // indices. Example: groups [G0, G1, G2] and drop(0, 2): removing G0 gives [G1, G2], and
        // adding it at 2 gives [G1, G2, G0].
        PersonGroup group = groupList.remove(from);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(Color.parseColor("#0099ff"));
        rightButton.setClickable(true);
        rightButton.setFocusable(true);
        groupList.add(to, group);
        // Rebuilds the rows in groups-then-persons order, using the same personKey rule as
        // refreshList.
        displayList.clear();
        if (personKey != 8) {
            displayList.addAll(groupList);
        }
        displayList.addAll(personList);
        adapter.notifyDataSetChanged();
    }

    private void moveSelectedToGroup() {
        // With no selection only a toast is shown. Otherwise the selected persons go to the group
        // picker as a parcelable list under "list_person", and its RESULT_OK reply closes this
        // screen through onActivityResult.
        if (selectedPersons.isEmpty()) {
            ToastUtils2.showToast(activity, "请选择要分组的人员");
        } else {
            Intent intent = new Intent(getActivity(), MovePersonToPersonGroupActivity.class);
            intent.putParcelableArrayListExtra("list_person", selectedPersons);
            startActivityForResult(intent, REQUEST_CODE_MOVE);
        }
    }

    private void sortGroups(List<PersonGroup> groups) {
        // GroupSortCallback shows the wait view during the save and finishes the host activity
        // when the save completes.
        dataManager.saveGroupOrder(groups, new GroupSortCallback(this));
    }
}
