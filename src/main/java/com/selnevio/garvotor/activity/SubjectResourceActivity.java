/*
 * Shows a list of question-bank resources found by the "keyword" extra and returns the ones
 * chosen; the UI is built in code with a cancel and a confirm button above a list. onCreate
 * requests page pageIndex through request and gives the response to
 * SubjectResourceFirstPageCallback; loadResources requests later pages for
 * SubjectResourceMoreCallback. Selection, scroll state and pageIndex live here and are reached
 * through static accessors by those callbacks and listeners. The view must be set before the first
 * request is sent.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnevio.garvotor.entity.SubjectResource;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiUrls;
import app.courses.core.data.DbFactory;
import app.courses.core.data.http.HttpRequest;
import app.garvotor.listeners.ResourceConfirmListener;
import app.garvotor.listeners.SubjectClearListener;
import app.garvotor.listeners.SubjectResourceFirstPageCallback;
import app.garvotor.listeners.SubjectResourceMoreCallback;
import note.editor.adapter.SubjectArrayAdapter;

/**
 * 从题库选资源：按关键字（"keyword"）分页列出题库资源，点选/取消，确定后把选中的资源以 JSON 放在
 * "1101" 下返回（见 ResourceConfirmListener）；滚到底部加载下一页，pageIndex 为 -1 时不再加载。
 */
public class SubjectResourceActivity extends Activity {

    private static final String TAG = "SubjectResourceActivity";
    private static final int PAGE_SIZE = 20;

    /** Page loaded last, from 1; -1 once there is no more. */
    public int pageIndex = 1;

    /**
     * Keyed by resource id; a LinkedHashMap, so iteration follows insertion order.
     */
    private final Map<String, VoiceNoteItem> selectedItems = new LinkedHashMap<>();
    private final List<SubjectResource> resources = new ArrayList<>();
    /**
     * Scroll state is only stored here; the static setters and getters below are its only access.
     */
    private boolean scrolling;
    private int firstVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("取消");
        close.setOnClickListener(new SubjectClearListener(this));
        bar.addView(close);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new ResourceConfirmListener(this));
        bar.addView(confirm);
        root.addView(bar);
        ListView listView = new ListView(this);
        // The list gets a generated id because the first-page callback receives the id rather than
        // the view itself.
        listView.setId(View.generateViewId());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The first request is sent only after setContentView, with pageIndex still at its start
        // value of 1.
        request(this, pageIndex, new SubjectResourceFirstPageCallback(this, resources, listView.getId(), PAGE_SIZE));
    }

    private static void request(SubjectResourceActivity activity, int page, com.selnevio.core.xutils.common.Callback.CommonCallback<String> callback) {
        HttpRequest request = new HttpRequest(ApiUrls.NOTE_URL + "newnote/searchsubject");
        String keyword = activity.getIntent().getStringExtra("keyword");
        // A missing keyword is sent as an empty string, so the request always carries kw.
        request.addParam("kw", keyword == null ? "" : keyword);
        request.addParam("page", page);
        // Every request sends PAGE_SIZE as the page size.
        request.addParam("size", PAGE_SIZE);
        DbFactory.getHttpClient().get(request, callback);
    }

    /** Loads the given page and appends it to the list that the adapter shows. */
    public static void loadResources(SubjectResourceActivity activity, int page, int pageSize, List list, SubjectArrayAdapter adapter) {
        // The pageSize argument is not forwarded; request always uses PAGE_SIZE.
        request(activity, page, new SubjectResourceMoreCallback(activity, list, adapter));
    }

    public static String getLogTag(SubjectResourceActivity activity) {
        // Returns the class constant whatever activity is passed.
        return TAG;
    }

    /** The chosen resources by resource id, in the order chosen. */
    public static Map<String, VoiceNoteItem> getSelectedItems(SubjectResourceActivity activity) {
        return activity.selectedItems;
    }

    public static Map<String, VoiceNoteItem> getSelectedResources(SubjectResourceActivity activity) {
        // Returns the same live map as getSelectedItems, so changes made through either are seen
        // through both.
        return activity.selectedItems;
    }

    public static boolean isScrolling(SubjectResourceActivity activity) {
        return activity.scrolling;
    }

    public static void setScrolling(SubjectResourceActivity activity, boolean scrolling) {
        activity.scrolling = scrolling;
    }

    public static int getFirstVisibleItem(SubjectResourceActivity activity) {
        return activity.firstVisibleItem;
    }

    public static void setFirstVisibleItem(SubjectResourceActivity activity, int firstVisibleItem) {
        activity.firstVisibleItem = firstVisibleItem;
    }
}
