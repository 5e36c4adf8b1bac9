/*
 * Shows the journals in one category. The category name from the intent titles the screen and,
 * URL-encoded into JOUR_LIST_URL, names the list to fetch. A background thread builds the rows
 * from the "journals" array and posts them to the main-thread handler, the only place the shared
 * journals list held by the adapter changes. Each row is a map holding a JourCategoryInfo under
 * "categoryInfo", the key the click handler reads back to open the journal's information screen.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.JourCategoryInfo;

import org.json.JSONArray;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.scholarship.SearchConstants;
import app.scholarship.async.JourCategoryAdapter;
import app.scholarship.async.JourOneCategoryBackHandler;

/**
 * The journals of one category, named by "category" ("journals": journal names); a journal
 * opens its information in JourOneCategoryInfoActivity. A swipe to the right closes the screen.
 */
public class JourOneCategoryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Intent key for the category name; CategoryActivity sets it.
     */
    public static final String EXTRA_CATEGORY = "category";

    /**
     * Rows for JourCategoryAdapter, changed only in the runnable posted to the main thread.
     */
    private final List<Map<String, Object>> journals = new ArrayList<>();
    private JourCategoryAdapter adapter;
    private GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_list_screen);
        // Final so the loader thread can use it.
        final String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        ((TextView) findViewById(R.id.tvTitle)).setText(category);
        findViewById(R.id.btnBack).setOnClickListener(this);
        gestureDetector = new GestureDetector(this, new JourOneCategoryBackHandler(this, this));
        ListView listView = (ListView) findViewById(R.id.lvList);
        adapter = new JourCategoryAdapter(this, journals);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                final List<Map<String, Object>> loaded = new ArrayList<>();
                JSONArray items = null;
                try {
                    // The name is URL-encoded as UTF-8 before it goes into the address. A missing
                    // name makes encode throw, and the catch turns that into an empty list.
                    items = CategoryActivity.fetchArray(String.format(SearchConstants.JOUR_LIST_URL, URLEncoder.encode(category, "UTF-8")), "journals");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null array leaves loaded empty, which shows tvEmpty once posted.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JourCategoryInfo journal = new JourCategoryInfo();
                    journal.setMagname(items.optString(i));
                    Map<String, Object> item = new HashMap<>();
                    // This key must match the one onItemClick reads back.
                    item.put("categoryInfo", journal);
                    loaded.add(item);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.pbWait).setVisibility(View.GONE);
                        // The rows are appended on the main thread before the adapter is notified.
                        journals.addAll(loaded);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.tvEmpty).setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because every row is built with a JourCategoryInfo under this key.
        JourCategoryInfo journal = (JourCategoryInfo) journals.get(position).get("categoryInfo");
        Intent intent = new Intent(this, JourOneCategoryInfoActivity.class);
        intent.putExtra(JourOneCategoryInfoActivity.EXTRA_MAGNAME, journal.getMagname());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture detector before the views, then goes on as usual.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending update so it never touches the views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
