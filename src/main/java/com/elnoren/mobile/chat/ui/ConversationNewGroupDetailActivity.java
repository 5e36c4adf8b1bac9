/*
 * Lets the user name a group chat that was just created. onCreate fills the field from the group
 * the chat SDK knows locally. saveGroup renames the group on the server in the background, caches
 * a freshly fetched copy, and on success opens the group's chat and closes this screen. The back
 * and save buttons are wired to listener classes that call back into this activity.
 */
package com.elnoren.mobile.chat.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.chat.group.ChatManager;
import app.chat.group2.GroupDetailBackListener;
import app.chat.group2.GroupDetailSaveListener;
import app.common.util.ToastUtils2;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

/**
 * The details of a group chat just made ("imGroupName" is its id): the user names it, saving
 * renames the group on the chat server and opens the chat; back leaves without a change.
 */
public class ConversationNewGroupDetailActivity extends BaseActivity {
    private String groupId;
    private EditText nameView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_new_group_detail);
        groupId = getIntent().getStringExtra("imGroupName");
        nameView = (EditText) findViewById(R.id.et_group_name);
        loadingView = findViewById(R.id.pb_loading);
        findViewById(R.id.btn_back).setOnClickListener(new GroupDetailBackListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new GroupDetailSaveListener(this));
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // A group not yet known locally leaves the field empty.
        if (group != null) {
            nameView.setText(group.getGroupName());
        }
    }

    /** Renames the group to the name typed and opens its chat. */
    public void saveGroup() {
        final String name = nameView.getText().toString().trim();
        // A name that is blank after trimming is refused before any network call.
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showToast(this, R.string.group_detail_name_empty);
            return;
        }
        // The spinner stays on until onPostExecute, on success or failure.
        loadingView.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    EMClient.getInstance().groupManager().changeGroupName(groupId, name);
                    // Both calls are in one try, so a failed fetch returns false just as a failed
                    // rename does.
                    ChatManager.cacheGroup(ChatManager.fetchGroup(groupId));
                    return true;
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                // A result that arrives after the screen has closed is dropped.
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                if (saved) {
                    Intent intent = new Intent(ConversationNewGroupDetailActivity.this, ChattingActivity.class);
                    intent.putExtra("imGroupName", groupId);
                    startActivity(intent);
                    // finish takes this screen off the stack, so back from the chat does not
                    // return to naming.
                    finish();
                } else {
                    ToastUtils2.showToast(ConversationNewGroupDetailActivity.this, R.string.group_detail_save_failed);
                }
            }
        }.execute();
    }
}
