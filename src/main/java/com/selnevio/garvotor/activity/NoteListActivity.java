package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config2.AppConfig;
import app.courses.net.callbacks.NoteDataManager;
import app.ui.listener.ResultCallback;

/**
 * The signed-in user's notes ("userId", "userName"), a page at a time: the first page is asked of
 * the server, further pages when the list is scrolled to its end. A note opens in WebPageActivity.
 */
public class NoteListActivity extends Activity {

    private static final int PAGE_SIZE = 20;

    public int pageIndex;
    private final List<NoteInfo> noteList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private NoteDataManager dataManager;
    private TextView emptyView;
    private View loadingView;
    private boolean loading;
    private boolean hasNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_list);
        // The note pages and the note store read the user from these preferences.
        getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppConfig.UserInfoPrefs.KEY_USER_ID, getIntent().getStringExtra("userId"))
                .putString(AppConfig.UserInfoPrefs.KEY_PERSONAL_NAME, getIntent().getStringExtra("userName"))
                .apply();
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("userName"));
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        loadingView = findViewById(R.id.pbLoading);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openNote(noteList.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasNext && !loading) {
                    loadNotes(pageIndex + 1, false);
                }
            }
        });
        dataManager = new NoteDataManager(this);
        loadNotes(0, true);
    }

    private void loadNotes(final int page, final boolean refresh) {
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        Map<String, Object> param = new HashMap<>();
        param.put("currentPage", page);
        param.put("pageSize", PAGE_SIZE);
        param.put("isRefresh", refresh);
        dataManager.listNotes(param, new ResultCallback<List<NoteInfo>>() {
            @Override
            public void onSuccess(final List<NoteInfo> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onNotesLoaded(page, refresh, result);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void onNotesLoaded(int page, boolean refresh, List<NoteInfo> result) {
        loading = false;
        loadingView.setVisibility(View.GONE);
        if (refresh) {
            noteList.clear();
        }
        if (result != null && !result.isEmpty()) {
            noteList.addAll(result);
            pageIndex = page;
        } else if (!refresh) {
            hasNext = false;
        }
        adapter.clear();
        for (NoteInfo note : noteList) {
            adapter.add(note.getTitle());
        }
        emptyView.setText(R.string.message_no_data);
        emptyView.setVisibility(noteList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Record notes (type "2") open in the record-note viewer, the others in the note viewer. */
    private void openNote(NoteInfo note) {
        String id = Base64.encodeToString(note.getNoteId().getBytes(), Base64.DEFAULT);
        Intent intent = new Intent(this, WebPageActivity.class);
        if ("2".equals(note.getNoteType())) {
            intent.putExtra("url", AppConfig.HYSJ_URL + "/viewRecordNote/" + id);
        } else {
            intent.putExtra("url", AppConfig.HYSJ_URL + "/viewnote/" + id);
        }
        intent.putExtra("title", note.getTitle());
        startActivity(intent);
    }
}
