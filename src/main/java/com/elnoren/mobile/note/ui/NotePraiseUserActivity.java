/*
 * Lists the users who praised the note given by the "noteId" extra, fetched one page at a time.
 * loadPraiseUsers builds the page URL from how many users are already listed and starts a
 * FlowerFetchTask with a PraiseUserLoadTask callback. The adapter is built on the same praiseUsers
 * and flowers lists, so whatever is added to them shows up once the adapter is notified. The
 * static accessors give the callback the list, the adapter and the reload area.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.task.FlowerFetchTask;
import app.group.listener2.PraiseUserAdapter2;
import app.note.detail.HidePraiseClickListener;
import app.note.detail.PraiseBackClickListener;
import app.note.detail.PraiseUserLoadTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记点赞的人：按页从服务器取点赞用户，追加到列表；加载失败时显示的重试区域点了再取一次
 */
public class NotePraiseUserActivity extends FragmentActivity {
    /**
     * The number of users asked for per request; it is also the step between page offsets.
     */
    public static final int PAGE_SIZE = 20;

    public String noteId;
    public ListView listView;
    public View praiseLayout;
    public List<PraiseUser> praiseUsers = new ArrayList<>();
    public List<UserFlower> flowers = new ArrayList<>();
    public PraiseUserAdapter2 userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_praise_user);
        noteId = getIntent().getStringExtra("noteId");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.note_praise_users);
        ((Button) findViewById(R.id.btnLeft)).setOnClickListener(new PraiseBackClickListener(this));
        praiseLayout = findViewById(R.id.viewReload);
        praiseLayout.setOnClickListener(new HidePraiseClickListener(this));
        listView = (ListView) findViewById(R.id.listView);
        // The adapter holds these exact list objects, so they must be changed in place and never
        // replaced with new lists.
        userAdapter = new PraiseUserAdapter2(this, praiseUsers, flowers);
        listView.setAdapter(userAdapter);
        loadPraiseUsers(this);
    }

    /**
     * Asks for the page after the users already shown.
     */
    public static void loadPraiseUsers(NotePraiseUserActivity activity) {
        // The offset is the number already loaded. With 40 users shown, the request asks for 20
        // starting at 40; a fresh screen starts at 0.
        String url = ApiUrls.buildNotePraisesUrl(activity.noteId, activity.praiseUsers.size(), PAGE_SIZE);
        new FlowerFetchTask<>(activity, url, PraiseUser.class, new PraiseUserLoadTask(activity)).execute();
    }

    /**
     * Only appends. The caller must then call notifyDataSetChanged on getUserAdapter for the
     * ListView to show the new rows.
     */
    public static void addPraiseUsers(NotePraiseUserActivity activity, List<PraiseUser> users) {
        activity.praiseUsers.addAll(users);
    }

    public static PraiseUserAdapter2 getUserAdapter(NotePraiseUserActivity activity) {
        return activity.userAdapter;
    }

    public static View getPraiseLayout(NotePraiseUserActivity activity) {
        return activity.praiseLayout;
    }
}
