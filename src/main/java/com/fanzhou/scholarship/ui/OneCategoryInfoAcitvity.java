/*
 * Loads a category's newspapers on a background thread and shows their names. The thread builds a
 * list of NPCatalogInfo from the "papers" array, then posts it to the main thread, where it is
 * appended to papers and names together. Because both lists grow in step, a tapped row's position
 * indexes papers directly. Every touch is also fed to a GestureDetector whose listener is
 * OneCategoryInfoTask, and the main-thread handler is emptied in onDestroy.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.NPCatalogInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.SearchConstants;
import app.scholarship.async.OneCategoryBackListener;
import app.scholarship.async.OneCategoryInfoTask;

/**
 * The newspapers of one newspaper category ("categoryId", named by "categoryName"; its answer's
 * "papers": id and name); a paper opens its issue calendar in NPCalendarActivity. A swipe to the
 * right closes the screen.
 */
public class OneCategoryInfoAcitvity extends Activity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public static final String EXTRA_CATEGORY_NAME = "categoryName";

    private final List<NPCatalogInfo> papers = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_list_screen);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_CATEGORY_NAME));
        findViewById(R.id.btnBack).setOnClickListener(new OneCategoryBackListener(this));
        gestureDetector = new GestureDetector(this, new OneCategoryInfoTask(this, this));
        ListView listView = (ListView) findViewById(R.id.lvList);
        adapter = new ArrayAdapter<>(this, R.layout.list_item_only_text, R.id.tvName, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The category id fills NP_CATEGORY_URL.
        final String url = String.format(SearchConstants.NP_CATEGORY_URL, getIntent().getStringExtra(EXTRA_CATEGORY_ID));
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                // Results are parsed into a local list first; the adapter's lists are touched only
                // inside the posted runnable.
                final List<NPCatalogInfo> loaded = new ArrayList<>();
                JSONArray items = CategoryActivity.fetchArray(url, "papers");
                // A null array from fetchArray gives no iterations, so a failed fetch ends as an
                // empty list and the empty notice.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, and a missing id or name
                    // becomes an empty string through optString.
                    if (item != null) {
                        NPCatalogInfo paper = new NPCatalogInfo();
                        paper.setId(item.optString("id"));
                        paper.setName(item.optString("name"));
                        loaded.add(paper);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.pbWait).setVisibility(View.GONE);
                        for (NPCatalogInfo paper : loaded) {
                            papers.add(paper);
                            names.add(paper.getName());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty notice is judged on this load alone; the lists start empty and
                        // are filled only once.
                        findViewById(R.id.tvEmpty).setVisibility(loaded.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NPCalendarActivity.class);
        // Row position maps straight into papers, since this list has no header or footer.
        intent.putExtra(NPCalendarActivity.EXTRA_PAPER_ID, papers.get(position).getId());
        intent.putExtra(NPCalendarActivity.EXTRA_TITLE, papers.get(position).getName());
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before normal dispatch and its result is ignored, so list
        // scrolling and taps keep working while a swipe is watched for.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops a result posted after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
