/*
 * Fetches, on a worker thread, the provinces and schools that hold a book and shows them in an
 * expandable list. Two parallel lists back the adapter: entry i of the provinces is a group title
 * and entry i of the schools is that group's children. The worker builds its own lists and hands
 * them to the handler as two messages, which the static setters can copy into the adapter's lists.
 * The second setter also shows the empty view when nothing was found.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fanzhou.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.util.NetworkUtils2;
import app.scholarship.async.BookNationwideBackListener;
import app.scholarship.async.NationwideCollectedHandler;
import app.scholarship.async.NationwideCollectedTask;
import app.scholarship.async.SchoolListAdapter;

/**
 * The libraries across the country that hold a book, by province: the holdings address comes as
 * "url" (the detail answer's "othergcurl"), the book's title as "title". Its answer's
 * "provinces" each have a "name" and the "schools" that hold the book.
 */
public class BookNationwideCollected extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /**
     * Same length as schools: loadHoldings always adds a name and its school list together.
     */
    private final ArrayList<String> provinces = new ArrayList<>();
    private final ArrayList<List<String>> schools = new ArrayList<>();
    private SchoolListAdapter adapter;
    private View loadingView;
    private Handler handler;
    private GestureDetector gestureDetector;

    public static View getLoadingView(BookNationwideCollected collected) {
        return collected.loadingView;
    }

    public static SchoolListAdapter getAdapter(BookNationwideCollected collected) {
        return collected.adapter;
    }

    /**
     * The contents are replaced in place, so the adapter keeps the same list object it was given.
     */
    public static void setFirstList(BookNationwideCollected collected, ArrayList list) {
        collected.provinces.clear();
        collected.provinces.addAll(list);
    }

    public static void setSecondList(BookNationwideCollected collected, ArrayList list) {
        collected.schools.clear();
        collected.schools.addAll(list);
        // Empty school groups mean no province was found, whether from an empty answer, a missing
        // address or a failed fetch.
        collected.findViewById(R.id.tvEmpty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_nationwide_collected);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.btnBack).setOnClickListener(new BookNationwideBackListener(this));
        loadingView = findViewById(R.id.pbWait);
        gestureDetector = new GestureDetector(this, new NationwideCollectedTask(this, this));
        adapter = new SchoolListAdapter(this, provinces, schools);
        ((ExpandableListView) findViewById(R.id.elvSchools)).setAdapter(adapter);
        handler = new NationwideCollectedHandler(this);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        // Sent before the worker starts, so it is queued ahead of both result messages.
        handler.obtainMessage(1).sendToTarget();
        new Thread() {
            @Override
            public void run() {
                // Built locally so the worker never changes the lists the adapter is reading on
                // the main thread.
                ArrayList<String> names = new ArrayList<>();
                ArrayList<List<String>> holders = new ArrayList<>();
                loadHoldings(url, names, holders);
                // The provinces first, then the schools: the adapter reads both lists.
                handler.obtainMessage(2, 1, 1, names).sendToTarget();
                handler.obtainMessage(2, 2, 2, holders).sendToTarget();
            }
        }.start();
    }

    private static void loadHoldings(String url, List<String> names, List<List<String>> holders) {
        // A missing address sends nothing to the network, and the worker then posts two empty
        // lists.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String text = NetworkUtils2.fetchText(url);
            // Empty text or a missing "provinces" array leaves items null, and the loop below
            // never runs.
            JSONArray items = TextUtils.isEmpty(text) ? null : new JSONObject(text).optJSONArray("provinces");
            // Example: {"provinces":[{"name":"A","schools":["X","Y"]}]} gives names ["A"] and
            // holders [["X","Y"]].
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject province = items.getJSONObject(i);
                List<String> list = new ArrayList<>();
                JSONArray array = province.optJSONArray("schools");
                for (int j = 0; array != null && j < array.length(); j++) {
                    list.add(array.optString(j));
                }
                // Name and list are added only after the inner loop, so an exception never leaves
                // the two lists of unequal length.
                names.add(province.optString("name"));
                holders.add(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops any result still queued so it is not applied to a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
