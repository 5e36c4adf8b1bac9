/*
 * Runs a keyword search of home page resources. A keyword reaches searchKeyword either from the
 * keyboard's search action or from the search button, and the history fragment added in onCreate
 * gets a SearchSourceCallback for this activity. searchKeyword trims the keyword, shows it in the
 * field, records it in the history and opens SEARCH_URL with the encoded keyword in the web
 * viewer.
 */
package com.elnoren.mobile.study.home.homepage.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.home.homepage.fragment.SearchSourceCallback;
import app.location.WebViewerLauncher;
import app.search.SearchHistoryFragment;

import com.elnoren.mobile.R;

/**
 * Search of the home page's resources: a keyword typed (or picked from the history below) is kept
 * in the history and its results page opens in the web viewer.
 */
public class SearchSourceActivity extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Passed to the history fragment as its "searchType" argument.
     */
    public static final int SEARCH_TYPE_SOURCE = 32;
    public static final String SEARCH_URL = "https://home.portal.example/home/search?incode=recommend&keyword=";

    public EditText keywordEdit;
    public SearchHistoryFragment historyFragment;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchSourceActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_source);
        keywordEdit = (EditText) findViewById(R.id.et_search_source);
        keywordEdit.setOnEditorActionListener(this);
        findViewById(R.id.btn_search_source).setOnClickListener(this);

        historyFragment = new SearchHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("searchType", SEARCH_TYPE_SOURCE);
        historyFragment.setArguments(args);
        historyFragment.setListener(new SearchSourceCallback(this));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_search_history, historyFragment)
                .commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false leaves other actions, such as next
        // or done, to the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchKeyword(keywordEdit.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        searchKeyword(keywordEdit.getText().toString());
    }

    /**
     * A blank keyword does nothing.
     */
    public void searchKeyword(String keyword) {
        String text = keyword == null ? "" : keyword.trim();
        if (text.length() == 0) {
            return;
        }
        // Writing the trimmed text back and moving the cursor to its end keeps the field in step
        // with what was searched: "  math " shows as "math" with the cursor after the last letter.
        keywordEdit.setText(text);
        keywordEdit.setSelection(text.length());
        historyFragment.recordSearch(text);
        // Uri.encode percent-escapes the keyword so spaces and symbols cannot break the query
        // string; a space becomes %20.
        WebViewerLauncher.openWebViewer(this, text, SEARCH_URL + Uri.encode(text));
    }
}
