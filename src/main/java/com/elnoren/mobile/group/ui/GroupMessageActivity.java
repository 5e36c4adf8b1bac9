package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.elnoren.mobile.R;

import app.group.listener2.GroupMessageAdapter;
import app.group.reply.GroupMessageLoader;

import com.elnoren.mobile.group.GroupMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the group messages (join requests and their review) that GroupMessageLoader brings; opened
 * from the conversation list and from a type-32 push ("from" 1 in the "args" bundle).
 */
public class GroupMessageActivity extends AppCompatActivity implements GroupMessageLoader.LoadCompleteListener,
        GroupMessageAdapter.OnGroupMessageActionListener {

    private final List<GroupMessage> messages = new ArrayList<>();
    private GroupMessageAdapter adapter;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        from = args == null ? 0 : args.getInt("from");
        ListView listView = new ListView(this);
        adapter = new GroupMessageAdapter(this, messages, new ArrayList<com.elnoren.mobile.resource.flower.UserFlower>());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        GroupMessageLoader loader = GroupMessageLoader.getInstance();
        loader.setListener(this);
        showMessages();
        loader.loadGroupMessage(this, getSupportLoaderManager());
    }

    @Override
    public void onLoadComplete() {
        showMessages();
    }

    /**
     * The join-request review buttons of the rows. No review request is known to the app, so the
     * row's state is left as the server sent it and the user is told.
     */
    @Override
    public void onApprove(GroupMessage item, int position) {
        Toast.makeText(this, R.string.group_message_review_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReject(GroupMessage item, int position) {
        Toast.makeText(this, R.string.group_message_review_unavailable, Toast.LENGTH_SHORT).show();
    }

    private void showMessages() {
        GroupMessage message = GroupMessageLoader.getInstance().getGroupMessage(this);
        messages.clear();
        if (message != null) {
            messages.add(message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        GroupMessageLoader loader = GroupMessageLoader.getInstance();
        if (loader.getListener() == this) {
            loader.setListener(null);
        }
        super.onDestroy();
    }
}
