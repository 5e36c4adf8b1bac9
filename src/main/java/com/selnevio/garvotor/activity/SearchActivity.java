/*
 * Builds a note search page entirely in code, sends one search through SearchPresenter and lists
 * the titles of the notes that come back. The static accessors expose the private views and filter
 * fields to code outside the class, such as the listeners that buildLayout creates with this
 * activity. A search marks the page active, records the keyword in the history preferences, then
 * hands the result, or null on error, to showResults on the UI thread. The results list and the
 * adapter are filled together, so a row position always maps to a note. onCreate must build the
 * layout before loadHistory, because loadHistory fills tag groups that buildLayout creates.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.courses.net.callbacks.NoteDataManager;
import app.garvotor.listeners.DateStringComparator;
import app.garvotor.listeners.SearchClearMenuListener;
import app.garvotor.listeners.SearchCloseListener;
import app.garvotor.listeners.SearchHistoryClickListener;
import app.garvotor.listeners.SearchQueryListener;
import app.garvotor.listeners.SearchTagListener;
import app.garvotor.listeners.SearchTagRangeListener;
import app.garvotor.listeners.SearchTriggerListener;
import app.garvotor.listeners.TagSelectListener;
import app.garvotor.listeners.TagToggleListener2;
import app.ui.listener.ResultCallback;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;

/**
 * 笔记搜索页：关键字加时间段（tagFilter "1,0,0,0,0"…）、类型标签与起止时间筛选，向笔记库做一次搜索，
 * 结果列出标题，点开进播放页。搜过的关键字记在历史里（"关键字!!!@@@时间"，新的在前）。
 */
public class SearchActivity extends Activity {

    /** 搜索历史：偏好里的 "history_datas"，每条为 "关键字!!!@@@时间"（历史管理页也读写它）。 */
    public static final String HISTORY_PREFS = "garvotor_search_history";
    public static final String KEY_HISTORY = "history_datas";
    /**
     * Entries are split on this separator with String.split, so only the text before its first
     * occurrence counts as the keyword.
     */
    public static final String SEPARATOR = "!!!@@@";

    /** 选位置页（GpsActivity）的请求码。 */
    private static final int REQUEST_GPS = 1002;

    private EditText searchEditText;
    private CheckBox filterCheckBox;
    private TagContainerLayout keywordTagGroup;
    private TagContainerLayout historyTagGroup;
    private TagContainerLayout dateTagGroup;
    private TagContainerLayout typeTagGroup;
    private TagContainerLayout tagContainer;
    private ListView resultList;
    private TextView emptyView;
    private ArrayAdapter<String> resultAdapter;
    /**
     * Parallel to resultAdapter, which holds only titles; a row click uses the same position in
     * this list to find the note id.
     */
    private final List<NoteInfo> results = new ArrayList<>();
    private SearchPresenter searchPresenter;

    /**
     * Sent unchanged as the "keys" parameter of every search, so it must already be in the form
     * the note store expects when search runs.
     */
    private String tagFilter;
    /**
     * Set from the result of request 1001 or through setStartTime; together with endTime it is not
     * part of the search parameters built below.
     */
    private String startTime;
    private String endTime;
    private String subjectFilter;
    private List<String> dotsOnCalendar;
    private boolean tagSelected;
    /**
     * When false, showResults never shows the empty view, so a cleared page shows neither results
     * nor the "nothing found" text.
     */
    private boolean searchActive;

    /** 以关键字和当前筛选向笔记库搜索，结果交回页面。 */
    public static class SearchPresenter {
        private final SearchActivity activity;
        private final NoteDataManager dataManager;

        public SearchPresenter(SearchActivity activity) {
            this.activity = activity;
            this.dataManager = new NoteDataManager(activity);
        }

