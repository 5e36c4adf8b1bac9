/*
 * Shows the list of journal categories, fetched once on a background thread when the screen is
 * created. The thread builds its own list from the "categories" array and posts it to the
 * main-thread handler. That handler is the only place the shared categories list, which the
 * adapter holds, is changed. A tapped row is looked up by position and its name is passed on.
 * Every touch goes to the gesture detector before normal dispatch.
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
import com.fanzhou.scholarship.document.CateInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.SearchConstants;
import app.common.util.NetworkUtils2;
import app.scholarship.async.CategoryAdapter;
import app.scholarship.async.CategoryHelper;

/**
 * The journal categories ("categories": names); a category opens its journals in
 * JourOneCategoryActivity. A swipe to the right closes the screen.
 */
public class CategoryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Backs the adapter and is changed only in the runnable posted to the main thread, so the
     * adapter never sees a half-filled list.
     */
    private final List<CateInfo> categories = new ArrayList<>();
    private CategoryAdapter adapter;
    private GestureDetector gestureDetector;
    /**
     * The main-thread handler the loader posts to; its queue is emptied in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_list_screen);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.scholarship_journal_categories);
        findViewById(R.id.btnBack).setOnClickListener(this);
        gestureDetector = new GestureDetector(this, new CategoryHelper(this, this));
        ListView listView = (ListView) findViewById(R.id.lvList);
        adapter = new CategoryAdapter(this, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        // The network call runs off the main thread, and the spinner stays visible until the
        // posted update hides it.
        new Thread() {
            @Override
            public void run() {
                final List<CateInfo> loaded = new ArrayList<>();
                JSONArray items = fetchArray(SearchConstants.JOUR_CATEGORY_URL, "categories");
                // A null array, from a failed request or a missing key, leaves loaded empty, which
                // makes the posted update show tvEmpty.
                for (int i = 0; items != null && i < items.length(); i++) {
                    CateInfo category = new CateInfo();
                    // Each entry is taken as a plain string by optString.
                    category.setName(items.optString(i));
                    loaded.add(category);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.pbWait).setVisibility(View.GONE);
                        // The rows are appended first and the adapter is told afterwards, so it
                        // redraws with the new rows.
                        categories.addAll(loaded);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.tvEmpty).setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }.start();
    }

    /** The array under key of the JSON answer at url; null when the request fails. */
    static JSONArray fetchArray(String url, String key) {
        // Any exception, from the request or from JSON parsing, is caught and gives null. A null
        // or empty body gives null, and optJSONArray gives null when key is missing or not an
        // array. It is package-visible so JourOneCategoryActivity can reuse it.
        try {
            String text = NetworkUtils2.fetchText(url);
            return text == null || text.isEmpty() ? null : new JSONObject(text).optJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, JourOneCategoryActivity.class);
        // position indexes categories directly, which matches the rows because the adapter was
        // built on this same list.
        intent.putExtra(JourOneCategoryActivity.EXTRA_CATEGORY, categories.get(position).getName());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch first, even one a child such as the list will consume; the
        // event still goes on to normal dispatch.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending list update so it never runs after the screen is gone; the loader thread
        // itself is not stopped.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
