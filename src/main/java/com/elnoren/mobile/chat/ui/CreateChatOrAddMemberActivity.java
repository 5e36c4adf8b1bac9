/*
 * Starts group creation as soon as the screen opens, with no name, using the selected contacts and
 * the mode in "chatCreateFrom". CreateChatTask and GroupCreatedListener are both given the
 * activity. handleGroupSelected stores the chosen group, and the static getters expose the loading
 * view and that group.
 */
package com.elnoren.mobile.chat.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.SelPersonInfo;
import com.hyphenate.chat.EMGroup;

import app.chat.group.GroupCreator;
import app.chat.group2.CreateChatTask;
import app.chat.group2.GroupCreatedListener;

/**
 * 创建群聊或添加成员：用启动时传入的已选联系人（"selPersonInfo"）建群或打开单聊，
 * "chatCreateFrom"决定建群方式（1 小组、2/3 部门、其他为成员列表）；完成后带着群聊id返回。
 */
public class CreateChatOrAddMemberActivity extends FragmentActivity {

    private View loadingView;
    private EMGroup groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat_or_add_member);
        loadingView = findViewById(R.id.pbWait);
        Bundle extras = getIntent().getExtras();
        // The extras or the selection may be missing. Each falls back so the creator gets a
        // non-null selection and mode 0.
        SelPersonInfo selPersonInfo = extras == null ? null : (SelPersonInfo) extras.getParcelable("selPersonInfo");
        if (selPersonInfo == null) {
            selPersonInfo = new SelPersonInfo();
        }
        GroupCreator creator = new GroupCreator(this, selPersonInfo, new CreateChatTask(this));
        creator.setGroupListener(new GroupCreatedListener(this));
        // A null name is passed here, unlike the naming screen, which passes the typed one.
        creator.createGroupOrPrompt(null, extras == null ? 0 : extras.getInt("chatCreateFrom", 0));
    }

    public static View getLoadingView(CreateChatOrAddMemberActivity activity) {
        return activity.loadingView;
    }

    public static EMGroup getGroupInfo(CreateChatOrAddMemberActivity activity) {
        return activity.groupInfo;
    }

    /** The chat group was created or chosen: it is what the screen returns. */
    public static void handleGroupSelected(CreateChatOrAddMemberActivity activity, EMGroup group) {
        activity.groupInfo = group;
    }
}
