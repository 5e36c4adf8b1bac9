package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import app.api.urls.ApiUrls;
import app.common.task.ApiLoaderTask;
import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.notice.listeners.NoticeSendMenu;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TData;
import com.fanzhou.to.TList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import org.apache.http.NameValuePair;
import ui.popup.GsonHelper;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读人员列表(可选择并提醒)
 */
public class UnreadReadersFragment2 extends Fragment {

    public static final int PAGE_SIZE = 28;
    public static final int REQUEST_SEARCH = 2;

    public static final String REMIND_EMAIL = "1";
    public static final String REMIND_SMS = "2";
    public static final String REMIND_CALL = "3";
    public static final String REMIND_APP = "4";

    public NoticeInfo notice;
    public String keyword;
    public ArrayList<ContactPersonInfo> allContacts = new ArrayList<>();
    public ArrayList<ContactPersonInfo> selectedContacts = new ArrayList<>();
    public ArrayList<ContactPersonInfo> unselectedContacts = new ArrayList<>();
    public List<String> selectedIds = new ArrayList<>();
    public int totalCount;
    public boolean loading;
    public String pendingRemindType;

    public PullToRefreshAndLoadListView listView;
    public ReadTimeFriendAdapter adapter;
    public ContactFlowerLoader contactHelper;
    public CheckBox selectAllBox;
    public View reloadView;
    public View searchView;
    public Button remindButton;
    public Button confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notice_unread2, container, false);
        listView = root.findViewById(R.id.lvUnreadReaders);
        selectAllBox = root.findViewById(R.id.cbUnreadSelectAll);
        reloadView = root.findViewById(R.id.tvUnreadReload);
        searchView = root.findViewById(R.id.tvUnreadSearch);
        remindButton = root.findViewById(R.id.btnUnreadRemind);
        confirmButton = root.findViewById(R.id.btnUnreadConfirm);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        notice = arguments.getParcelable("notice");
        keyword = arguments.getString("kw");
        ArrayList<ContactPersonInfo> selected = arguments.getParcelableArrayList("selectedItems");
        ArrayList<ContactPersonInfo> unselected = arguments.getParcelableArrayList("unselectedItems");
        if (selected != null) {
            selectedContacts = selected;
        }
        if (unselected != null) {
            unselectedContacts = unselected;
        }
        contactHelper = new ContactFlowerLoader(getActivity());
        adapter = new ReadTimeFriendAdapter(getActivity(), allContacts);
        listView.setAdapter(adapter);
        listView.setLoadNextPageListener(new LoadMoreListener(this));
        selectAllBox.setOnCheckedChangeListener(new SelectAllCheckedListener(this));
        selectAllBox.setOnClickListener(new ClearSelectionClickListener(this));
        // The unread list's search button hands its select-all state on as "allSelect".
        selectAllBox.setChecked(arguments.getBoolean("allSelect"));
        reloadView.setOnClickListener(new ClearButtonClickListener(this));
        searchView.setOnClickListener(new UnreadSearchClickListener(this));
        remindButton.setOnClickListener(new ReaderListClickListener(this));
        confirmButton.setOnClickListener(new SelectionConfirmListener(this));
        loadReaders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && data != null) {
            ArrayList<ContactPersonInfo> selected = data.getParcelableArrayListExtra("selectedItems");
            ArrayList<ContactPersonInfo> unselected = data.getParcelableArrayListExtra("unselectedItems");
            if (selected != null) {
                selectedContacts = selected;
            }
            if (unselected != null) {
                unselectedContacts = unselected;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the unread readers from page 1 again.
     */
    public void loadReaders() {
        allContacts.clear();
        adapter.notifyDataSetChanged();
        reloadList();
    }

    /**
     * Starts a new search with the keyword, from page 1.
     */
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        loadReaders();
    }

    /**
     * Loads the next page of unread readers; the first page when none is held.
     */
    private void reloadList() {
        if (loading || notice == null) {
            return;
        }
        loading = true;
        int page = allContacts.size() / PAGE_SIZE + 1;
        String url = ApiUrls.getNoticeReadersUrl(
                getContext(), notice.getId(), notice.getIdCode(), false, keyword, page, PAGE_SIZE);
        new ApiLoaderTask<>(getContext(), url, TList.class, new ReadersPageTask()).execute();
    }

    class ReadersPageTask extends BaseAsyncTask {
        @Override
        public void onPostExecute(Object result) {
            loading = false;
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            TData<TList> t = (TData<TList>) result;
            if (t == null || t.getResult() != 1 || t.getData() == null) {
                reloadView.setVisibility(View.VISIBLE);
                new AlertDialog.Builder(getActivity())
                        .setMessage(t == null ? null : t.getErrorMsg())
                        .setPositiveButton(android.R.string.ok, new ConfirmClickListener(UnreadReadersFragment2.this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
            TList data = t.getData();
            totalCount = data.getAllCount();
            List list = data.getList();
            List<ContactPersonInfo> page = new ArrayList<>();
            if (list != null) {
                for (Object o : list) {
                    ContactPersonInfo person = GsonHelper.getGson().fromJson(
                            GsonHelper.getGson().toJson(o), ContactPersonInfo.class);
                    page.add(person);
                }
            }
            allContacts.addAll(page);
            adapter.notifyDataSetChanged();
            listView.setHasMoreData(allContacts.size() < totalCount);
            contactHelper.setContacts(contactHelper.filterUnflowered(page));
            contactHelper.loadFlowers(new NoticeListLoadTask(UnreadReadersFragment2.this));
        }
    }

    /**
     * Toggles between selecting every loaded reader and none.
     */
    private void applySelectAll() {
        selectedContacts.clear();
        unselectedContacts.clear();
        if (selectAllBox.isChecked()) {
            selectedContacts.addAll(allContacts);
        } else {
            unselectedContacts.addAll(allContacts);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the uids of the readers to remind: every selected one.
     */
    private void computeSelectedIds() {
        selectedIds.clear();
        for (ContactPersonInfo person : selectedContacts) {
            selectedIds.add(person.getUid());
        }
    }

    private void showSelectPopup() {
        NoticeSendMenu menu = new NoticeSendMenu(getActivity());
        menu.setListener(new ListActionCallback(this));
        menu.showAtLocation(getView(), android.view.Gravity.BOTTOM, 0, 0);
    }

    public void showEmailReminder() {
        askRemind(REMIND_EMAIL);
    }

    public void showSmsReminder() {
        askRemind(REMIND_SMS);
    }

    private void showCallReminder() {
        askRemind(REMIND_CALL);
    }

    private void inAppReminder() {
        askRemind(REMIND_APP);
    }

    private void askRemind(String type) {
        if (selectedIds.isEmpty()) {
            ToastUtils2.show(getActivity(), "请选择要提醒的人");
            return;
        }
        pendingRemindType = type;
        new AlertDialog.Builder(getActivity())
                .setMessage("确定提醒选中的" + selectedIds.size() + "人?")
                .setPositiveButton(android.R.string.ok, new ConfirmDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(this))
                .show();
    }

    /**
     * Sends the chosen reminder to the selected readers; each channel has its own result task.
     */
    private void sendRemind() {
        String type = pendingRemindType;
        pendingRemindType = null;
        if (type == null) {
            return;
        }
        StringBuilder uids = new StringBuilder();
        for (String uid : selectedIds) {
            if (uids.length() > 0) {
                uids.append(',');
            }
            uids.append(uid);
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uids", uids.toString()));
        String url = ApiUrls.sendRemindUrl(getContext(), notice.getId(), notice.getIdCode(), notice.getTitle(), type);
        BaseAsyncTask task;
        if (REMIND_EMAIL.equals(type)) {
            task = new SendResultTask(this);
        } else if (REMIND_SMS.equals(type)) {
            task = new ReceiverResultTask(this);
        } else if (REMIND_CALL.equals(type)) {
            task = new CourseResultTask(this);
        } else {
            task = new ClazzResultTask(this);
        }
        new ApiLoaderTask<>(getContext(), url, params, Object.class, task).execute();
    }

    public static void handleConfirm(UnreadReadersFragment2 instance) {
        instance.sendRemind();
    }

    public static void handleCancel(UnreadReadersFragment2 instance) {
        instance.pendingRemindType = null;
    }

    public static View getReloadView(UnreadReadersFragment2 instance) {
        return instance.reloadView;
    }

    public static void callReloadList(UnreadReadersFragment2 instance) {
        instance.reloadList();
    }

    public static void callLoadReaders(UnreadReadersFragment2 instance) {
        instance.loadReaders();
    }

    public static void callApplySelectAll(UnreadReadersFragment2 instance) {
        instance.applySelectAll();
    }

    public static void callComputeSelectedIds(UnreadReadersFragment2 instance) {
        instance.computeSelectedIds();
    }

    public static void callShowSelectPopup(UnreadReadersFragment2 instance) {
        instance.showSelectPopup();
    }

    public static void callShowCallReminder(UnreadReadersFragment2 instance) {
        instance.showCallReminder();
    }

    public static void callInAppReminder(UnreadReadersFragment2 instance) {
        instance.inAppReminder();
    }

    public static ContactFlowerLoader getContactHelper(UnreadReadersFragment2 instance) {
        return instance.contactHelper;
    }

    public static ArrayList<ContactPersonInfo> getAllContacts(UnreadReadersFragment2 instance) {
        return instance.allContacts;
    }

    public static ReadTimeFriendAdapter getAdapter(UnreadReadersFragment2 instance) {
        return instance.adapter;
    }

    public static ArrayList<ContactPersonInfo> getSelectedContacts(UnreadReadersFragment2 instance) {
        return instance.selectedContacts;
    }

    public static ArrayList<ContactPersonInfo> getUnselectedContacts(UnreadReadersFragment2 instance) {
        return instance.unselectedContacts;
    }

    public static CheckBox getSelectAllBox(UnreadReadersFragment2 instance) {
        return instance.selectAllBox;
    }
}
