package com.elnoren.mobile.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.notice.ui.SelReceiverBackListener;
import app.notice.ui.SelReceiverTypeListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.SelectChatSearchActivity;
import com.elnoren.mobile.forward.ClazzSelectorActivity;
import com.elnoren.mobile.group.branch.GroupSelectorActivity;
import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.NotifyHistoryAdapter;
import com.elnoren.mobile.notify.widget.SelReceiverHeader;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ContactsPersonActivity;
import com.elnoren.study.contacts.ui.MyFollowToFollowMeActivity;
import com.elnoren.study.contacts.ui.PersonAttentionActivity;
import com.elnoren.study.contacts.ui.SearchPersonGroupMemberActivity;
import com.elnoren.study.contacts.ui.SelGroupSearchActivity;
import com.elnoren.study.contacts.ui.SelPersonActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notify.history.db.NotifyHistoryDao;

/**
 * 通知选择发送对象：列出接收者的种类，点中一种就打开它的选择页面；选中的结果原样作为本页面的结果返回。
 * 种类下面是发送记录（常用的在前，其余最近的在前）：点中一条就选它，并可设为常用或删除。
 */
public class SelReceiverActivity extends FragmentActivity implements NotifyHistoryAdapter.OnHistoryActionListener {
    public static final int REQUEST_SELECT = 1;
    public Button backButton;
    public SelReceiverHeader header;
    public ListView historyListView;
    public List<Object> histories = new ArrayList<>();
    public NotifyHistoryAdapter historyAdapter;
    public NotifyHistoryDao historyDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        backButton = new Button(this);
        backButton.setText(R.string.notice_back);
        root.addView(backButton);
        header = new SelReceiverHeader(this);
        historyListView = new ListView(this);
        historyListView.addHeaderView(header);
        root.addView(historyListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        backButton.setOnClickListener(createBackListener());
        header.setListener(createTypeListener());
        header.setReceiverNames(receiverNames());
        historyDao = new NotifyHistoryDao(this);
        historyAdapter = new NotifyHistoryAdapter(this, histories, this);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof NotifyHistory) {
                    pickHistory((NotifyHistory) item);
                }
            }
        });
        loadHistories();
    }

    /** The send history of this kind of notice (extra notifyType): common targets, then the others, latest first. */
    public void loadHistories() {
        List<NotifyHistory> list = historyDao.listByUserSorted(AccountManager.getInstance().getCurrentAccount().getUid(),
                getIntent().getIntExtra("notifyType", 0));
        Collections.reverse(list);
        List<Object> common = new ArrayList<>();
        List<Object> recent = new ArrayList<>();
        for (NotifyHistory history : list) {
            (history.getUseType() == 1 ? common : recent).add(history);
        }
        histories.clear();
        if (!common.isEmpty()) {
            histories.add(getString(R.string.notice_history_common));
            histories.addAll(common);
        }
        if (!recent.isEmpty()) {
            histories.add(getString(R.string.notice_history_recent));
            histories.addAll(recent);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /** A tapped history row: its target goes back as the picker of its kind hands such a target. */
    public void pickHistory(NotifyHistory history) {
        String[] keys = {null, "selectedGroupItems", "selectedDeptItems", "selectedPersonItems", "clazzList", "selectedItems"};
        Parcelable[] targets = {null, history.getGroup(), history.getContactsDepartmentInfo(),
                history.getContactPersonInfo(), history.getClazz(), history.getAttChatGroup()};
        int type = history.getTargetType();
        if (type < 1 || type >= keys.length || targets[type] == null) {
            return;
        }
        ArrayList<Parcelable> picked = new ArrayList<>();
        picked.add(targets[type]);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(keys[type], picked));
        finish();
    }

    /** Use type 1 marks a common target; the button turns it on and off. */
    @Override
    public void onStick(NotifyHistory notifyHistory) {
        notifyHistory.setUseType(notifyHistory.getUseType() == 1 ? 0 : 1);
        historyDao.updateHistory(notifyHistory);
        loadHistories();
    }

    @Override
    public void onDelete(NotifyHistory notifyHistory) {
        historyDao.deleteHistory(notifyHistory.getUserId(), notifyHistory.getId(), notifyHistory.getTargetType(),
                notifyHistory.getNotifyType());
        loadHistories();
    }

    public android.view.View.OnClickListener createBackListener() {
        return new SelReceiverBackListener(this);
    }

    public SelReceiverHeader.ReceiverTypeListener createTypeListener() {
        return new SelReceiverTypeListener(this);
    }

    /** The kinds of receivers, by the labels that the type listener matches. */
    public List<String> receiverNames() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.pcenter_message_SendWeChat_SelectGroup));
        names.add(getString(R.string.pcenter_message_SendWeChat_OrganizationContacts));
        names.add(getString(R.string.pcenter_message_SendWeChat_MyContacts));
        names.add(getString(R.string.pcenter_message_SendWeChat_myclass));
        names.add(getString(com.fanzhou.R.string.pcenter_notes_group_addmember_MyGrouChat));
        names.add(getString(com.fanzhou.R.string.pcenter_message_my_Persongroup));
        names.add(getString(R.string.pcenter_message_my_attention));
        names.add(getString(R.string.pcenter_message_attention_my));
        return names;
    }

    @Override
    protected void onDestroy() {
        historyDao.dbHelper.close();
        super.onDestroy();
    }

    /** Opens one picker with this screen's extras (the current selection); its result comes back here. */
    public static void openPicker(Activity activity, Class<?> picker) {
        Intent intent = new Intent(activity, picker);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivityForResult(intent, REQUEST_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public static void openSelectGroup(SelReceiverActivity activity) {
        openPicker(activity, SelGroupSearchActivity.class);
    }

    public static void openOrganizationContacts(SelReceiverActivity activity) {
        openPicker(activity, ContactsPersonActivity.class);
    }

    public static void openMyContacts(SelReceiverActivity activity) {
        openPicker(activity, SelPersonActivity.class);
    }

    public static void openMyClass(SelReceiverActivity activity) {
        openPicker(activity, ClazzSelectorActivity.class);
    }

    public static void openMyGroupChat(SelReceiverActivity activity) {
        openPicker(activity, SelectChatSearchActivity.class);
    }

    public static void openPersonGroup(SelReceiverActivity activity) {
        openPicker(activity, SearchPersonGroupMemberActivity.class);
    }

    public static void openMyAttention(SelReceiverActivity activity) {
        openPicker(activity, PersonAttentionActivity.class);
    }

    public static void openAttentionMe(SelReceiverActivity activity) {
        openPicker(activity, MyFollowToFollowMeActivity.class);
    }

    public static void openSelectGroupManage(SelReceiverActivity activity) {
        openPicker(activity, GroupSelectorActivity.class);
    }

    public static void openMyClassManage(SelReceiverActivity activity) {
        openPicker(activity, ClazzSelectorActivity.class);
    }

    public static void openRootContacts(SelReceiverActivity activity) {
        openPicker(activity, ContactsPersonActivity.class);
    }
}
