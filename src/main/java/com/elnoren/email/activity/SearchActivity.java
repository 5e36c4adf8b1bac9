/*
 * Searches the mail of one folder for a keyword, in all fields or only in sender, recipient or
 * subject, and shows the hits in a list. The folder name comes from the starting intent, and the
 * star and unread folders are searched as the inbox. A tab click or a keyboard search goes through
 * applySearch, which marks the chosen tab and runs a SearchTask on TaskExecutor. SearchHandler
 * then receives the found mails on the main thread and refills the shared results list behind the
 * adapter. The keyword and searchType fields carry the last search, so a tab click reuses the
 * stored keyword.
 */
package com.elnoren.email.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.adapter.SearchResultAdapter;
import com.elnoren.email.bean.Email;
import app.email.dao.MailDao;
import com.elnoren.email.enums.TypeSearch;
import app.attachment.media.ListUtils;
import app.email.common.PreferenceStore;
import app.email.listener.SearchEditorActionListener;
import app.email.listener.SearchResultClickListener;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.view.AutoClearEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 邮件搜索
 */
public class SearchActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "SearchActivity.class";
    // 基本搜索按钮
    private AutoClearEditText searchEditText;
    private TextView allTab, fromTab, toTab, subjectTab, noDataTip;
    private ListView resultList;
    protected SearchResultAdapter adapter;

    /**
     * Intent extra key holding the name of the folder to search.
     */
    public static final String EXTRA_EMAIL_TYPE = "emailType";
    String folderName;
    /**
     * Set when the caller asked for the star folder, whose name is then replaced by the inbox
     * name.
     */
    boolean isStarFolder;
    boolean isNoReadFolder;
    String keyword;
    MailDao emailSearcher;

    SearchHandler searchHandler;
    /**
     * Starts at ALL and remembers the last chosen tab, so a keyboard search repeats the same
     * search type.
     */
    private int searchType = TypeSearch.ALL.getType();
    private PreferenceStore configStore;
    /**
     * The adapter is built around this list, so the handler clears and refills it in place instead
     * of assigning a new list.
     */
    List<Email> results = new ArrayList<Email>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        configStore = new PreferenceStore(this, "spConfigInfo");
        // The extra may be missing; a null or empty name matches neither branch below and is
        // passed on unchanged.
        folderName = intent.getStringExtra(SearchActivity.EXTRA_EMAIL_TYPE);
        // 星标和未读文件夹都在收件箱中搜索
        if (!TextUtils.isEmpty(folderName) && folderName.equalsIgnoreCase(configStore.getString("sp_star_folder_name"))) {
            isStarFolder = true;
            folderName = configStore.getString("sp_inbox_folder_name");
        } else if (!TextUtils.isEmpty(folderName) && folderName.equalsIgnoreCase(configStore.getString("sp_no_read_folder_name"))) {
            isNoReadFolder = true;
            folderName = configStore.getString("sp_inbox_folder_name");
        }
        searchEditText = (AutoClearEditText) findViewById(R.id.search_et);
        allTab = (TextView) findViewById(R.id.tv_by_all);
        resultList = (ListView) findViewById(R.id.search_lv);
        fromTab = (TextView) findViewById(R.id.tv_by_from);
        toTab = (TextView) findViewById(R.id.tv_by_to);
        subjectTab = (TextView) findViewById(R.id.tv_by_subject);
        noDataTip = (TextView) findViewById(R.id.noDataTip_tv);
        // The adapter gets the folder name after the mapping above, so for star or unread requests
        // it sees the inbox name.
        adapter = new SearchResultAdapter(this, results, folderName);
        emailSearcher = new MailDao(SearchActivity.this);
        resultList.setAdapter(adapter);
        findViewById(R.id.cancelTv).setOnClickListener(this);
        allTab.setOnClickListener(this);
        fromTab.setOnClickListener(this);
        toTab.setOnClickListener(this);
        subjectTab.setOnClickListener(this);
        // A Handler made with no Looper argument binds to the current thread's Looper, here the
        // main thread, so result handling can touch the views.
        searchHandler = new SearchHandler(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        resultList.setOnItemClickListener(new SearchResultClickListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Exactly one of the four flags is true in every call, which leaves one tab highlighted;
     * searchType is stored before the task is queued.
     */
    private void applySearch(String keyword, int type, boolean all,
                             boolean sub, boolean from, boolean to) {
        allTab.setSelected(all);
        subjectTab.setSelected(sub);
        fromTab.setSelected(from);
        toTab.setSelected(to);
        this.searchType = type;
        TaskExecutor.execute(new SearchTask(this, keyword, type));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            finish();
        } else if (id == R.id.tv_by_all) {
            searchByType(TypeSearch.ALL.getType());
        } else if (id == R.id.tv_by_to) {
            searchByType(TypeSearch.RECIPIENT.getType());
        } else if (id == R.id.tv_by_from) {
            searchByType(TypeSearch.SENDER.getType());
        } else if (id == R.id.tv_by_subject) {
            searchByType(TypeSearch.SUBJECT.getType());
        }
    }

    private void searchByType(int type) {
        // The loading dialog shown here stays up until SearchHandler dismisses it once the results
        // arrive.
        showLoading(R.string.email_search_loading);
        if (type == TypeSearch.ALL.getType()) {
            applySearch(keyword, type, true, false, false, false);
        } else if (type == TypeSearch.SENDER.getType()) {
            applySearch(keyword, type, false, false, true, false);
        } else if (type == TypeSearch.SUBJECT.getType()) {
            applySearch(keyword, type, false, true, false, false);
        } else if (type == TypeSearch.RECIPIENT.getType()) {
            applySearch(keyword, type, false, false, false, true);
        }
    }

    /**
     * Same mapping as searchByType, but driven by the stored searchType, so a new keyword is
     * searched in the last chosen field.
     */
    final void searchByCurrentType() {
        showLoading(R.string.email_search_loading);
        if (searchType == TypeSearch.ALL.getType()) {
            applySearch(keyword, searchType, true, false, false, false);
        } else if (searchType == TypeSearch.SENDER.getType()) {
            applySearch(keyword, searchType, false, false, true, false);
        } else if (searchType == TypeSearch.SUBJECT.getType()) {
            applySearch(keyword, searchType, false, true, false, false);
        } else if (searchType == TypeSearch.RECIPIENT.getType()) {
            applySearch(keyword, searchType, false, false, false, true);
        }
    }

    /**
     * Static accessors expose the package fields to code that holds an activity reference.
     */
    public static SearchResultAdapter getAdapter(SearchActivity activity) {
        return activity.adapter;
    }

    public static List<Email> getEmails(SearchActivity activity) {
        return activity.results;
    }

    public static String getSearchKeyword(SearchActivity activity) {
        return activity.keyword;
    }

    /** Searches the box's text with the selected type, as the keyboard's search key asks. */
    public static void performSearch(SearchActivity activity) {
        // The text is trimmed, so "  abc " is searched as "abc"; an empty box still starts a
        // search with an empty keyword.
        activity.keyword = activity.searchEditText.getText().toString().trim();
        activity.searchByCurrentType();
    }

    /**
     * Either the list or the tip is visible, never both; on no hits the keyword is put into the
     * hint's format placeholder, so "abc" gives that hint with "abc" filled in.
     */
    private void updateEmptyView(String keyword) {
        if (!ListUtils.isEmpty(results)) {
            resultList.setVisibility(View.VISIBLE);
            noDataTip.setVisibility(View.GONE);
        } else {
            noDataTip.setVisibility(View.VISIBLE);
            String format = String.format(ResourceUtils
                    .getString(SearchActivity.this, R.string.email_search_nothing_hint), keyword);
            noDataTip.setText(format);
            resultList.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity only weakly, so a pending result does not keep a closed screen in memory;
     * if the activity is gone, the result is dropped.
     */
    static class SearchHandler extends Handler {
        WeakReference<SearchActivity> activityRef;

        SearchHandler(SearchActivity activity) {
            activityRef = new WeakReference<SearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchActivity activity = activityRef.get();
            if (null != activity) {
                // The old hits are cleared first, so a search with no hits leaves an empty list
                // rather than the previous results.
                activity.results.clear();
                // The message object must be an ArrayList of Email; any other type makes this cast
                // throw.
                ArrayList<Email> found = (ArrayList<Email>) msg.obj;
                if (!ListUtils.isEmpty(found)) {
                    activity.results.addAll(found);
                }
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyView(activity.keyword);
                activity.dismissLoading();
            }
        }
    }
}
