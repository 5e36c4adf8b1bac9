package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import app.api.urls.ApiUrls;
import app.datalist.DataListFragment2;
import app.chat.group.ChatManager;
import app.chat.group.ConversationManager;
import app.chat.model.GroupWrapper;
import chat.text.MessageQueue;
import app.common.dialog.CustomDialog;
import ui.popup.GsonHelper;
import app.common.task.ApiLoaderTask;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactFlowerLoader;
import app.contacts.loader.AttentionManager;
import app.contacts.loader.ContactPersonManager;
import app.contacts.ui.PersonListAdapter;
import app.chat.forward.ForwardHelper;
import app.keyboard.KeyboardUtils;
import com.google.gson.Gson;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.ui.GroupMsgReadersActivity;
import com.elnoren.mobile.chat.ui.GroupMsgUnReadersRemindSearchActivity;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/* 聊天组未阅读情况Fragment */
@NBSInstrumented
public class GroupUnreadReadersFragment extends DataListFragment2
        implements AdapterView.OnItemClickListener,
        PersonListAdapter.OnPersonClickListener,
        View.OnClickListener {

    public static final int REQUEST_VALIDATE_FRIEND = 65091;
    public static final int MSG_REFRESH = 65092;
    public static final int REQUEST_SEARCH = 65093;

    public String groupId;
    public String msgId;
    public GroupWrapper groupConversation;
    public String cacheKey;
    public ArrayList<ContactPersonInfo> allMembers;
    public ArrayList<ContactPersonInfo> shownMembers;//显示的列表
    public ArrayList<ContactPersonInfo> selectedMembers = new ArrayList<>();
    public ReadStatusAdapter adapter;
    public ContactFlowerLoader remindManager;
    public AttentionManager imageLoader;
    public boolean allSelected = true;
    public RemindPopupWindow popupWindow;
    public Handler refreshHandler = new UnreadRefreshHandler(this);

    public static void checkEmptyState(GroupUnreadReadersFragment fragment) {
        fragment.refreshEmptyState();
    }

    public static View getReloadView(GroupUnreadReadersFragment fragment) {
        return fragment.reloadView;
    }

    public static SearchBar getSearchBar(GroupUnreadReadersFragment fragment) {
        return fragment.searchBar;
    }

    public static void showError(GroupUnreadReadersFragment fragment) {
        fragment.showErrorView();
    }

    public static ReadStatusAdapter getAdapter(GroupUnreadReadersFragment fragment) {
        return fragment.adapter;
    }

    public static AttentionManager getAttentionManager(GroupUnreadReadersFragment fragment) {
        return fragment.imageLoader;
    }

    public static ContactFlowerLoader getRemindManager(GroupUnreadReadersFragment fragment) {
        return fragment.remindManager;
    }

    public static void showCallDialog(GroupUnreadReadersFragment fragment) {
        fragment.showUnreadCallDialog();
    }

    public static void remindType3(GroupUnreadReadersFragment fragment) {
        fragment.sendReminderType3();
    }

    public static void remindType1(GroupUnreadReadersFragment fragment) {
        fragment.sendReminderType1();
    }

    public static void remindType2(GroupUnreadReadersFragment fragment) {
        fragment.sendReminderType2();
    }

    public static void remindType4(GroupUnreadReadersFragment fragment) {
        fragment.sendReminderType4();
    }

    public static View getLoadingView(GroupUnreadReadersFragment fragment) {
        return fragment.loadingView;
    }

    public static void startRefresh(GroupUnreadReadersFragment fragment) {
        fragment.scheduleRefresh();
    }

    public static View getProgressView(GroupUnreadReadersFragment fragment) {
        return fragment.loadingView;
    }

    public static NoDataTipView getNoDataTip(GroupUnreadReadersFragment fragment) {
        return fragment.noDataTip;
    }

    public static SwipeListView getListView(GroupUnreadReadersFragment fragment) {
        return fragment.listView;
    }

    public static ArrayList getShownMembers(GroupUnreadReadersFragment fragment) {
        return fragment.shownMembers;
    }

    public static ArrayList getSelectedMembers(GroupUnreadReadersFragment fragment) {
        return fragment.selectedMembers;
    }

    public static void refreshSelectedCount(GroupUnreadReadersFragment fragment) {
        fragment.updateSelectedCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        remindManager = new ContactFlowerLoader(getActivity());
        imageLoader = new AttentionManager(getActivity());
        shownMembers = new ArrayList<>();

        adapter = new ReadStatusAdapter(getContext(), shownMembers);
        adapter.setSelectList(selectedMembers);
        adapter.setCheckMode(true);
        adapter.setStateProvider(imageLoader);
        adapter.setOnPersonClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        groupConversation = ChatManager.getGroupInfo(groupId);
        loadingView.setVisibility(View.GONE);
        if (groupConversation == null || (groupConversation.getMemberCount() > 1 && groupConversation.getMembers().isEmpty())) {
            ToastUtils2.showMessage(getContext(), "获取群聊信息失败！");
            activity.finish();
            return;
        }
        reloadView.setOnClickListener(new ReloadClickListener(this));

        if (choiceListener == null) {
            titleBar.actionButton.setVisibility(View.VISIBLE);
            titleBar.actionButton.setText(com.fanzhou.R.string.public_cancel_select_all);
            titleBar.actionButton.setTextColor(0xFF0099FF);
            titleBar.actionButton.setOnClickListener(this);
            titleBar.titleView.setText("未读人员");
            titleBar.moreButton.setVisibility(View.VISIBLE);
            titleBar.moreButton.setOnClickListener(this);
            updateSelectedCount();
            addSearchBar(true);
            searchBar.setOnClickListener(this);
            scheduleRefresh();
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    private void scheduleRefresh(){
        loadUnreadUsers();
        refreshHandler.removeMessages(MSG_REFRESH);
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, 20 * 1000);
    }

    private void loadUnreadUsers(){
        List<String> unReadUserIds = MessageQueue.getInstance().getReadUsers(msgId).getUnReadUserIds();
        if (getContext() instanceof GroupMsgReadersActivity) {
            ((GroupMsgReadersActivity) getContext()).setUnreadCount(unReadUserIds.size());
        }
        if (unReadUserIds.isEmpty()) {
            shownMembers.clear();
            adapter.notifyDataSetChanged();
            noDataTip.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            listView.finishRefresh();
            searchBar.stopLoading();
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            ToastUtils2.showText(getContext(), R.string.exception_connect_timeout);
            showErrorView();
            return;
        }
        ContactPersonManager.getInstance(getContext()).fetchPersons(unReadUserIds, new UnreadUsersLoadCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle data = getArguments();
        groupId = data.getString("groupId");
        msgId = data.getString("msgId");
        allMembers = data.getParcelableArrayList("allData");
        cacheKey = groupId + "_" + msgId;

        ArrayList<ContactPersonInfo> selectedItems =
                data.getParcelableArrayList("selectedItems");
        if (selectedItems != null) {
            selectedMembers = selectedItems;
        }
    }

    private void filterMembers(String text) {
        if (allMembers == null || allMembers.isEmpty()) {
            return;
        }
        List<ContactPersonInfo> personList = new ArrayList<>();
        for (int i = 0; i < allMembers.size(); i++) {
            ContactPersonInfo person = allMembers.get(i);
            if (StringUtils3.isEmpty(text) || person.isSearchResult(text)) {
                personList.add(person);
            }
        }
        shownMembers.clear();
        shownMembers.addAll(personList);
        adapter.notifyDataSetChanged();
        if (personList.isEmpty()) {
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            noDataTip.setVisibility(View.GONE);
        }
    }

    public void remindSelectedMembers() {
        List<ContactPersonInfo> personList = remindManager.filterUnflowered(shownMembers);
        if (personList.isEmpty()) {
            return;
        }
        remindManager.setContacts(personList);
        remindManager.loadFlowers(new ConversationLoadCallback(this));
    }

    private void showUnreadCallDialog() {
        CustomDialog dialog = new CustomDialog(getContext());
        String text = getString(R.string.message_notice_UnreadCallReminder)
                + selectedMembers.size()
                + getString(R.string.message_notice_Unread);
        dialog.setMessage(text);
        dialog.setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(com.fanzhou.R.string.comment_ok, new RemindDialogClickListener(this));
        dialog.show();
    }

    public void showUnreadEmailDialog() {
        CustomDialog dialog = new CustomDialog(getContext());
        String text = getString(R.string.message_notice_UnreadEmailReminder)
                + selectedMembers.size()
                + getString(R.string.message_notice_Unread);
        dialog.setMessage(text);
        dialog.setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(com.fanzhou.R.string.comment_ok, new EmailRemindDialogClickListener(this));
        dialog.show();
    }

    public void showUnreadInAppDialog() {
        CustomDialog dialog = new CustomDialog(getContext());
        String text = getString(R.string.message_notice_UnreadInAppReminder)
                + selectedMembers.size()
                + getString(R.string.message_notice_Unread);
        dialog.setMessage(text);
        dialog.setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(com.fanzhou.R.string.comment_ok, new InAppRemindDialogClickListener(this));
        dialog.show();
    }

    public void showUnreadSmsDialog() {
        CustomDialog dialog = new CustomDialog(getContext());
        String text = getString(R.string.message_notice_UnreadSmsReminder)
                + selectedMembers.size()
                + getString(R.string.message_notice_Unread);
        dialog.setMessage(text);
        dialog.setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(com.fanzhou.R.string.comment_ok, new SmsRemindDialogClickListener(this));
        dialog.show();
    }

    private void sendReminderType1() {
        sendReminder("1");
    }

    private void sendReminderType2() {
        sendReminder("2");
    }

    private void sendReminderType3() {
        sendReminder("3");
    }

    private void sendReminderType4() {
        sendReminder("4");
    }

    private void sendReminder(String type) {
        if (StringUtils3.isEmpty(type)) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            ToastUtils2.showNetworkError(getContext());
            return;
        }
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        boolean isAction = type.contains("4");
        List<NameValuePair> params = buildReminderParams(isAction);
        if (params == null || params.isEmpty()) {
            ToastUtils2.showMessage(getContext(), "没有需要提醒的人员");
            return;
        }
        String groupName = ConversationManager.getInstance(getContext()).getGroupName(groupConversation);
        String apiUrl = ApiUrls.sendRemindUrl(getContext(), 1, cacheKey, groupName, type);
        ApiLoaderTask<String> loader = new ApiLoaderTask<String>(getContext(), apiUrl, params, String.class, new ResultFinishCallback(this));
        loader.execute();
    }

    private List<NameValuePair> buildReminderParams(boolean isAction) {
        List<NameValuePair> values = new ArrayList<>();
        if (selectedMembers == null || selectedMembers.isEmpty()) {
            return null;
        }
        StringBuilder tuidsBuilder = new StringBuilder();
        for (int i = 0; i < selectedMembers.size(); i++) {
            tuidsBuilder.append(selectedMembers.get(i).getUid());
            tuidsBuilder.append(",");
        }
        values.add(new BasicNameValuePair("tuids", tuidsBuilder.toString()));
        AttChatGroup attChatGroup = new AttChatGroup();
        attChatGroup.setGroupId(groupConversation.getGroupId());
        attChatGroup.setGroupName(ConversationManager.getInstance(getContext()).getGroupName(groupConversation));
        List<String> groupPhotoUrls = ConversationManager.getInstance(getContext()).getGroupPhotoUrls(groupConversation, new ArrayList<>());
        attChatGroup.setListPic((ArrayList<String>) groupPhotoUrls);
        if (isAction) {
            Attachment att = ForwardHelper.createGroupAttachment(attChatGroup);
            if (att != null) {
                List<Attachment> attachments = new ArrayList<>();
                attachments.add(att);
                Gson gson = GsonHelper.getGson();
                values.add(new BasicNameValuePair("attachment",
                        !(gson instanceof Gson) ? gson.toJson(attachments) : NBSGsonInstrumentation.toJson(gson, attachments)));
            }
        }
        return values;
    }

    @Override
    public void updateKeyword(String text) {
        filterMembers(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VALIDATE_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_SEARCH) {
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                ArrayList<ContactPersonInfo> selectedItems =
                        data.getParcelableArrayListExtra("selectedItems");
                if (selectedItems != null) {
                    selectedMembers.clear();
                    selectedMembers.addAll(selectedItems);
                }
                updateSelectedCount();
                adapter.notifyDataSetChanged();
            } else if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == titleBar.actionButton) {
            if (allSelected) {
                selectedMembers.clear();
                allSelected = false;
                titleBar.actionButton.setText(com.fanzhou.R.string.public_select_all);
            } else {
                selectedMembers.clear();
                selectedMembers.addAll(shownMembers);
                allSelected = true;
                titleBar.actionButton.setText(com.fanzhou.R.string.public_cancel_select_all);
            }
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        } else if (v == searchBar) {
            Intent intent = new Intent(getActivity(), GroupMsgUnReadersRemindSearchActivity.class);
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putParcelableArrayList("allData", shownMembers);
                bundle.putBoolean("choiceModel", true);
                bundle.putInt("selCount", selectedMembers.size());
                bundle.putParcelableArrayList("selectedItems", selectedMembers);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, REQUEST_SEARCH);
        } else if (v == titleBar.moreButton) {
            onHideKeyboardAndShowPopup();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void updateSelectedCount() {
        dispatchSelect(selectedMembers.size());
    }

    public void onHideKeyboardAndShowPopup() {
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
        showPopupWindow();
    }

    private void showPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new RemindPopupWindow(getContext());
            popupWindow.setRemindListener(new RemindListenerAdapter(this));
        }
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        ContactPersonInfo contactPersonInfo = (ContactPersonInfo) parent.getItemAtPosition(position);
        if (contactPersonInfo != null) {
            if (selectedMembers.contains(contactPersonInfo)) {
                selectedMembers.remove(contactPersonInfo);
            } else {
                selectedMembers.add(contactPersonInfo);
            }
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onPersonChecked(ContactPersonInfo person, boolean checked) {
        ValidateFriendActivity.startForResult(getActivity(), REQUEST_VALIDATE_FRIEND, person.getPuid(), !checked);
    }

    private void showErrorView() {
        loadingView.setVisibility(View.GONE);
        listView.finishRefresh();
        reloadView.setVisibility(View.VISIBLE);
        noDataTip.setVisibility(View.GONE);
        searchBar.stopLoading();
    }

    private void refreshEmptyState() {
        if (loadingView.getVisibility() == View.VISIBLE || listView.isRefreshing()) {
            showErrorView();
        }
    }

    @Override
    public void onDestroyView() {
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
