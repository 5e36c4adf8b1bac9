/*
 * Lets the user pick a kind of resource on a tab bar, type a keyword and open that kind's search
 * screen with it. The tab bar's SearchResourceTabListener is handed this activity, and the search
 * button reads searchType to pick the screen. Two runnables are posted to the tab bar from
 * onCreate, one after 300 ms and one after 900 ms.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import com.fanzhou.R;
import com.fanzhou.scholarship.widget.SelectBar;

import app.common.util.ToastUtils2;
import app.scholarship.async.ScrollLeftRunnable;
import app.scholarship.async.ScrollRightRunnable;
import app.scholarship.async.SearchResourceTabListener;

/**
 * The resource search: a tab picks what is searched (0 chapters, 1 books, 2 journals,
 * 3 newspapers, 4 videos, 5 theses), the keyword is typed, and the search of that kind opens with
 * it (SearchChapterActivity, SearchBookActivity, SearchJournalActivity, SearchNewspaperActivity,
 * SearchVideoActivity, SearchThesisActivity). The tab bar shows once that it scrolls, right and back.
 */
public class SearchResourceActivity extends Activity implements View.OnClickListener {

    /** The search screen of each kind (videos open SearchVideoActivity). */
    private static final Class<?>[] SEARCH_SCREENS = {SearchChapterActivity.class, SearchBookActivity.class,
            SearchJournalActivity.class, SearchNewspaperActivity.class, null, SearchThesisActivity.class};

    public EditText keywordInput;
    private SelectBar selectBar;
    /**
     * Index of the chosen kind, 0 until a tab changes it through setSearchType. onClick needs it
     * within 0 to 5 to index SEARCH_SCREENS.
     */
    private int searchType = 0;

    public static void setSearchType(SearchResourceActivity activity, int type) {
        activity.searchType = type;
    }

    /**
     * Hands out the SelectBar as its scroll view type, so classes outside this one can scroll the
     * tab bar.
     */
    public static HorizontalScrollView getScrollView(SearchResourceActivity activity) {
        return activity.selectBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_resource);
        keywordInput = (EditText) findViewById(R.id.etKeyword);
        selectBar = (SelectBar) findViewById(R.id.selectBar);
        selectBar.setOnSelectBarListener(new SearchResourceTabListener(this));
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        selectBar.postDelayed(new ScrollRightRunnable(this), 300);
        selectBar.postDelayed(new ScrollLeftRunnable(this), 900);
    }

    @Override
    public void onClick(View v) {
        // Only the back and search buttons get this listener, so any other id here is the back
        // button.
        if (v.getId() != R.id.btnSearch) {
            onBackPressed();
            return;
        }
        String keyword = keywordInput.getText().toString().trim();
        // Blank input starts nothing: three spaces, for example, trim to an empty string. The
        // field's hint is shown as the toast text instead.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils2.showToast(this, keywordInput.getHint());
            return;
        }
        // Videos are handled before the array lookup because SEARCH_SCREENS holds null at index 4.
        // The video screen also reads its own EXTRA_KEYWORD.
        if (searchType == 4) {
            startActivity(new Intent(this, SearchVideoActivity.class).putExtra(SearchVideoActivity.EXTRA_KEYWORD, keyword));
            return;
        }
        // All other kinds receive the keyword under SearchBookActivity's key; with searchType 1
        // this opens SearchBookActivity itself.
        startActivity(new Intent(this, SEARCH_SCREENS[searchType]).putExtra(SearchBookActivity.EXTRA_KEYWORD, keyword));
    }
}
