/*
 * The page shown before entering a group chat: it displays the group name and joins the group when
 * the button is pressed. With an invite code, ApiRequestTask posts to the add-user URL and
 * JoinChatPostTask handles the answer. Without one, JoinChatThread joins through ChatManager. Both
 * paths report back through the static methods, which either open the chat or show a failure and
 * close the page after a short delay.
 */
package com.elnoren.mobile.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.chat.group.ChatManager;
import app.chat.group2.FinishActivityRunnable;
import app.chat.group2.JoinChatPostTask;
import app.chat.group2.JoinChatThread;
import app.common.task.ApiRequestTask;
import app.common.util.ToastUtils2;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;

/**
 * The page between a group chat card and the chat: shows the group ("chatGroupId",
 * "chatGroupName", "picList") and joins it; with an invite "code" the server adds the user, else
 * the chat server is asked directly. Once joined the chat opens.
 */
public class JoinChatMiddleActivity extends BaseActivity {
    private String groupId;
    private String groupName;
    private String inviteCode;
    private View loadingView;
    /**
     * Created on the thread running onCreate, so the delayed finish posted in closePage runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_chat_middle);
        groupId = getIntent().getStringExtra("chatGroupId");
        groupName = getIntent().getStringExtra("chatGroupName");
        inviteCode = getIntent().getStringExtra("code");
        loadingView = findViewById(R.id.pb_loading);
        ((TextView) findViewById(R.id.tv_group_name)).setText(groupName);
        findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
    }

    private void join() {
        // The spinner goes on before either path starts, and onJoinSuccess or showJoinFailed turns
        // it off.
        loadingView.setVisibility(View.VISIBLE);
        // Only the presence of "code" picks the server path; an empty code still takes it.
        if (inviteCode != null) {
            new ApiRequestTask<>(this, ApiUrls.getAddChatGroupUserUrl(inviteCode), Object.class,
                    new JoinChatPostTask(this)).execute();
        } else {
            new JoinChatThread(this).start();
        }
    }

    /**
     * Both getters return the activity itself, typed as Activity, for the group2 classes.
     */
    public static Activity getHostActivity(JoinChatMiddleActivity activity) {
        return activity;
    }

    public static Activity getActivityRef(JoinChatMiddleActivity activity) {
        return activity;
    }

    public static View getLoadingView(JoinChatMiddleActivity activity) {
        return activity.loadingView;
    }

    public static ChatManager getChatHelper(JoinChatMiddleActivity activity) {
        // A fresh lookup on every call; the activity keeps no ChatManager field.
        return ChatManager.getInstance(activity);
    }

    public static String getGroupId(JoinChatMiddleActivity activity) {
        return activity.groupId;
    }

    public static void onJoinSuccess(JoinChatMiddleActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        enterChat(activity);
    }

    public static void showJoinFailed(JoinChatMiddleActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        // The toast is shown here, while the page stays open until closePage.
        ToastUtils2.showToast(activity, R.string.join_chat_failed);
    }

    /** Leaves the page once the toast had time to show. */
    public static void closePage(JoinChatMiddleActivity activity) {
        // 1000 ms gives the failure toast time to show before the page finishes.
        activity.handler.postDelayed(new FinishActivityRunnable(activity), 1000);
    }

    /** Opens the group's chat and leaves this page. */
    public static void enterChat(JoinChatMiddleActivity activity) {
        Intent intent = new Intent(activity, ChattingActivity.class);
        // The chat is opened by group id under the key "imGroupName", and this page is closed so
        // back does not return to it.
        intent.putExtra("imGroupName", activity.groupId);
        activity.startActivity(intent);
        activity.finish();
    }
}
