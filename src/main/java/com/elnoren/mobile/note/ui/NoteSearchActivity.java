/*
 * Searches the notes held by CloudNoteManager for a keyword and lists their titles. notes and
 * titles stay in step, index for index. search clears both, fills notes, and copies each title in
 * the same order, so a clicked row's position picks the Note to open in ShowNoteActivity. The
 * starting keyword comes from the "key" extra, or else from "key" inside an "args" bundle; if one
 * is found, it is searched at once.
 */
package com.elnoren.mobile.note.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;

import java.util.ArrayList;
import java.util.List;

import app.note.video.CloudNoteManager;

/**
 * 搜索笔记：标题或内容含关键字（"key"为初始值）的笔记列表，点击打开笔记详情。
 */
public class NoteSearchActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText keywordEdit;
    private TextView noDataTip;
    private final List<Note> notes = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_search);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        noDataTip = (TextView) findViewById(R.id.tv_no_data_tip);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        Bundle args = getIntent().getBundleExtra("args");
        String keyword = getIntent().getStringExtra("key");
        if (keyword == null && args != null) {
            keyword = args.getString("key");
        }
        // A keyword that trims to empty still runs search, which only clears the list.
        if (keyword != null) {
            keywordEdit.setText(keyword);
            search();
        }
    }

    @Override
    public void onClick(View v) {
        // The search button is the only view that uses this listener.
        search();
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        notes.clear();
        titles.clear();
        // An empty keyword runs no query and leaves both lists empty.
        if (keyword.length() > 0) {
            notes.addAll(CloudNoteManager.getInstance(this).searchNotes(keyword, null));
            for (Note note : notes) {
                titles.add(note.getTitle());
            }
        }
        // The adapter wraps the titles list itself, so notifying after refilling it is what
        // redraws the rows.
        adapter.notifyDataSetChanged();
        // The tip shows only when a real keyword found nothing, for example "abc" with zero hits.
        // An empty box shows neither rows nor the tip.
        noDataTip.setVisibility(keyword.length() > 0 && notes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes notes directly, which relies on notes and titles having the same
        // order.
        Note note = notes.get(position);
        Intent intent = new Intent(this, ShowNoteActivity.class);
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("notebookCid", note.getNotebookCid());
        startActivity(intent);
    }
}
