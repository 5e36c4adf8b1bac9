/*
 * Pages through an issue's article list. loadNextPage starts a PageUrlLoadThread with the original
 * address, the title and pageUrl, and the thread calls back into openPage. openPage fetches the
 * articles and posts them to the main thread, where pageUrl and currentPage advance and the list
 * grows. Tapping an article opens a verify dialog whose submit listener leads to submit. submit
 * hands the article address, email and code to SearchBookActivity together with this screen's
 * handler.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.document.SearchResultInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.service.BookDetailService;
import app.scholarship.async.NewspaperSubmitListener;
import app.scholarship.async.PageUrlLoadThread;
import app.scholarship.async.VerifyCodeHolder;

/**
 * The articles of one newspaper issue: its address ("url", whose "&page=" is the page read) and its
 * name ("title"); the footer loads the next page (PageUrlLoadThread). An article is sent by
 * document delivery to the user's email once its captcha is typed.
 */
public class NewspaperOneCategoryInfoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /** The address of the page last read; it holds "&page=". */
    public String pageUrl;
    /**
     * Count of pages answered so far; it starts at 0 and rises by one with every openPage result.
     */
    private int currentPage;
    /**
     * articles and titles are filled together, so row i of the list maps to articles.get(i).
     */
    private final List<SearchResultInfo> articles = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Set anew for each opened verify dialog and read through getCodeHelper.
     */
    private VerifyCodeHolder codeHelper;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static VerifyCodeHolder getCodeHelper(NewspaperOneCategoryInfoActivity activity) {
        return activity.codeHelper;
    }

    /**
     * True when SearchBookActivity.getDeliveryEmail returns a non-null value for this activity.
     */
    public static boolean isEmailHidden(NewspaperOneCategoryInfoActivity activity) {
        return SearchBookActivity.getDeliveryEmail(activity) != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarship_list_screen);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        findViewById(R.id.btnBack).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lvList);
        Button more = new Button(this);
        more.setId(R.id.btnMore);
        more.setText(R.string.scholarship_load_more);
        more.setOnClickListener(this);
        listView.addFooterView(more);
        adapter = new ArrayAdapter<>(this, R.layout.list_item_only_text, R.id.tvName, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An address without "&page=" gets "&page=0" appended, so pageUrl always carries the page
        // parameter.
        pageUrl = url.contains("&page=") ? url : url + "&page=0";
        loadNextPage();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private void loadNextPage() {
        findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
        new PageUrlLoadThread(this, getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_TITLE), pageUrl).start();
    }

    /** Runs on the loader thread: adds the articles of the page at url. */
    public void openPage(String bookId, String title, final String url, String source) {
        // This fetch blocks the calling thread; only the view update below is posted to the main
        // thread.
        final List<SearchResultInfo> found = BookDetailService.fetchResults(url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.pbWait).setVisibility(View.GONE);
                // pageUrl and currentPage change only on the main thread, which is also where
                // loadNextPage reads pageUrl.
                pageUrl = url;
                currentPage++;
                for (SearchResultInfo info : found) {
                    articles.add(info);
                    titles.add(info.getTitle());
                }
                adapter.notifyDataSetChanged();
                // The empty notice depends on all articles so far, not on this page alone.
                findViewById(R.id.tvEmpty).setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMore) {
            loadNextPage();
        } else {
            // The only other view given this listener is the back button.
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last article belong to the footer button and open no dialog.
        if (position >= articles.size()) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.scholarship_verify_dialog, null);
        // The helper is bound to the fresh dialog view before the dialog is shown, and the submit
        // listener gets that dialog's email field and the article's address.
        codeHelper = SearchBookActivity.bindVerifyView(dialogView);
        SearchBookActivity.showVerifyDialog(this, dialogView, new NewspaperSubmitListener(this,
                (EditText) dialogView.findViewById(R.id.etEmail), articles.get(position).getUrl()));
    }

    /** Sends the article at itemId to email (the kept one when null) with the captcha code. */
    public void submit(String itemId, String email, String code) {
        SearchBookActivity.submitDelivery(this, handler, itemId, email, code);
    }

    @Override
    protected void onDestroy() {
        // Drops runnables and messages still queued on the handler, including openPage results, so
        // none touches views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
