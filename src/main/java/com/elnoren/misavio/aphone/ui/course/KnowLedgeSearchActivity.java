/*
 * Lets the user search the chapters of the course held in CourseSelection and return the one
 * tapped. onCreate builds a ListView inside the container and runs a search from the button or the
 * keyboard's search action. startSearch refills two parallel lists, the Knowledge results and
 * their display strings, and tapping a row returns the matching Knowledge.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.course.chapter.KnowledgeSearchClickListener;
import app.model.parcel.CourseSelection;

/**
 * Searches the chapters of the course in CourseSelection by name or label; the chapter tapped goes
 * back to the caller under "knowledge" (RESULT_OK). "from" and "searchType" tell where it was
 * opened from.
 */
public class KnowLedgeSearchActivity extends FragmentActivity {

    public EditText keywordEdit;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public List<Knowledge> results = new ArrayList<>();
    /**
     * results and names are filled in step, so position N in the list always maps to
     * results.get(N) when a row is tapped.
     */
    public List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        findViewById(R.id.btn_search).setOnClickListener(new KnowledgeSearchClickListener(this));
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a search and is consumed; any other action returns
                // false so the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch(KnowLedgeSearchActivity.this);
                    return true;
                }
                return false;
            }
        });
        listView = new ListView(this);
        ((FrameLayout) findViewById(R.id.container)).addView(listView);
        // The adapter is built over the names list itself, so startSearch refills that list in
        // place and then notifies the adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("knowledge", results.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** Lists the chapters whose name or label holds the typed keyword. */
    public static void startSearch(KnowLedgeSearchActivity activity) {
        // The keyword is trimmed and lowercased; an empty keyword clears both lists and shows
        // nothing.
        String keyword = activity.keywordEdit.getText().toString().trim().toLowerCase();
        activity.results.clear();
        activity.names.clear();
        Course course = CourseSelection.course;
        // chapterList is used when it exists, and chapterRootList otherwise; with no course
        // selected, no chapters are searched.
        List<Knowledge> chapters = course == null ? null
                : course.chapterList != null ? course.chapterList : course.chapterRootList;
        if (!TextUtils.isEmpty(keyword) && chapters != null) {
            for (Knowledge knowledge : chapters) {
                String name = knowledge.name == null ? "" : knowledge.name;
                String label = knowledge.label == null ? "" : knowledge.label;
                if (name.toLowerCase().contains(keyword) || label.toLowerCase().contains(keyword)) {
                    activity.results.add(knowledge);
                    // A row shows the label before the name when there is a label; for example,
                    // label "1.2" and name "Motion" give "1.2 Motion". Without a label it shows
                    // the name alone.
                    activity.names.add(TextUtils.isEmpty(label) ? name : label + " " + name);
                }
            }
        }
        // The adapter is notified even when nothing matched, so an earlier result list is also
        // cleared on screen.
        activity.adapter.notifyDataSetChanged();
    }
}
