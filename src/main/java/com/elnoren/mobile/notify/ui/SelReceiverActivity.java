package com.elnoren.mobile.notify.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.LinearLayout;

import app.notice.ui.SelReceiverBackListener;
import app.notice.ui.SelReceiverTypeListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.SelectChatSearchActivity;
import com.elnoren.mobile.forward.ClazzSelectorActivity;
import com.elnoren.mobile.group.branch.GroupSelectorActivity;
import com.elnoren.mobile.notify.widget.SelReceiverHeader;
import com.elnoren.study.contacts.ui.ContactsPersonActivity;
import com.elnoren.study.contacts.ui.MyFollowToFollowMeActivity;
import com.elnoren.study.contacts.ui.PersonAttentionActivity;
import com.elnoren.study.contacts.ui.SearchPersonGroupMemberActivity;
import com.elnoren.study.contacts.ui.SelGroupSearchActivity;
import com.elnoren.study.contacts.ui.SelPersonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知选择发送对象：列出接收者的种类，点中一种就打开它的选择页面；选中的结果原样作为本页面的结果返回。
 */
public class SelReceiverActivity extends FragmentActivity {
    public static final int REQUEST_SELECT = 1;
    public Button backButton;
    public SelReceiverHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        backButton = new Button(this);
        backButton.setText(R.string.notice_back);
        root.addView(backButton);
        header = new SelReceiverHeader(this);
        root.addView(header);
        setContentView(root);
        backButton.setOnClickListener(createBackListener());
        header.setListener(createTypeListener());
        header.setReceiverNames(receiverNames());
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
