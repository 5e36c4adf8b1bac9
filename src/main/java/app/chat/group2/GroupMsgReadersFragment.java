/*
 * Lists the group members who have read, or have not yet read, one group message, chosen by the
 * read flag. onAttach reads the group id, message id, read flag and search pool from the arguments
 * and registers for events. onActivityCreated builds the list and loaders, checks the group and
 * starts the first load. Each load reads the message's read state from MessageQueue, reports the
 * count to the host activity, and fetches person details through ContactPersonManager with a
 * callback task. It also reposts message 65091 to the handler with a 20000 delay. The static
 * accessors let those separate tasks and listeners update this screen.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import com.elnoren.mobile.search.widget.SearchBar;

import app.chat.group.ChatManager;
import app.chat.model.GroupWrapper;
import app.contacts.ContactFlowerLoader;
import app.contacts.holder.AttentionItemHolder;
import app.contacts.loader.AttentionManager;
import app.contacts.loader.ContactPersonManager;
import app.contacts.ui.PersonListAdapter;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.DataListFragment2;
import chat.text.MessageQueue;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.MsgReadUserInfo;
import com.elnoren.mobile.chat.ui.GroupMsgReadersActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class GroupMsgReadersFragment extends DataListFragment2 implements AdapterView.OnItemClickListener, PersonListAdapter.OnPersonClickListener {
    /**
     * The literal 65091 is also the request code checked in onActivityResult and sent by
     * onPersonChecked, and the handler message posted by reloadReadStatus.
     */
    public static final int REQUEST_CODE_DETAIL = 65091;
    public static final int REQUEST_CODE_REFRESH = 65091;
    /**
     * Search pool taken from the allData argument; filterMembers rebuilds memberList from it and
     * does nothing when it is null or empty.
     */
    public ArrayList<ContactPersonInfo> allMembers;
    public ReadStatusAdapter adapter;
    public AttentionManager loader;
    public ContactFlowerLoader memberSelector;
    public String groupId;
    /**
     * Backing list of the adapter; it is only cleared and refilled in place, so the adapter keeps
     * the same reference.
     */
    public ArrayList<ContactPersonInfo> memberList;
    public boolean read;
    public GroupWrapper conversation;
    public String msgId;
    public Handler handler = new RefreshHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.memberSelector = new ContactFlowerLoader(getActivity());
        this.loader = new AttentionManager(getActivity());
        this.titleBar.setVisibility(View.GONE);
        this.memberList = new ArrayList<>();
        this.adapter = new ReadStatusAdapter(getContext(), this.memberList);
        this.adapter.setStateProvider(this.loader);
        this.adapter.setOnPersonClickListener(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.conversation = ChatManager.getGroupInfo(this.groupId);
        this.loadingView.setVisibility(View.GONE);
        // A null group, or a group reporting more than one member with an empty member list,
        // closes the screen with a failure toast before any listener is set or any load starts.
        if (this.conversation == null || (this.conversation.getMemberCount() > 1 && this.conversation.getMembers().isEmpty())) {
            ToastUtils2.showToast(getContext(), "获取群聊信息失败！");
            this.activity.finish();
            return;
        }
        this.listView.enableRefresh();
        this.listView.setOnRefreshListener(new ChatListRefreshListener(this));
        this.reloadView.setOnClickListener(new VisibilityToggleClickListener(this));
        // The search bar and the first load run only when choiceListener is unset.
        if (this.choiceListener == null) {
            addSearchBar(true);
            this.searchBar.setOnClickListener(new SearchClickListener(this));
            // The first load runs only after the adapter and views exist, because the empty
            // branches of the load methods update them directly.
            reloadReadStatus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 65091 with RESULT_OK redraws the list, so rows reflect what the
        // returning screen changed; every other result is ignored.
        switch (requestCode) {
            case 65091:
                if (resultCode == Activity.RESULT_OK) {
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment must be created with arguments, because the bundle is used without a null
        // check.
        Bundle params = getArguments();
        this.groupId = params.getString("groupId");
        this.msgId = params.getString("msgId");
        this.read = params.getBoolean("read");
        this.allMembers = params.getParcelableArrayList("allData");
        // Registering here and unregistering in onDetach means onFollowStatusUpdate receives
        // events only while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFollowStatusUpdate(AttentionItemHolder holder) {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        ContactPersonInfo person = (ContactPersonInfo) adapterView.getItemAtPosition(position);
        if (person != null) {
            openPersonInfo(person);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void refreshIfVisible() {
        // Switches to the failure state only while a load is visibly running, either through the
        // loading view or a pull refresh.
        if (this.loadingView.getVisibility() == View.VISIBLE || this.listView.isRefreshing()) {
            showLoadFailed();
        }
    }

    /**
     * Only the members that filterUnflowered returns go to the loader, and no request is made when
     * none are left; LoadMembersTask2 receives the result.
     */
    public void submitSelected() {
        List<ContactPersonInfo> list = this.memberSelector.filterUnflowered(this.memberList);
        if (!list.isEmpty()) {
            this.memberSelector.setContacts(list);
            this.memberSelector.loadFlowers(new LoadMembersTask2(this));
        }
    }

    private void openPersonInfo(ContactPersonInfo personInfo) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("uid", personInfo.getUid());
        startActivity(intent);
    }

    private void reloadReadStatus() {
        if (this.read) {
            loadReadUsers();
        } else {
            loadUnreadUsers();
        }
        // Any pending 65091 message is removed before the new one is posted, so repeated reloads
        // leave one delayed message rather than several.
        this.handler.removeMessages(65091);
        this.handler.sendEmptyMessageDelayed(65091, 20000);
    }

    private void loadUnreadUsers() {
        List<String> readUsers = MessageQueue.getInstance().getReadUsers(this.msgId).getUnReadUserIds();
        // The count goes to the host activity only when the host is a GroupMsgReadersActivity, and
        // before the network check, so it updates even offline.
        if (getContext() instanceof GroupMsgReadersActivity) {
            ((GroupMsgReadersActivity) getContext()).setUnreadCount(readUsers.size());
        }
        // An empty id list shows the no-data state at once and ends any pull refresh without a
        // network call.
        if (readUsers.isEmpty()) {
            this.memberList.clear();
            this.adapter.notifyDataSetChanged();
            this.noDataTip.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            this.listView.stopRefresh();
            this.searchBar.reset();
        } else if (NetworkUtils2.isNetworkAvailable(getContext())) {
            ContactPersonManager.getInstance(getContext()).fetchPersons(readUsers, new GroupDataLoadTask(this));
        } else {
            ToastUtils2.showToast(getContext(), R.string.exception_connect_timeout);
            showLoadFailed();
        }
    }

    private void loadReadUsers() {
        // Read entries hold more than an id, so getFromUid gives the ids in order for the fetch,
        // and the full entries are also passed to ReadUserLoadTask.
        List<MsgReadUserInfo> readUsers = MessageQueue.getInstance().getReadUsers(this.msgId).getReadUsers();
        if (getContext() instanceof GroupMsgReadersActivity) {
            ((GroupMsgReadersActivity) getContext()).setReadCount(readUsers.size());
        }
        if (readUsers.isEmpty()) {
            this.memberList.clear();
            this.adapter.notifyDataSetChanged();
            this.noDataTip.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            this.listView.stopRefresh();
            this.searchBar.reset();
        } else if (NetworkUtils2.isNetworkAvailable(getContext())) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < readUsers.size(); i++) {
                ids.add(readUsers.get(i).getFromUid());
            }
            ContactPersonManager.getInstance(getContext()).fetchPersons(ids, new ReadUserLoadTask(this, readUsers));
        } else {
            ToastUtils2.showToast(getContext(), R.string.exception_connect_timeout);
            showLoadFailed();
        }
    }

    /**
     * In the failure state, loading and refresh stop, the reload view appears and the no-data tip
     * is hidden, so the two never show together.
     */
    private void showLoadFailed() {
        this.loadingView.setVisibility(View.GONE);
        this.listView.stopRefresh();
        this.reloadView.setVisibility(View.VISIBLE);
        this.noDataTip.setVisibility(View.GONE);
        this.searchBar.reset();
    }

    @Override // app.contacts.ui.PersonListAdapter.OnPersonClickListener
    public void onPersonChecked(ContactPersonInfo person, boolean checked) {
        // The checked state is inverted before it is passed to the friend screen, which is started
        // with 65091 so onActivityResult redraws the list on return.
        ValidateFriendActivity.startForResult(getActivity(), 65091, person.getPuid(), !checked);
    }

    private void filterMembers(String keyword) {
        // An empty keyword restores the whole search pool.
        if (this.allMembers != null && !this.allMembers.isEmpty()) {
            List<ContactPersonInfo> tempList = new ArrayList<>();
            for (int i = 0; i < this.allMembers.size(); i++) {
                ContactPersonInfo info = this.allMembers.get(i);
                // For example, a keyword matching 2 of 10 pool members leaves memberList with
                // those 2 and hides the no-data tip; matching none empties the list and shows the
                // tip.
                if (StringUtils3.isEmpty(keyword) || info.isSearchResult(keyword)) {
                    tempList.add(info);
                }
            }
            this.memberList.clear();
            this.memberList.addAll(tempList);
            this.adapter.notifyDataSetChanged();
            if (tempList.isEmpty()) {
                this.noDataTip.setVisibility(View.VISIBLE);
            } else {
                this.noDataTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSearchKeywordChanged(String keyword) {
        filterMembers(keyword);
    }

    // Accessors for the taken-out tasks and listeners of this screen.

    public static ArrayList<ContactPersonInfo> getMemberList(GroupMsgReadersFragment f) { return f.memberList; }
    public static ReadStatusAdapter getAdapter(GroupMsgReadersFragment f) { return f.adapter; }
    public static AttentionManager getLoader(GroupMsgReadersFragment f) { return f.loader; }
    public static ContactFlowerLoader getMemberManager(GroupMsgReadersFragment f) { return f.memberSelector; }
    public static Handler getHandler(GroupMsgReadersFragment f) { return f.handler; }
    /**
     * Several accessor names return the same field: three return loadingView, two noDataTip, four
     * listView and two searchBar.
     */
    public static View getLoadingView(GroupMsgReadersFragment f) { return f.loadingView; }
    public static View getLoadingIndicator(GroupMsgReadersFragment f) { return f.loadingView; }
    public static View getProgressView(GroupMsgReadersFragment f) { return f.loadingView; }
    public static View getEmptyView(GroupMsgReadersFragment f) { return f.noDataTip; }
    public static View getEmptyTip(GroupMsgReadersFragment f) { return f.noDataTip; }
    public static View getFailedView(GroupMsgReadersFragment f) { return f.reloadView; }
    public static com.fanzhou.widget.SwipeListView getRefreshList(GroupMsgReadersFragment f) { return f.listView; }
    public static com.fanzhou.widget.SwipeListView getRefreshAdapter(GroupMsgReadersFragment f) { return f.listView; }
    public static com.fanzhou.widget.SwipeListView getSwipeList(GroupMsgReadersFragment f) { return f.listView; }
    public static com.fanzhou.widget.SwipeListView getListView(GroupMsgReadersFragment f) { return f.listView; }
    public static SearchBar getSearchBar(GroupMsgReadersFragment f) { return f.searchBar; }
    public static SearchBar getSearchView(GroupMsgReadersFragment f) { return f.searchBar; }
    public static void showFailure(GroupMsgReadersFragment f) { f.showLoadFailed(); }
    public static void reload(GroupMsgReadersFragment f) { f.reloadReadStatus(); }
    public static void refreshIfVisible(GroupMsgReadersFragment f) { f.refreshIfVisible(); }
}