        public void search(String keyword) {
            // Set before the request so that a failed or empty search ends with the empty view
            // shown.
            activity.searchActive = true;
            // History is written before the request, so a keyword is remembered even if the search
            // then fails.
            activity.saveHistory(keyword);
            Map<String, Object> param = new HashMap<>();
            // Asks for page 0 with a page size of 50; nothing here asks for later pages, so one
            // search shows at most one page.
            param.put("currentPage", 0);
            param.put("pageSize", 50);
            param.put("isRefresh", true);
            param.put("isSearch", true);
            param.put("searchkeyword", keyword);
            param.put("keys", activity.tagFilter);
            dataManager.listNotes(param, new ResultCallback<List<NoteInfo>>() {
                @Override
                public void onSuccess(final List<NoteInfo> result) {
                    // The callback may run off the main thread, so the view update is posted to
                    // the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showResults(result);
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    // An error is shown like an empty result: the list is cleared and, since
                    // searchActive is already true, the empty view appears.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showResults(null);
                        }
                    });
                }
            });
        }
    }

    public static SearchPresenter getSearchPresenter(SearchActivity activity) {
        return activity.searchPresenter;
    }

    /**
     * Trimmed, so a keyword of only spaces becomes empty and saveHistory skips it.
     */
    public static String getKeyword(SearchActivity activity) {
        return activity.searchEditText.getText().toString().trim();
    }

    public static EditText getSearchEditText(SearchActivity activity) {
        return activity.searchEditText;
    }

    public static CheckBox getFilterCheckBox(SearchActivity activity) {
        return activity.filterCheckBox;
    }

    public static TagContainerLayout getKeywordTagGroup(SearchActivity activity) {
        return activity.keywordTagGroup;
    }

    public static TagContainerLayout getHistoryTagGroup(SearchActivity activity) {
        return activity.historyTagGroup;
    }

    public static TagContainerLayout getDateTagGroup(SearchActivity activity) {
        return activity.dateTagGroup;
    }

    public static TagContainerLayout getTypeTagGroup(SearchActivity activity) {
        return activity.typeTagGroup;
    }

    public static TagContainerLayout getTagContainer(SearchActivity activity) {
        return activity.tagContainer;
    }

    public static String getStartTime(SearchActivity activity) {
        return activity.startTime;
    }

    public static void setStartTime(SearchActivity activity, String startTime) {
        activity.startTime = startTime;
    }

    public static String getEndTime(SearchActivity activity) {
        return activity.endTime;
    }

    public static void setEndTime(SearchActivity activity, String endTime) {
        activity.endTime = endTime;
    }

    public static void setTagFilter(SearchActivity activity, String tagFilter) {
        activity.tagFilter = tagFilter;
    }

    public static void setTagSelected(SearchActivity activity, boolean selected) {
        activity.tagSelected = selected;
    }

    public static void setSubjectFilter(SearchActivity activity, String subjectFilter) {
        activity.subjectFilter = subjectFilter;
    }

    public static void setDotsOnCalendar(SearchActivity activity, List<String> dates) {
        activity.dotsOnCalendar = dates;
    }

    public static void setSearchActive(SearchActivity activity, boolean active) {
        activity.searchActive = active;
        // Turning the search off clears the results at once; with searchActive false, showResults
        // also hides the empty view.
        if (!active) {
            activity.showResults(null);
        }
    }

    public static void startSearch(SearchActivity activity) {
        activity.searchPresenter.search(getKeyword(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first, because the listeners wired in buildLayout may call
        // startSearch.
        searchPresenter = new SearchPresenter(this);
        setContentView(buildLayout());
        // Runs after setContentView(buildLayout()), because it writes into keywordTagGroup and
        // historyTagGroup, which are null until the layout is built.
        loadHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 needs RESULT_OK and data; otherwise the old start and end times stay.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
        } else if (requestCode == 1009) {
            loadHistory();
        } else if (requestCode == REQUEST_GPS && resultCode == RESULT_OK && data != null) {
            // The chosen place replaces the "no location" label: the "with location" view shows
            // the returned showValue and becomes visible, and the other view is hidden.
            TextView withLoc = (TextView) findViewById(R.id.with_loc_data);
            withLoc.setText(data.getStringExtra("showValue"));
            withLoc.setVisibility(View.VISIBLE);
            findViewById(R.id.widthout_loc_data).setVisibility(View.GONE);
        }
    }

    private void showResults(List<NoteInfo> list) {
        // Both lists are cleared first, so a null result leaves an empty page rather than stale
        // rows.
        results.clear();
        resultAdapter.clear();
        if (list != null) {
            results.addAll(list);
            for (NoteInfo note : list) {
                resultAdapter.add(note.getTitle());
            }
        }
        // The empty view shows only after a search has started and returned no notes; for example,
        // a search that returns zero notes shows it, while the first open of the page does not.
        emptyView.setVisibility(searchActive && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<String> readHistory() {
        SharedPreferences sp = getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE);
        // getStringSet gives an unordered set, so callers must sort; an empty new set is the
        // default when nothing is stored.
        return new ArrayList<>(sp.getStringSet(KEY_HISTORY, new HashSet<String>()));
    }

    private void saveHistory(String keyword) {
        // Empty keywords are never stored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Rebuilds the set without any entry for the same keyword, so a repeated keyword keeps one
        // entry and only its time is refreshed; for "abc" an older "abc" entry is dropped and
        // "abc" plus the separator plus the current time is added.
        Set<String> entries = new HashSet<>();
        for (String entry : readHistory()) {
            if (!entry.split(SEPARATOR)[0].equals(keyword)) {
                entries.add(entry);
            }
        }
        entries.add(keyword + SEPARATOR + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The write goes into a new HashSet rather than changing the set that getStringSet
        // returned.
        getSharedPreferences(HISTORY_PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet(KEY_HISTORY, entries).apply();
        // Reloads at once, so both tag groups show the new keyword first without waiting for the
        // preference write.
        loadHistory();
    }

    /** 历史按时间新的在前，放进关键字标签与历史标签。 */
    private void loadHistory() {
        List<String> entries = readHistory();
        Collections.sort(entries, new DateStringComparator(this));
        // A LinkedHashSet keeps the sorted order and drops repeated keywords, so each keyword
        // appears once at its newest position.
        Set<String> keywords = new LinkedHashSet<>();
        for (String entry : entries) {
            keywords.add(entry.split(SEPARATOR)[0]);
        }
        // Both groups get separate copies of the same keywords, so changing one group's list does
        // not change the other.
        keywordTagGroup.setTags(new ArrayList<>(keywords));
        historyTagGroup.setTags(new ArrayList<>(keywords));
    }

    private TagContainerLayout newTagGroup(LinearLayout root, List<String> tags, boolean selectable) {
        TagContainerLayout group = new TagContainerLayout(this);
        group.setIsTagViewSelectable(selectable);
        group.setTags(tags);
        root.addView(group);
        return group;
    }

    /** 搜索栏、筛选标签、历史与结果列表，只放监听器用到的视图。 */
    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("返回");
        close.setOnClickListener(new SearchCloseListener(this));
        bar.addView(close);
        searchEditText = new EditText(this);
        searchEditText.setHint("搜索笔记");
        // Width 0 with weight 1 lets the search box take all the bar width left between the two
        // buttons.
        bar.addView(searchEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button query = new Button(this);
        query.setText("搜索");
        query.setOnClickListener(new SearchQueryListener(this));
        bar.addView(query);
        root.addView(bar);

        // The first three groups are selectable, unlike the keyword and history groups created
        // later with selectable false.
        dateTagGroup = newTagGroup(root, Arrays.asList("今天", "近三天", "近一周", "近一月", "近一年", "自定义"), true);
        dateTagGroup.setOnTagClickListener(new SearchTagRangeListener(this));
        typeTagGroup = newTagGroup(root, Arrays.asList("文字", "图片", "录音", "视频", "文档"), true);
        typeTagGroup.setOnTagClickListener(new TagToggleListener2(this));
        tagContainer = newTagGroup(root, Arrays.asList("重点", "疑问", "任务", "位置"), true);
        tagContainer.setOnTagClickListener(new TagSelectListener(this));
        filterCheckBox = new CheckBox(this);
        filterCheckBox.setText("只看有位置的笔记");
        root.addView(filterCheckBox);
        TextView withLoc = new TextView(this);
        withLoc.setId(R.id.with_loc_data);
        withLoc.setText("有位置");
        withLoc.setVisibility(View.GONE);
        root.addView(withLoc);
        TextView withoutLoc = new TextView(this);
        withoutLoc.setId(R.id.widthout_loc_data);
        withoutLoc.setText("无位置");
        root.addView(withoutLoc);
        // 位置筛选：点“无位置/有位置”选位置（GpsActivity），选好的位置显示在“有位置”上。
        View.OnClickListener pickLocation = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SearchActivity.this, GpsActivity.class), REQUEST_GPS);
            }
        };
        withLoc.setOnClickListener(pickLocation);
        withoutLoc.setOnClickListener(pickLocation);

        keywordTagGroup = newTagGroup(root, new ArrayList<String>(), false);
        keywordTagGroup.setOnTagClickListener(new SearchTagListener(this));
        historyTagGroup = newTagGroup(root, new ArrayList<String>(), false);
        Button manage = new Button(this);
        manage.setText("管理历史");
        manage.setOnClickListener(new SearchHistoryClickListener(this));
        root.addView(manage);

        OptionMenuView menu = new OptionMenuView(this);
        List<OptionMenu> menus = new ArrayList<>();
        // The single menu entry has id 0; SearchClearMenuListener receives its clicks.
        menus.add(new OptionMenu(0, "清空筛选"));
        menu.setOptionMenus(menus);
        menu.setOnOptionMenuClickListener(new SearchClearMenuListener(this));
        root.addView(menu);
        Button go = new Button(this);
        go.setText("开始搜索");
        go.setOnClickListener(new SearchTriggerListener(this));
        root.addView(go);

        emptyView = new TextView(this);
        emptyView.setText("没有找到相关笔记");
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        resultList = new ListView(this);
        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, PlayerActivity.class);
                // Valid because showResults fills results and the adapter in the same order.
                intent.putExtra("noteId", results.get(position).getNoteId());
                startActivity(intent);
            }
        });
        // Height 0 with weight 1 makes the result list fill the space below the other views.
        root.addView(resultList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
