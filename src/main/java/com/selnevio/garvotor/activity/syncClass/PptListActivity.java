/*
 * Loads the pages handed out in a sync class into a three-column grid and returns the ones the
 * user picks. PptListCallback and PptSelectListener receive the activity. They fill items, change
 * selectedItems and reach the adapter through the public getters. submitPpt turns the current
 * selection into this activity's result.
 */
package com.selnevio.garvotor.activity.syncClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnevio.garvotor.activity.syncClass.entity.PptItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.courses.net.callbacks.NoteDataManager;
import app.garvotor.sync.PptActionClickListener;
import app.garvotor.sync.PptCloseClickListener;
import app.garvotor.sync.PptListCallback;
import app.garvotor.sync.PptSelectListener;
import recorder.adapter.PptAdapter;

/**
 * 同步课堂里分发的课件页：按课堂暗号（syncCode）列出，点选或取消；确定后把选中的页（pptItems）返回。
 */
public class PptListActivity extends Activity {

    private final List<PptItem> items = new ArrayList<>();
    /**
     * LinkedHashMap keeps the order in which keys were first put, and that becomes the order of
     * the result. Putting an existing key again keeps its place, while removing and re-adding it
     * moves it to the end. For example, putting keys 4 and then 1 returns [page4, page1].
     */
    private final Map<Integer, PptItem> selectedItems = new LinkedHashMap<>();
    private PptAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new PptCloseClickListener(this));
        bar.addView(close);
        Button submit = new Button(this);
        submit.setText("确定");
        submit.setOnClickListener(new PptActionClickListener(this));
        bar.addView(submit);
        root.addView(bar);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PptAdapter(this, items, new PptSelectListener(this));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The class code comes from the intent, and a missing extra is passed on as null. The grid
        // stays empty until items is filled and the adapter refreshed.
        new NoteDataManager(this).fetchDistributeContents(getIntent().getStringExtra("syncCode"), 0,
                new PptListCallback(this));
    }

    /** Hands the pages chosen, in the order they were ticked, back to the caller. */
    public void submitPpt() {
        Intent data = new Intent();
        // Copies the map's values into a new ArrayList in map order. An empty selection still
        // returns RESULT_OK, with an empty list.
        data.putParcelableArrayListExtra("pptItems", new ArrayList<>(selectedItems.values()));
        setResult(RESULT_OK, data);
        finish();
    }

    public List<PptItem> getItems() {
        return items;
    }

    public Map<Integer, PptItem> getSelectedItems() {
        return selectedItems;
    }

    public PptAdapter getAdapter() {
        return adapter;
    }
}
