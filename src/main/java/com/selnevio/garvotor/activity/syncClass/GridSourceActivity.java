/*
 * Lets the user tick entries from a passed string list in a three-column grid and broadcast them
 * to a sync class. GridSubmitClickListener and GridCloseClickListener receive the activity.
 * submitGrid collects the ticked entries and sends them with the class code from the intent. The
 * reply goes to BroadcastSuccessCallback.
 */
package com.selnevio.garvotor.activity.syncClass;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

import app.courses.net.callbacks.NoteDataManager;
import app.garvotor.sync.BroadcastSuccessCallback;
import app.garvotor.sync.GridCloseClickListener;
import app.garvotor.sync.GridSubmitClickListener;

/**
 * 向同步课堂广播资源：把传来的资源（sources）排成网格，勾选后按课堂暗号（syncCode）广播给课堂里的人。
 */
public class GridSourceActivity extends Activity {

    private GridView gridView;
    /**
     * Never null after onCreate. A missing extra becomes an empty list, which gives an empty grid
     * and a submit that only shows the hint.
     */
    private ArrayList<String> sources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sources = getIntent().getStringArrayListExtra("sources");
        if (sources == null) {
            sources = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(new GridCloseClickListener(this));
        bar.addView(close);
        Button submit = new Button(this);
        submit.setText("广播");
        submit.setOnClickListener(new GridSubmitClickListener(this));
        bar.addView(submit);
        root.addView(bar);
        gridView = new GridView(this);
        gridView.setNumColumns(3);
        // Multiple-choice mode is what makes getCheckedItemPositions record the ticks that
        // submitGrid reads.
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, sources));
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Broadcasts the ticked sources to the class. */
    public void submitGrid() {
        JSONArray value = new JSONArray();
        SparseBooleanArray checked = gridView.getCheckedItemPositions();
        // Walks positions in list order, so the array follows the grid's order, not the order of
        // taps. Ticking c and then a in [a, b, c] sends ["a","c"]. The null check covers a grid
        // with no checked state at all.
        for (int i = 0; i < sources.size(); i++) {
            if (checked != null && checked.get(i)) {
                value.add(sources.get(i));
            }
        }
        // With nothing ticked, submitGrid shows a hint and stops before any request is sent.
        if (value.isEmpty()) {
            Toast.makeText(this, "请选择要广播的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The class code is read from the intent at send time. The selection goes as a single JSON
        // array string.
        new NoteDataManager(this).sendProductMessage(getIntent().getStringExtra("syncCode"), value.toJSONString(),
                new BroadcastSuccessCallback(this));
    }
}
