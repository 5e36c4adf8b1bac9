/*
 * Shows the results of a search address taken from the starting intent. They are fetched on a
 * plain thread and handed back to the main thread through a Handler. onResults rebuilds the shared
 * results list that SearchResultAdapter displays and starts cover downloads for books with no
 * cached file. The field menu runs search again with the original address plus a field, while
 * popupShowing and the fading mask track whether the menu is up. Every touch first passes through
 * a GestureDetector driven by SearchResultsBackHandler.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.document.SearchResultInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.image.loader.ImageLoader;
import app.common.scholarship.service.BookDetailService;
import app.common.storage.FileUtils2;
import app.scholarship.async.SearchResultAdapter;
import app.scholarship.async.SearchResultCoverListener;
import app.scholarship.async.SearchResultDismissListener;
import app.scholarship.async.SearchResultHideListener;
import app.scholarship.async.SearchResultShowListener;
import app.scholarship.async.SearchResultsBackHandler;

/**
 * The books found for a keyword: the search address comes as "searchUrl" (its answer's "list"),
 * the keyword as "keyword". A book opens its details in BookDetailActivity; the title bar's menu
 * searches again in another field ("&field=" of the address), the list dimmed behind it. A swipe
 * to the right closes the screen.
 */
public class SearchResultsActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String EXTRA_SEARCH_URL = "searchUrl";
    public static final String EXTRA_KEYWORD = "keyword";

    public final String logTag = "SearchResultsActivity";
    public SearchResultAdapter resultAdapter;
    public View maskView;
    /**
     * Backing list of the adapter. Each entry is a map holding one SearchResultInfo under
     * "resultInfo". It is changed only on the main thread.
     */
    private final ArrayList<Map<String, Object>> results = new ArrayList<>();
    /**
     * Guards against opening a second menu. It is set true in showFieldMenu and false again
     * through setPopupShowing.
     */
    private boolean popupShowing;
    private PopupWindow popupWindow;
    private GestureDetector gestureDetector;
    /**
     * Bound to the main looper so worker threads can post results to the UI; onDestroy clears its
     * queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Called with false, it also fades the mask out. Called with true, it only records the flag,
     * because showFieldMenu starts the fade-in itself.
     */
    public static void setPopupShowing(SearchResultsActivity activity, boolean showing) {
        activity.popupShowing = showing;
        if (!showing) {
            Animation hide = AnimationUtils.loadAnimation(activity, R.anim.alpha_fade_out);
            hide.setAnimationListener(new SearchResultHideListener(activity));
            activity.maskView.startAnimation(hide);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_results);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_KEYWORD));
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnMore).setOnClickListener(this);
        maskView = findViewById(R.id.vMask);
        // The detector must exist before any touch arrives, since dispatchTouchEvent uses it
        // unconditionally.
        gestureDetector = new GestureDetector(this, new SearchResultsBackHandler(this, this));
        ListView listView = (ListView) findViewById(R.id.lvList);
        resultAdapter = new SearchResultAdapter(this, results);
        resultAdapter.setDisplayType(resultAdapter.TYPE_BOOK);
        resultAdapter.setListView(listView);
        listView.setAdapter(resultAdapter);
        listView.setOnItemClickListener(this);
        // The first search uses the address exactly as passed; field searches later append to this
        // same extra.
        search(getIntent().getStringExtra(EXTRA_SEARCH_URL));
    }

    private void search(final String url) {
        // The wait spinner stays visible until onResults hides it.
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                // Network work runs off the main thread; only the posted Runnable touches views
                // and the results list.
                final List<SearchResultInfo> found = BookDetailService.fetchResults(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResults(found);
                    }
                });
            }
        }.start();
    }

    private void onResults(List<SearchResultInfo> found) {
        findViewById(R.id.pbWait).setVisibility(View.GONE);
        // Each search replaces the previous results rather than adding to them.
        results.clear();
        for (SearchResultInfo info : found) {
            Map<String, Object> item = new HashMap<>();
            item.put("resultInfo", info);
            results.add(item);
            // Covers are cached per dxid. A cover is downloaded only when the book has a cover URL
            // and no file exists yet at that path, so a later search for the same book reuses the
            // file.
            String coverPath = FileUtils2.getCoverPath(info.getDxid());
            if (!TextUtils.isEmpty(info.getCoverUrl()) && !new File(coverPath).exists()) {
                ImageLoader.getInstance().loadImage(info.getCoverUrl(), new SearchResultCoverListener(this, coverPath));
            }
        }
        resultAdapter.notifyDataSetChanged();
        // The empty label shows only when the answer held no books.
        findViewById(R.id.tvEmpty).setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps directly into results because the adapter shows that list in order.
        SearchResultInfo info = (SearchResultInfo) results.get(position).get("resultInfo");
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra(BookDetailActivity.EXTRA_DETAIL_URL, info.getDetailUrl());
        intent.putExtra(BookDetailActivity.KEY_FROM, 1);
        intent.putExtra(BookDetailActivity.EXTRA_SEARCH_RESULT_INFO, info);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A tap on the more button while the menu is already showing does nothing. Any other
        // clicked view, which can only be the back button, closes the screen.
        if (v.getId() == R.id.btnMore) {
            if (!popupShowing) {
                showFieldMenu(v);
            }
        } else {
            onBackPressed();
        }
    }

    /** The search fields; choosing one searches again in it. */
    private void showFieldMenu(View anchor) {
        // The two string arrays are parallel. The labels shown come from all_field_bookch, and the
        // value sent is the all_field_booken entry at the same position, so both must keep the
        // same order and length.
        final String[] fields = getResources().getStringArray(R.array.all_field_booken);
        ListView menu = new ListView(this);
        menu.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_only_text, R.id.tvName,
                getResources().getStringArray(R.array.all_field_bookch)));
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOnDismissListener(new SearchResultDismissListener(this));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The field is appended to the intent's original address, not to the last one
                // searched. Picking field A and then field B therefore sends only "&field=" plus
                // B.
                search(getIntent().getStringExtra(EXTRA_SEARCH_URL) + "&field=" + fields[position]);
            }
        });
        // The flag is raised right after the popup shows, so a tap on the more button during the
        // mask fade-in is already ignored.
        popupWindow.showAsDropDown(anchor);
        popupShowing = true;
        Animation show = AnimationUtils.loadAnimation(this, R.anim.alpha_fade_in);
        show.setAnimationListener(new SearchResultShowListener(this));
        maskView.startAnimation(show);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the views do. Its answer is ignored, so the list
        // and buttons still receive the event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Drops result Runnables still queued, so a pending onResults does not run after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        // A popup still on screen is dismissed so it does not outlive its window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
